/*
 * String constants used as SharedPreferences file names and as keys inside them, kept in one place
 * so every reader and writer of a setting spells it the same way.
 */
package com.quavizo.asia.btgame.sp;

public class SharedPrefsValues {

    public static final String generalSettings = "BTGame_GeneralSettings";

    public static final String last_login_username = "last_login_username";

    /**
     * Key names are plain strings; renaming one leaves values already stored under the old name
     * unread.
     */
    public static final String lastUserName = "lastUserName";
    public static final String lastPassword = "lastPassword";

    public static final String lastAuth = "lastAuth";
    public static final String lastToken = "lastToken";
    public static final String auth = "auth";
    public static final String client_id = "client_id";


    /**
     * Differs from generalSettings only in the case of one letter, so the two constants name
     * separate preference files.
     */
    public static final String LHHgeneralSettings = "BTgame_GeneralSettings";

    public static final String isGudie = "isGudie";
    public static final String isGudie2 = "isGudie2";
    public static final String isGudieCps = "isGudieCps";
    public static final String isGudieCps2 = "isGudieCps2";

    public static final String isGudieView = "BTGame_main_guide";
    public static final String IsDownLoadApk = "isDownLoadApk";
    public static final String DownLoadApkPath = "downLoadApkPath";

    public static final String Last_app_version_time = "Last_app_version_time";


    public static final String GameDetailWriteCommentTips = "GameDetail_Write_Comment_Tips";

    public static final String MaxDiscountGameid = "max_discount_gameid";
    public static final String MaxH5Gameid = "max_h5_gameid";

}
