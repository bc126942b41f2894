/*
 * Holds display switches as raw Strings plus a nested GameMenuBean, with plain accessors and a
 * one-line toString. No getter converts a flag to a boolean or checks it against the 0/1 or 1/2
 * values noted below. Callers must therefore handle null or unexpected text themselves.
 */
package com.quavizo.asia.btgame.model.bean;

public class HideInfoBean {
    /**
     *
     * show_download
     * 是否显示下载Tab
     * 1 显示 0不显示
     *
     * show_invite
     * 是否显示邀请收益Tab
     * 1 显示 0不显示
     *
     * invite_type
     * 推广Tab显示类型
     * 1原生推广 2WebView
     *
     * show_gift
     * 是否显示礼包Tab
     * 1 显示 0不显示
     *
     * menu_data
     * 新增的菜单栏,可以配置菜单列表
     *
     * hide_market
     * 0 用户上架模式
     * 1 审核上架模式
     */

    private String show_download;
    private String show_invite;
    private String invite_type;
    private String show_gift;
    /**
     * show_pay_gold is not covered by the note above. Like the other switches it is a raw String
     * with no default, so it is null until set.
     */
    private String show_pay_gold;
    private String hide_market;
    /**
     * The getter returns this same GameMenuBean reference, so changes made through it are seen by
     * this bean.
     */
    private GameMenuBean menu_data;

    public String getShow_download() {
        return show_download;
    }

    public void setShow_download(String show_download) {
        this.show_download = show_download;
    }

    public String getShow_invite() {
        return show_invite;
    }

    public void setShow_invite(String show_invite) {
        this.show_invite = show_invite;
    }

    public String getInvite_type() {
        return invite_type;
    }

    public void setInvite_type(String invite_type) {
        this.invite_type = invite_type;
    }

    public String getShow_gift() {
        return show_gift;
    }

    public void setShow_gift(String show_gift) {
        this.show_gift = show_gift;
    }

    public void setMenu_data(GameMenuBean menu_data) {
        this.menu_data = menu_data;
    }

    public String getShow_pay_gold() {
        return show_pay_gold;
    }

    public void setShow_pay_gold(String show_pay_gold) {
        this.show_pay_gold = show_pay_gold;
    }

    public String getHide_market() {
        return hide_market;
    }

    public void setHide_market(String hide_market) {
        this.hide_market = hide_market;
    }

    public GameMenuBean getMenu_data() {
        return menu_data;
    }

    @Override
    public String toString() {
        // Builds "name = value" pairs joined by "&" in a fixed order, with no trailing separator.
        // String.valueOf prints a null field as the text null and prints menu_data through its own
        // toString. For example, with only show_download set to 1 the result starts "show_download
        // = 1&show_invite = null&" and ends "menu_data = null".
        StringBuilder sb = new StringBuilder();
        sb.append("show_download = ").append(String.valueOf(show_download));
        sb.append("&");
        sb.append("show_invite = ").append(String.valueOf(show_invite));
        sb.append("&");
        sb.append("invite_type = ").append(String.valueOf(invite_type));
        sb.append("&");
        sb.append("show_gift = ").append(String.valueOf(show_gift));
        sb.append("&");
        sb.append("show_pay_gold = ").append(String.valueOf(show_pay_gold));
        sb.append("&");
        sb.append("hide_market = ").append(String.valueOf(hide_market));
        sb.append("&");
        sb.append("menu_data = ").append(String.valueOf(menu_data));
        return sb.toString();
    }

}
