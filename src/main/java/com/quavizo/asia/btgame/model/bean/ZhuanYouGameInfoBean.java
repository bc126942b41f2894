/*
 * Flat holder for one record's values, with no nested types and no logic: each private field has a
 * getter that returns it and a setter that replaces it. The ids and the two totals are ints and
 * start at 0, while names, rates, sizes and the other text values are Strings and start as null.
 */
package com.quavizo.asia.btgame.model.bean;

public class ZhuanYouGameInfoBean {

    private int rollout_gameid;
    /**
     * An int here, but EnableRollinGameBean and ZhuanYouInfoBean hold a field of this name as a
     * String, so moving values between them needs a conversion.
     */
    private int rollin_gameid;
    private String gamename;
    private String gameicon;
    private String genre_name;
    /**
     * Stored as text rather than a number, so any size comparison or arithmetic must parse it
     * first.
     */
    private String file_size;
    /**
     * Rates are kept as Strings, so parsing is left to callers, and a value that was never set
     * reaches them as null.
     */
    private String pay_rate;
    private String rollin_rate;
    private int rollin_total;
    /**
     * Starts at 0, which cannot be told apart from an explicit zero set by a caller.
     */
    private int remain_total;
    private String down_url;
    private String gamecoin;
    private String client_mark;
    /**
     * Both fl_ fields are plain Strings with no link enforced between them here, so setting one
     * does not change the other.
     */
    private String fl_jiaoseid;
    private String fl_jiaoseidnote;

    public int getRollout_gameid() {
        return rollout_gameid;
    }

    public void setRollout_gameid(int rollout_gameid) {
        this.rollout_gameid = rollout_gameid;
    }

    public int getRollin_gameid() {
        return rollin_gameid;
    }

    public void setRollin_gameid(int rollin_gameid) {
        this.rollin_gameid = rollin_gameid;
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

    public String getGenre_name() {
        return genre_name;
    }

    public void setGenre_name(String genre_name) {
        this.genre_name = genre_name;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getPay_rate() {
        return pay_rate;
    }

    public void setPay_rate(String pay_rate) {
        this.pay_rate = pay_rate;
    }

    public String getRollin_rate() {
        return rollin_rate;
    }

    public void setRollin_rate(String rollin_rate) {
        this.rollin_rate = rollin_rate;
    }

    public int getRollin_total() {
        return rollin_total;
    }

    public void setRollin_total(int rollin_total) {
        this.rollin_total = rollin_total;
    }

    public int getRemain_total() {
        return remain_total;
    }

    public void setRemain_total(int remain_total) {
        this.remain_total = remain_total;
    }

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public String getGamecoin() {
        return gamecoin;
    }

    public void setGamecoin(String gamecoin) {
        this.gamecoin = gamecoin;
    }

    public String getClient_mark() {
        return client_mark;
    }

    public void setClient_mark(String client_mark) {
        this.client_mark = client_mark;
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
}
