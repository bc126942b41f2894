/*
 * Holds the account, token, action name and optional game parameters that the SDK hands over. None
 * of the fields has a setter, so any field never filled stays null.
 */
package com.quavizo.asia.btgame.model;

/**
 * SDK 通过 Intent 的 "json" 传给 MainActivity 的动作：当前用户与要跳转的页面。
 */
public class SDKAction {

    private String username;
    private String token;
    private String action;
    private ParamsBean params;

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getAction() {
        return action;
    }

    public ParamsBean getParams() {
        return params;
    }

    /**
     * The game to open for an action; both ids are text.
     */
    public static class ParamsBean {

        private String gameid;
        private String game_type;

        public String getGameid() {
            return gameid;
        }

        public String getGame_type() {
            return game_type;
        }
    }
}
