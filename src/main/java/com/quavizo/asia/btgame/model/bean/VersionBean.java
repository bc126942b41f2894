package com.quavizo.asia.btgame.model.bean;

/**
 * The app update info: APK address, version, forced flag and text.
 */
public class VersionBean {

    private String appdir;
    private String vercode;
    private int isforce; //1 强制更新
    private String updateContent;

    public String getAppdir() {
        return appdir;
    }

    public String getVercode() {
        return vercode;
    }

    public int getIsforce() {
        return isforce;
    }

    public String getUpdateContent() {
        return updateContent;
    }
}
