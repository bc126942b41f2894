/*
 * Holds one record as twenty String fields, each with a matching getter and setter that read or
 * write it directly. No method validates, trims or converts a value. There is no explicit
 * constructor, so every field stays null until a setter or reflection fills it. The class does not
 * override equals, hashCode or toString, so two instances with the same values compare by identity
 * and print in the default Object form.
 */
package com.quavizo.asia.btgame.model.bean;

public class GameRewardDetailInfoBean {

    /**
     * addtime, chongzhijine and chongzhiriqi are stored as raw Strings like every field here.
     * Turning them into numbers or dates is left to the caller, which must handle null or
     * unparsable text itself.
     */
    private String addtime;
    private String chongzhijine;
    private String chongzhiriqi;
    private String fl_jiaoseid;
    /**
     * gameid and gamename are independent fields. Setting one never updates the other, so callers
     * keep them consistent.
     */
    private String gameid;
    private String gamename;
    /**
     * id, jueseid and fl_jiaoseid are separate values, and nothing here links or checks one
     * against another.
     */
    private String id;
    private String jueseid;
    private String jueseming;
    private String username;
    private String youxiqufu;
    private String fankui_type;
    /**
     * type, fankui_type and typename are each set on their own, and none is derived from another.
     */
    private String type;
    private String user_beizhu;
    private String add_app;
    private String fankui_shuoming;
    private String fankui_email;
    private String dahuishuoming;
    private String typename;

    /**
     * username_appshow is separate from username. Neither getter falls back to the other, so each
     * returns null until its own setter has run.
     */
    private String username_appshow;

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getChongzhijine() {
        return chongzhijine;
    }

    public void setChongzhijine(String chongzhijine) {
        this.chongzhijine = chongzhijine;
    }

    public String getChongzhiriqi() {
        return chongzhiriqi;
    }

    public void setChongzhiriqi(String chongzhiriqi) {
        this.chongzhiriqi = chongzhiriqi;
    }

    public String getFl_jiaoseid() {
        return fl_jiaoseid;
    }

    public void setFl_jiaoseid(String fl_jiaoseid) {
        this.fl_jiaoseid = fl_jiaoseid;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJueseid() {
        return jueseid;
    }

    public void setJueseid(String jueseid) {
        this.jueseid = jueseid;
    }

    public String getJueseming() {
        return jueseming;
    }

    public void setJueseming(String jueseming) {
        this.jueseming = jueseming;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getYouxiqufu() {
        return youxiqufu;
    }

    public void setYouxiqufu(String youxiqufu) {
        this.youxiqufu = youxiqufu;
    }

    public String getFankui_type() {
        return fankui_type;
    }

    public void setFankui_type(String fankui_type) {
        this.fankui_type = fankui_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser_beizhu() {
        return user_beizhu;
    }

    public void setUser_beizhu(String user_beizhu) {
        this.user_beizhu = user_beizhu;
    }

    public String getAdd_app() {
        return add_app;
    }

    public void setAdd_app(String add_app) {
        this.add_app = add_app;
    }

    public String getFankui_shuoming() {
        return fankui_shuoming;
    }

    public void setFankui_shuoming(String fankui_shuoming) {
        this.fankui_shuoming = fankui_shuoming;
    }

    public String getFankui_email() {
        return fankui_email;
    }

    public void setFankui_email(String fankui_email) {
        this.fankui_email = fankui_email;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getUsername_appshow() {
        return username_appshow;
    }

    public void setUsername_appshow(String username_appshow) {
        this.username_appshow = username_appshow;
    }

    public String getDahuishuoming() {
        return dahuishuoming;
    }

    public void setDahuishuoming(String dahuishuoming) {
        this.dahuishuoming = dahuishuoming;
    }
}
