/*
 * Groups game listings into two lists, today and tomorrow, filled by Gson from keys of the same
 * names. Either list is null when its key is missing.
 */
package com.quavizo.asia.btgame.model.bean;

import java.util.List;

public class CpsServerInfoBean {

    List<CpsGameInfoBean> today;

    List<CpsGameInfoBean> tomorrow;

    public List<CpsGameInfoBean> getToday() {
        return today;
    }

    public void setToday(List<CpsGameInfoBean> today) {
        this.today = today;
    }

    public List<CpsGameInfoBean> getTomorrow() {
        return tomorrow;
    }

    public void setTomorrow(List<CpsGameInfoBean> tomorrow) {
        this.tomorrow = tomorrow;
    }
}
