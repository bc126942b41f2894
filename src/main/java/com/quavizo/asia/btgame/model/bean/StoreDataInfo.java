/*
 * Holds a list of StoreBean entries and two rate Strings, with constructors, accessors and a
 * toString. That toString embeds each entry's own toString, e.g.
 * StoreDataInfo{list=[StoreBean{twd=100, rmb='5'}], rate_cny_twd=a, rate_twd_cny=b}.
 */
package com.quavizo.asia.btgame.model.bean;

import java.util.List;

public class StoreDataInfo {

    /**
     * The constructor and setList keep the caller's list itself, not a copy, so later changes to
     * that list show through getList.
     */
    private List<StoreBean> list;
    /**
     * Both rates stay as unparsed Strings, and neither is derived from the other. toString prints
     * them without quotes.
     */
    private String rate_cny_twd;
    private String rate_twd_cny;

    public StoreDataInfo() {
    }

    public StoreDataInfo(List<StoreBean> list, String rate_cny_twd, String rate_twd_cny) {
        this.list = list;
        this.rate_cny_twd = rate_cny_twd;
        this.rate_twd_cny = rate_twd_cny;
    }

    public List<StoreBean> getList() {
        return list;
    }

    public void setList(List<StoreBean> list) {
        this.list = list;
    }

    public String getRate_cny_twd() {
        return rate_cny_twd;
    }

    public void setRate_cny_twd(String rate_cny_twd) {
        this.rate_cny_twd = rate_cny_twd;
    }

    public String getRate_twd_cny() {
        return rate_twd_cny;
    }

    public void setRate_twd_cny(String rate_twd_cny) {
        this.rate_twd_cny = rate_twd_cny;
    }

    @Override
    public String toString() {
        return "StoreDataInfo{" +
                "list=" + list +
                ", rate_cny_twd=" + rate_cny_twd +
                ", rate_twd_cny=" + rate_twd_cny +
                '}';
    }
}
