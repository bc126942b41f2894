/*
 * Pairs one ZhuanYouInfoBean with a list of ZhuanYouRecordInfoBean. The getters return the stored
 * references directly, and both stay null until their setters run.
 */
package com.quavizo.asia.btgame.model.bean;

import java.util.List;

public class ZhuanYouRecordBean {

    private ZhuanYouInfoBean roll_info;
    private List<ZhuanYouRecordInfoBean> list;

    public ZhuanYouInfoBean getRoll_info() {
        return roll_info;
    }

    public void setRoll_info(ZhuanYouInfoBean roll_info) {
        this.roll_info = roll_info;
    }

    public List<ZhuanYouRecordInfoBean> getList() {
        return list;
    }

    public void setList(List<ZhuanYouRecordInfoBean> list) {
        this.list = list;
    }
}
