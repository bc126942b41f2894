/*
 * Holds one local account as a serializable object with a username, a password and a long addTime,
 * where addTime is the only field that can change after construction.
 */
package com.quavizo.asia.sdk.db;

import java.io.Serializable;

/**
 * SDK 共用的本地账号记录，以用户名为 key 存于 ACache
 */
public class UserBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps stored instances readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String username;
    private String password;
    private long addTime;

    public UserBean(String username, String password, long addTime) {
        this.username = username;
        this.password = password;
        this.addTime = addTime;
    }

    public String getUsername() {
        return username;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }
}
