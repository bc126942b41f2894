/*
 * Holds the game details recorded for one download task, written to the cache as a serialized
 * object. Fields are set one by one through setters after the no-argument constructor, and any
 * left unset stay null.
 */
package com.quavizo.asia.btgame.model.cachebean;

import java.io.Serializable;

/**
 * 下载任务的游戏信息缓存，以下载链接为 key 存于 ACache
 */
public class CacheGameBean implements Serializable {

    /**
     * Fixed so that cached entries written earlier still deserialize after compatible changes to
     * the fields. Changing this value makes those entries unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String gameDownloadUrl;
    private String gamename;
    private String gameicon;
    private String gameid;
    private String gamePackageName;
    private String platname;

    public CacheGameBean() {
    }

    public String getGameDownloadUrl() {
        return gameDownloadUrl;
    }

    public void setGameDownloadUrl(String gameDownloadUrl) {
        this.gameDownloadUrl = gameDownloadUrl;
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

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getGamePackageName() {
        return gamePackageName;
    }

    public void setGamePackageName(String gamePackageName) {
        this.gamePackageName = gamePackageName;
    }

    public String getPlatname() {
        return platname;
    }
}
