/*
 * Holds which game lists to show, as two int flags, plus an index page name. The getter for the
 * index page falls back to "bt" when none is set. toString joins the three raw values with "&".
 */
package com.quavizo.asia.btgame.model.bean;

public class GameMenuBean {


    private String index_page;

    /**
     * 是否显示BT游戏
     */
    private int show_bt;
    /**
     * 是否显示普通游戏
     */
    private int show_normal;

    /**
     * Leaves index_page null, so getIndex_page will report "bt".
     */
    public GameMenuBean(int show_bt, int show_normal) {
        this.show_bt = show_bt;
        this.show_normal = show_normal;
    }

    public GameMenuBean(String index_page, int show_bt, int show_normal) {

        this.index_page = index_page;
        this.show_bt = show_bt;
        this.show_normal = show_normal;
    }

    /**
     * The "bt" default applies only here; the field itself stays null, and toString prints it raw.
     */
    public String getIndex_page() {
        return index_page == null ? "bt" : index_page;
    }

    public void setIndex_page(String index_page) {
        this.index_page = index_page;
    }

    public int getShow_bt() {
        return show_bt;
    }

    public void setShow_bt(int show_bt) {
        this.show_bt = show_bt;
    }

    public int getShow_normal() {
        return show_normal;
    }

    public void setShow_normal(int show_normal) {
        this.show_normal = show_normal;
    }

    /**
     * Uses the raw field, not the getter. Example: new GameMenuBean(1, 0) prints "index_page =
     * null&show_bt = 1&show_normal = 0".
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("index_page = ")
                .append(index_page);
        stringBuilder.append("&");
        stringBuilder.append("show_bt = ")
                .append(String.valueOf(show_bt));
        stringBuilder.append("&");
        stringBuilder.append("show_normal = ")
                .append(String.valueOf(show_normal));
        return stringBuilder.toString();
    }
}
