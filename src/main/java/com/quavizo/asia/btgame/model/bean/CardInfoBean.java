package com.quavizo.asia.btgame.model.bean;

/**
 * A gift code the user has claimed (user_card_list). gettime, or get_time when that is empty, is epoch
 * seconds as text.
 */
public class CardInfoBean {

    private String gameid;
    private String gameicon;
    private String gamename;
    private String cardname;
    private String card;
    private String gettime;
    private String get_time;

    public String getGameid() {
        return gameid;
    }

    public String getGameicon() {
        return gameicon;
    }

    public String getGamename() {
        return gamename;
    }

    public String getCardname() {
        return cardname;
    }

    public String getCard() {
        return card;
    }

    public String getGettime() {
        return gettime;
    }

    public String getGet_time() {
        return get_time;
    }
}
