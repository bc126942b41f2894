/*
 * Holds flags and asset names for the home page and its tab bar. The int switches use 1 for on and
 * 0 for off. The mutable statics stay at their Java defaults (0 or null) until other code assigns
 * them.
 */
package com.quavizo.asia.btgame.ui;

public class HomePageIconsConfigs {
    public static final String KEY = "HomePageIconsConfigs_Key";

    /*
     * 退出遊戲是否顯示廣告開關1开启 0关闭
     * */
    public static int INTERSTITIAL_SWITCH;

    /*
     * 是否全屏顯示懸浮按鈕  1顯示 0不顯示
     */
    public static int CONTAINER_ICON_SWITCH;

    /*
     * 導航顯示  1開 0關
     * */
    public static int APP_BOTTOM_INFO_SWITCH;

    /*
    * 1開
    * */
    public static int APP_HEADER_INFO_SWITCH;

    public static String BUTTON_GAME_COLOR;
    /**
     * Image file names, fixed at compile time, unlike the mutable statics around them.
     */
    public static final String IC_MAIN_TAB_GAME = "ic_main_tab_game.png";
    public static final String IC_MAIN_TAB_HOME = "ic_main_tab_home.png";
    public static final String IC_MAIN_TAB_MESSAGE = "ic_main_tab_message.png";
    public static final String IC_MAIN_TAB_USER = "ic_main_tab_user.png";
    public static final String IC_MAIN_TAB_HOME_IN = "ic_main_tab_home_in.png";
    public static final String IC_MAIN_TAB_MESSAGE_IN = "ic_main_tab_message_in.png";
    public static final String IC_MAIN_TAB_USER_IN = "ic_main_tab_user_in.png";

    /*遊戲開關 1开启 0关闭*/
    public static int GAME_BUTTON_COLOR_SWITCH;

    /*  新推荐图片*/
    public static final String IC_MAIN_TAB_NEW_IN = "ic_main_tab_new_in.png";
    public static final String IC_MAIN_TAB_NEW = "ic_main_tab_new.png";

    public static final String BUTTON_GAME_LIST = "button_game_list.png";
    /**
     * Unlike BUTTON_GAME_LIST, this is a mutable static and is null until assigned.
     */
    public static String BUTTON_GAME_LIST_URL;

    /*
     * 標題背景
     * */
    public static final String IMG_TOP_BG = "img_top_bg.png";
}
