/*
 * Pairs an int twd with a String rmb. Under the no-argument constructor twd is 0 and rmb is null.
 * toString quotes only rmb, e.g. StoreBean{twd=100, rmb='5'}.
 */
package com.quavizo.asia.btgame.model.bean;

public class StoreBean {

    private int twd;
    private String rmb;

    public StoreBean() {
    }

    public StoreBean(int twd, String rmb) {
        this.twd = twd;
        this.rmb = rmb;
    }

    @Override
    public String toString() {
        return "StoreBean{" +
                "twd=" + twd +
                ", rmb='" + rmb + '\'' +
                '}';
    }

    public int getTwd() {
        return twd;
    }

    public void setTwd(int twd) {
        this.twd = twd;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }
}
