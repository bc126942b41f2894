/*
 * Pairs two HomeAdBean values, ceshi and zhengshi, behind plain getters and setters. Nothing here
 * picks between them or supplies a default.
 */
package com.quavizo.asia.btgame.model.bean;

public class HomeNewADBean {

    private HomeAdBean ceshi;
    private HomeAdBean zhengshi;

    public HomeAdBean getCeshi() {
        return ceshi;
    }

    public void setCeshi(HomeAdBean ceshi) {
        this.ceshi = ceshi;
    }

    public HomeAdBean getZhengshi() {
        return zhengshi;
    }

    public void setZhengshi(HomeAdBean zhengshi) {
        this.zhengshi = zhengshi;
    }


}
