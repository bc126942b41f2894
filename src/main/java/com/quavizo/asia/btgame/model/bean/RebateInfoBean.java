/*
 * Carries one rebate application as plain text fields, plus the list of earlier server-and-role
 * entries. It is filled through setters and read back through getters, with no parsing or checks.
 * Every field is null until its setter runs, so readers must handle null. Because it is
 * Serializable, the whole object, list included, is written out when the Bundle holding it is
 * saved, so every value it holds must be serializable too.
 */
package com.quavizo.asia.btgame.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One rebate row built on the client from a RewardGameInfoBean and one of its days; passed to
 * ApplyRewardFragment in a Bundle, hence Serializable.
 */
public class RebateInfoBean implements Serializable {

    private String gameid;
    private String gamename;
    private String gameicon;
    /**
     * Kept as the text it was given. Nothing here parses it as a date or an amount, so its format
     * is whatever the caller stored.
     */
    private String rechargeTime; //储值日期
    private String rechargeAmount; //储值金额
    private String leastAmount; //最低金额
    private String xh_username; //小号
    private String usershowname;
    private String fl_jiaoseid;
    private String fl_jiaoseidnote;
    /**
     * The setter stores the caller's list itself, not a copy, so later changes to that list show
     * through the getter. For the Bundle to serialize this bean, the list's own class must be
     * serializable, such as ArrayList.
     */
    private List<RewardGameInfoBean.JiangliJiluBean> jiangli_jilu;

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

    public String getGameicon() {
        return gameicon;
    }

    public void setGameicon(String gameicon) {
        this.gameicon = gameicon;
    }

    public String getRechargeTime() {
        return rechargeTime;
    }

    public void setRechargeTime(String rechargeTime) {
        this.rechargeTime = rechargeTime;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public void setLeastAmount(String leastAmount) {
        this.leastAmount = leastAmount;
    }

    public String getXh_username() {
        return xh_username;
    }

    public void setXh_username(String xh_username) {
        this.xh_username = xh_username;
    }

    public String getUsershowname() {
        return usershowname;
    }

    public void setUsershowname(String usershowname) {
        this.usershowname = usershowname;
    }

    public String getFl_jiaoseid() {
        return fl_jiaoseid;
    }

    public void setFl_jiaoseid(String fl_jiaoseid) {
        this.fl_jiaoseid = fl_jiaoseid;
    }

    public String getFl_jiaoseidnote() {
        return fl_jiaoseidnote;
    }

    public void setFl_jiaoseidnote(String fl_jiaoseidnote) {
        this.fl_jiaoseidnote = fl_jiaoseidnote;
    }

    public List<RewardGameInfoBean.JiangliJiluBean> getJiangli_jilu() {
        return jiangli_jilu;
    }

    public void setJiangli_jilu(List<RewardGameInfoBean.JiangliJiluBean> jiangli_jilu) {
        this.jiangli_jilu = jiangli_jilu;
    }
}
