/*
 * Every field is text and has only a getter, so callers convert fabutime and test gameid
 * themselves.
 */
package com.quavizo.asia.btgame.model.bean;

/**
 * An activity, announcement or article (huodong_piclist, gonggao_list, huodong_info). fabutime is
 * epoch seconds as text; content is HTML; gameid "0" means no game.
 */
public class ActivitiesInfoBean {

    private String title;
    private String title2;
    private String pic;
    private String icon;
    private String url;
    /**
     * Seconds as text: multiply by 1000 for Java milliseconds, so "1500" becomes 1500000 ms.
     */
    private String fabutime;
    private String content;
    /**
     * Compare as text. "0" means no game, and a null value also needs handling before use.
     */
    private String gameid;
    private String gameicon;
    private String gamename;
    private String genre_name;
    private String apksize;
    private String payrate;

    public String getTitle() {
        return title;
    }

    public String getTitle2() {
        return title2;
    }

    public String getPic() {
        return pic;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public String getFabutime() {
        return fabutime;
    }

    public String getContent() {
        return content;
    }

    public String getGameid() {
        return gameid;
    }

    public String getGameicon() {
        return gameicon;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGenre_name() {
        return genre_name;
    }

    public String getApksize() {
        return apksize;
    }

    public String getPayrate() {
        return payrate;
    }
}
