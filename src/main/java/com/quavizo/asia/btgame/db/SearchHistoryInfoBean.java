/*
 * The two-argument constructor makes a new entry whose id stays 0. The three-argument one also
 * carries a row id.
 */
package com.quavizo.asia.btgame.db;

/**
 * 搜索记录（表 btgame_search_history 的一行）
 */
public class SearchHistoryInfoBean {

    private int id;
    private String gamename;
    private long add_time;

    public SearchHistoryInfoBean(String gamename, long add_time) {
        this.gamename = gamename;
        this.add_time = add_time;
    }

    public SearchHistoryInfoBean(int id, String gamename, long add_time) {
        this.id = id;
        this.gamename = gamename;
        this.add_time = add_time;
    }

    public String getGamename() {
        return gamename;
    }

    public long getAdd_time() {
        return add_time;
    }

    /**
     * Only add_time can change after construction; the id and the name are fixed.
     */
    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }
}
