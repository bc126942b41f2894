/*
 * Wraps a list of FaqInfo entries filled from a JSON "list" key. The field is public and has a
 * setter, so it can be replaced either way.
 */
package com.quavizo.asia.btgame.model.bean;

import java.util.List;

public class FaqBean {

    public List<FaqInfo> list;

    public List<FaqInfo> getList() {
        return list;
    }

    public void setList(List<FaqInfo> list) {
        this.list = list;
    }

    public FaqBean() {
    }

    public FaqBean(List<FaqInfo> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "FaqBean{" +
                "list=" + list +
                '}';
    }
}
