/*
 * Holds home page appearance settings as plain fields: header, bottom bar, interstitial jump
 * target, button color and container icon, each paired with an int switch. Nested static classes
 * group the header, the bottom bar and the icon-or-color values. Getters return fields as stored
 * and setters assign without checks, so unset objects are null and unset switches are 0. The class
 * never reads a switch itself; whatever code tests a switch decides whether its section is used.
 */
package com.quavizo.asia.btgame.model;

import com.quavizo.asia.btgame.model.bean.AppJumpInfoBean;

public class HomePageInfoBean {
    /**
     * Content sections; each stays null until its setter runs.
     */
    private HeaderInfo app_header_info;
    private AppJumpInfoBean interstitial;
    private SimpleInfo game_button_color;
    private SimpleInfo container_icon;
    private BottomInfo app_bottom_info;

    /**
     * One int per section; nothing in this class ties a switch to its section or limits its
     * values.
     */
    private int interstitial_switch;
    private int container_icon_switch;
    private int app_bottom_info_switch;
    private int app_header_info_switch;
    private int game_button_color_switch;

    /**
     * Returns 0 if never set.
     */
    public int getInterstitial_switch() {
        return interstitial_switch;
    }

    public void setInterstitial_switch(int interstitial_switch) {
        this.interstitial_switch = interstitial_switch;
    }

    public int getContainer_icon_switch() {
        return container_icon_switch;
    }

    public void setContainer_icon_switch(int container_icon_switch) {
        this.container_icon_switch = container_icon_switch;
    }

    public int getApp_bottom_info_switch() {
        return app_bottom_info_switch;
    }

    public void setApp_bottom_info_switch(int app_bottom_info_switch) {
        this.app_bottom_info_switch = app_bottom_info_switch;
    }

    public int getApp_header_info_switch() {
        return app_header_info_switch;
    }

    public void setApp_header_info_switch(int app_header_info_switch) {
        this.app_header_info_switch = app_header_info_switch;
    }

    public int getGame_button_color_switch() {
        return game_button_color_switch;
    }

    public void setGame_button_color_switch(int game_button_color_switch) {
        this.game_button_color_switch = game_button_color_switch;
    }

    /**
     * May return null, so check it before reading colors or sizes.
     */
    public HeaderInfo getApp_header_info() {
        return app_header_info;
    }

    public void setApp_header_info(HeaderInfo app_header_info) {
        this.app_header_info = app_header_info;
    }

    /**
     * The interstitial uses AppJumpInfoBean rather than a type nested here.
     */
    public AppJumpInfoBean getInterstitial() {
        return interstitial;
    }

    public void setInterstitial(AppJumpInfoBean interstitial) {
        this.interstitial = interstitial;
    }

    public BottomInfo getApp_bottom_info() {
        return app_bottom_info;
    }

    public void setApp_bottom_info(BottomInfo app_bottom_info) {
        this.app_bottom_info = app_bottom_info;
    }

    /**
     * game_button_color and container_icon share SimpleInfo, which holds both an icon and a color;
     * the type alone does not say which of the two each section fills.
     */
    public SimpleInfo getGame_button_color() {
        return game_button_color;
    }

    public void setGame_button_color(SimpleInfo game_button_color) {
        this.game_button_color = game_button_color;
    }

    public SimpleInfo getContainer_icon() {
        return container_icon;
    }

    public void setContainer_icon(SimpleInfo container_icon) {
        this.container_icon = container_icon;
    }

    /**
     * Static nested, so it can be built without an outer HomePageInfoBean.
     */
    public static class SimpleInfo{
        private String icon;
        private String color;

        /**
         * The color text is kept as given; no format is checked or parsed here.
         */
        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    /**
     * Header settings: background image and its size, plus a default and a selected color.
     */
    public static class HeaderInfo{
        private String header_bg;
        private String default_color;
        private String selected_color;

        /**
         * Height and width are kept as strings; a caller needing numbers must parse them and
         * handle bad text.
         */
        private String header_bg_height;
        private String header_bg_width;

        public String getDefault_color() {
            return default_color;
        }

        public void setDefault_color(String default_color) {
            this.default_color = default_color;
        }

        /**
         * Returns the background value as stored; nothing is loaded here.
         */
        public String getHeader_bg() {
            return header_bg;
        }

        public void setHeader_bg(String header_bg) {
            this.header_bg = header_bg;
        }

        public String getSelected_color() {
            return selected_color;
        }

        public void setSelected_color(String selected_color) {
            this.selected_color = selected_color;
        }

        public String getHeader_bg_height() {
            return header_bg_height;
        }

        public void setHeader_bg_height(String header_bg_height) {
            this.header_bg_height = header_bg_height;
        }

        public String getHeader_bg_width() {
            return header_bg_width;
        }

        public void setHeader_bg_width(String header_bg_width) {
            this.header_bg_width = header_bg_width;
        }
    }
    /**
     * Bottom bar settings: two button colors, one center icon, and a default and a selected icon
     * for each of four buttons: index, server, message and mine.
     */
    public static class BottomInfo{
        private String button_default_color;
        private String button_selected_color;

        private String center_button_icon;

        private String index_button_default_icon;
        private String index_button_selecte_icon;

        private String server_button_default_icon;
        private String server_button_selected_icon;

        private String message_button_default_icon;
        private String message_button_selected_icon;

        private String mine_button_default_icon;
        private String mine_button_selected_icon;

        /**
         * Plain read; null until set, like every field of BottomInfo.
         */
        public String getButton_default_color() {
            return button_default_color;
        }

        public void setButton_default_color(String button_default_color) {
            this.button_default_color = button_default_color;
        }

        public String getIndex_button_default_icon() {
            return index_button_default_icon;
        }

        public void setIndex_button_default_icon(String index_button_default_icon) {
            this.index_button_default_icon = index_button_default_icon;
        }

        public String getIndex_button_selecte_icon() {
            return index_button_selecte_icon;
        }

        public void setIndex_button_selecte_icon(String index_button_selecte_icon) {
            this.index_button_selecte_icon = index_button_selecte_icon;
        }

        public String getServer_button_default_icon() {
            return server_button_default_icon;
        }

        public void setServer_button_default_icon(String server_button_default_icon) {
            this.server_button_default_icon = server_button_default_icon;
        }

        public String getServer_button_selected_icon() {
            return server_button_selected_icon;
        }

        public void setServer_button_selected_icon(String server_button_selected_icon) {
            this.server_button_selected_icon = server_button_selected_icon;
        }

        public String getMessage_button_default_icon() {
            return message_button_default_icon;
        }

        public void setMessage_button_default_icon(String message_button_default_icon) {
            this.message_button_default_icon = message_button_default_icon;
        }

        public String getMessage_button_selected_icon() {
            return message_button_selected_icon;
        }

        public void setMessage_button_selected_icon(String message_button_selected_icon) {
            this.message_button_selected_icon = message_button_selected_icon;
        }

        public String getMine_button_default_icon() {
            return mine_button_default_icon;
        }

        public void setMine_button_default_icon(String mine_button_default_icon) {
            this.mine_button_default_icon = mine_button_default_icon;
        }

        public String getButton_selected_color() {
            return button_selected_color;
        }

        public void setButton_selected_color(String button_selected_color) {
            this.button_selected_color = button_selected_color;
        }

        public String getMine_button_selected_icon() {
            return mine_button_selected_icon;
        }

        public void setMine_button_selected_icon(String mine_button_selected_icon) {
            this.mine_button_selected_icon = mine_button_selected_icon;
        }

        /**
         * The center button has one icon only, with no selected variant.
         */
        public String getCenter_button_icon() {
            return center_button_icon;
        }

        public void setCenter_button_icon(String center_button_icon) {
            this.center_button_icon = center_button_icon;
        }
    }
}
