/*
 * Groups two kinds of data: a single RolloutInfoBean and a list of EnableRollinGameBean entries,
 * each a plain holder whose private fields are read and written only through matching getters and
 * setters. Nothing is computed or checked here, and setters store whatever they are given. Until a
 * setter is called, reference fields stay null and int fields stay 0.
 */
package com.quavizo.asia.btgame.model.bean;

import java.util.List;

public class ZhuanYouApplyInfoBean {

    /**
     * Null until setRollout_info is called, so callers should check it before reading its fields.
     */
    private RolloutInfoBean rollout_info;
    /**
     * The getter returns this same list object, so changes made through it are seen by every
     * holder of this bean; it is null until set.
     */
    private List<EnableRollinGameBean> enable_rollin_game;

    public RolloutInfoBean getRollout_info() {
        return rollout_info;
    }

    public void setRollout_info(RolloutInfoBean rollout_info) {
        this.rollout_info = rollout_info;
    }

    public List<EnableRollinGameBean> getEnable_rollin_game() {
        return enable_rollin_game;
    }

    public void setEnable_rollin_game(List<EnableRollinGameBean> enable_rollin_game) {
        this.enable_rollin_game = enable_rollin_game;
    }

    /**
     * Static nested class, so it can be created without an enclosing ZhuanYouApplyInfoBean
     * instance.
     */
    public static class RolloutInfoBean {

        /**
         * Held as an int here, while EnableRollinGameBean keeps its game id as a String, so
         * comparing ids across the two needs a conversion.
         */
        private int rollout_gameid;
        private String rollout_gamename;
        /**
         * Whole-number total that stays 0 when never set.
         */
        private int rollout_pay_total;

        public int getRollout_gameid() {
            return rollout_gameid;
        }

        public void setRollout_gameid(int rollout_gameid) {
            this.rollout_gameid = rollout_gameid;
        }

        public String getRollout_gamename() {
            return rollout_gamename;
        }

        public void setRollout_gamename(String rollout_gamename) {
            this.rollout_gamename = rollout_gamename;
        }

        public int getRollout_pay_total() {
            return rollout_pay_total;
        }

        public void setRollout_pay_total(int rollout_pay_total) {
            this.rollout_pay_total = rollout_pay_total;
        }
    }

    public static class EnableRollinGameBean {

        private String rollin_gameid;
        private String gamename;
        private String gameicon;
        /**
         * Both rates are Strings, so any arithmetic on them must parse them first, and a null or
         * non-numeric value will fail that parse.
         */
        private String pay_rate;
        private String rollin_rate;
        private String genre_name;
        /**
         * The only int field in this class; it stays 0 when never set.
         */
        private int rollin_total;
        private String gamecoin;
        private String client_mark;

        public String getRollin_gameid() {
            return rollin_gameid;
        }

        public void setRollin_gameid(String rollin_gameid) {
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

        public String getGenre_name() {
            return genre_name;
        }

        public void setGenre_name(String genre_name) {
            this.genre_name = genre_name;
        }

        public int getRollin_total() {
            return rollin_total;
        }

        public void setRollin_total(int rollin_total) {
            this.rollin_total = rollin_total;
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
    }
}
