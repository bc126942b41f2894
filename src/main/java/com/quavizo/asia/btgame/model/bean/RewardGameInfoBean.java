/*
 * Holds a game the user may claim a rebate on, as the server reply describes it, with its per-day
 * recharge rows and earlier applications. There are no setters and no constructor taking values,
 * so values arrive only by reflection, as Gson fills fields whose names match the JSON keys. A key
 * the reply lacks leaves its field null. Only the nested JiangliJiluBean is Serializable; this
 * class and DaysBean are not, so they cannot go into a Bundle as Serializable themselves.
 */
package com.quavizo.asia.btgame.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A game the user can apply for a rebate on (jianglishenqing_gamelist_v2): one row per recharge day
 * in days, earlier applications in jiangli_jilu.
 */
public class RewardGameInfoBean {

    private String gameid;
    private String gamename;
    private String gameicon;
    private String fl_zuidijine; //最低金额
    private String fl_jiaoseid; //角色ID的名称，为空不显示
    private String fl_jiaoseidnote;
    private String username; //小号
    private String usershowname;
    /**
     * Either list is null when the reply omits it. The getters hand back the parsed list itself,
     * so a change made by one caller is seen by every other reader.
     */
    private List<DaysBean> days;
    private List<JiangliJiluBean> jiangli_jilu;

    public String getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGameicon() {
        return gameicon;
    }

    public String getFl_zuidijine() {
        return fl_zuidijine;
    }

    public String getFl_jiaoseid() {
        return fl_jiaoseid;
    }

    public String getFl_jiaoseidnote() {
        return fl_jiaoseidnote;
    }

    public String getUsername() {
        return username;
    }

    public String getUsershowname() {
        return usershowname;
    }

    public List<DaysBean> getDays() {
        return days;
    }

    public List<JiangliJiluBean> getJiangli_jilu() {
        return jiangli_jilu;
    }

    /**
     * 一天的储值：day 为日期，total 为金额，title_day 为显示文字。
     */
    public static class DaysBean {

        private String day;
        private String total;
        private String title_day;

        public String getDay() {
            return day;
        }

        public String getTotal() {
            return total;
        }

        public String getTitle_day() {
            return title_day;
        }
    }

    /**
     * 以前申请过的区服与角色；随 RebateInfoBean 放入 Bundle，故可序列化。
     */
    public static class JiangliJiluBean implements Serializable {

        private String youxiqufu;
        private String jueseming;
        private String jueseid;

        public String getYouxiqufu() {
            return youxiqufu;
        }

        public String getJueseming() {
            return jueseming;
        }

        public String getJueseid() {
            return jueseid;
        }
    }
}
