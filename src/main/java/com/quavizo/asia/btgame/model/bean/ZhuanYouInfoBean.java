/*
 * Holds one record of values, mostly as Strings, plus a flag that starts as false. The accessors
 * only store and return fields, and nothing is parsed or checked, so callers must convert the text
 * ids and totals themselves.
 */
package com.quavizo.asia.btgame.model.bean;

public class ZhuanYouInfoBean {

    private String id;
    private String roll_expire_time;
    private String roll_status;
    private String rollout_gamename;
    private String rollin_gamename;
    private int remain_total;
    private String gamecoin;
    /**
     * Ids are Strings here, while ZhuanYouGameInfoBean stores its ids of the same names as ints.
     */
    private String rollout_gameid;
    /**
     * Stored as a float, so large amounts or amounts with long decimals lose precision.
     */
    private float pay_total;
    private String rollin_gameid;
    /**
     * Kept as a String even though remain_total is an int, so comparing the two needs parsing
     * first.
     */
    private String rollin_total;
    private String client_mark;
    /**
     * Also text, so it and rollin_total must be parsed before any sum or difference.
     */
    private String got_total;
    /**
     * Set to false explicitly. Because the accessors are named isBridgeCard and setBridgeCard,
     * JavaBean-style tools see a property called bridgeCard rather than isBridgeCard.
     */
    private boolean isBridgeCard = false;

    public boolean isBridgeCard() {
        return isBridgeCard;
    }

    public void setBridgeCard(boolean bridgeCard) {
        isBridgeCard = bridgeCard;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoll_expire_time() {
        return roll_expire_time;
    }

    public void setRoll_expire_time(String roll_expire_time) {
        this.roll_expire_time = roll_expire_time;
    }

    public String getRoll_status() {
        return roll_status;
    }

    public void setRoll_status(String roll_status) {
        this.roll_status = roll_status;
    }

    public String getRollout_gamename() {
        return rollout_gamename;
    }

    public void setRollout_gamename(String rollout_gamename) {
        this.rollout_gamename = rollout_gamename;
    }

    public String getRollin_gamename() {
        return rollin_gamename;
    }

    public void setRollin_gamename(String rollin_gamename) {
        this.rollin_gamename = rollin_gamename;
    }

    public int getRemain_total() {
        return remain_total;
    }

    public void setRemain_total(int remain_total) {
        this.remain_total = remain_total;
    }

    public String getGamecoin() {
        return gamecoin;
    }

    public void setGamecoin(String gamecoin) {
        this.gamecoin = gamecoin;
    }

    public String getRollout_gameid() {
        return rollout_gameid;
    }

    public void setRollout_gameid(String rollout_gameid) {
        this.rollout_gameid = rollout_gameid;
    }

    public float getPay_total() {
        return pay_total;
    }

    public void setPay_total(float pay_total) {
        this.pay_total = pay_total;
    }

    public String getRollin_gameid() {
        return rollin_gameid;
    }

    public void setRollin_gameid(String rollin_gameid) {
        this.rollin_gameid = rollin_gameid;
    }

    public String getRollin_total() {
        return rollin_total;
    }

    public void setRollin_total(String rollin_total) {
        this.rollin_total = rollin_total;
    }

    public String getClient_mark() {
        return client_mark;
    }

    public void setClient_mark(String client_mark) {
        this.client_mark = client_mark;
    }

    public String getGot_total() {
        return got_total;
    }

    public void setGot_total(String got_total) {
        this.got_total = got_total;
    }
}
