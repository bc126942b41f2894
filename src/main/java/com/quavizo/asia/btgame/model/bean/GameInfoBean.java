/*
 * Read-only holder for one game: every top-level field has a getter and none has a setter. Most
 * scalar fields are text. Flags and counts are int and read 0 when never set. Nested lists carry
 * tags, exclusive events, servers, gift packs, related games and guides. The nested comment
 * classes hold review data, and CommentListBean and ReplyBean are the only classes with setters,
 * covering ids, like count and like state.
 */
package com.quavizo.asia.btgame.model.bean;

import java.util.List;

/**
 * One game as the lists, the game page and the server list send it (gamelist_v3, gameinfo_v3,
 * serverlist, game_container). Ids, sizes and times (epoch seconds) come as text; flags as int.
 * A list row also carries the picture-push (index_tutui 1) and collection (index_tutui 2) fields.
 */
public class GameInfoBean {

    /**
     * A text id, so compare it with equals rather than as a number.
     */
    private String gameid;
    private String gamename;
    private String game_type; //1 BT游戏 2 折扣 3 H5
    private String gameicon;
    private String genre_name;
    private String game_intro;
    private String gamedes;
    private String apksize;
    private String apkjiasudir;
    private String discount;
    private String fl_zuigaobili;
    private String shoufabiaoqian;
    private String payrate;
    private String servername;
    private String begintime; //开服时间（秒）
    private String is_index; //"1" 首发
    private String game_online_time;
    private String online_time; //上线时间（秒）
    private String game_download;
    private String game_download_error;
    private String packagename;
    private String zhuanshuyouxifuli;
    private String zhuanshuchongzhifanli;
    private String imgurl;
    private String title;
    private String title2;
    private String id;
    private String pic;
    private String description;
    private String labels; //合集标签，逗号分隔
    private int hide_discount_label; //1 隐藏折扣标签
    private int index_tutui; //0 普通 1 图片推送 2 合集
    private int comment_count;
    /**
     * None of the lists is initialised, so each one is null until filled; check before iterating.
     */
    private List<BiaoqianBean> biaoqianarr;
    private List<BiaoqianBean> top_biaoqianarr;
    private List<String> game_shoot_list;
    private List<NewslistBean> dujiahuodong;
    private List<ServerlistBean> serverlist;
    private List<CardlistBean> cardlist;
    private List<LikeGameInfoBean> like_game_list;
    private List<GongLvInfoBean> gonglv_list;

    public String getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGame_type() {
        return game_type;
    }

    public String getGameicon() {
        return gameicon;
    }

    public String getGenre_name() {
        return genre_name;
    }

    public String getGame_intro() {
        return game_intro;
    }

    public String getGamedes() {
        return gamedes;
    }

    public String getApksize() {
        return apksize;
    }

    public String getApkjiasudir() {
        return apkjiasudir;
    }

    public String getDiscount() {
        return discount;
    }

    public String getFl_zuigaobili() {
        return fl_zuigaobili;
    }

    public String getShoufabiaoqian() {
        return shoufabiaoqian;
    }

    public String getPayrate() {
        return payrate;
    }

    public String getServername() {
        return servername;
    }

    /**
     * Raw seconds text, not parsed here. Multiply by 1000 for milliseconds: "3600" becomes 3600000
     * ms. A null value must be handled before Long.parseLong, which would throw.
     */
    public String getBegintime() {
        return begintime;
    }

    public String getIs_index() {
        return is_index;
    }

    public String getGame_online_time() {
        return game_online_time;
    }

    public String getOnline_time() {
        return online_time;
    }

    public String getGame_download() {
        return game_download;
    }

    public String getGame_download_error() {
        return game_download_error;
    }

    public String getPackagename() {
        return packagename;
    }

    public String getZhuanshuyouxifuli() {
        return zhuanshuyouxifuli;
    }

    public String getZhuanshuchongzhifanli() {
        return zhuanshuchongzhifanli;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle2() {
        return title2;
    }

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getDescription() {
        return description;
    }

    public String getLabels() {
        // Returned unsplit. Splitting "a,b" on commas gives two tags.
        return labels;
    }

    public int getHide_discount_label() {
        // An int, so a missing value reads as 0 rather than null.
        return hide_discount_label;
    }

    public int getIndex_tutui() {
        // An int that defaults to 0. It decides which of the extra row fields apply: the picture
        // fields for 1 and the collection fields for 2.
        return index_tutui;
    }

    public int getComment_count() {
        return comment_count;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this object. The same
     * holds for every list getter here.
     */
    public List<BiaoqianBean> getBiaoqianarr() {
        return biaoqianarr;
    }

    public List<BiaoqianBean> getTop_biaoqianarr() {
        return top_biaoqianarr;
    }

    public List<String> getGame_shoot_list() {
        return game_shoot_list;
    }

    public List<NewslistBean> getDujiahuodong() {
        return dujiahuodong;
    }

    public List<ServerlistBean> getServerlist() {
        return serverlist;
    }

    public List<CardlistBean> getCardlist() {
        return cardlist;
    }

    public List<LikeGameInfoBean> getLike_game_list() {
        return like_game_list;
    }

    public List<GongLvInfoBean> getGonglv_list() {
        return gonglv_list;
    }

    /**
     * 标签：文字与背景色（#RRGGBB，可为空）。
     */
    public static class BiaoqianBean {

        private String biaoqian;
        private String bgcolor;

        public String getBiaoqian() {
            return biaoqian;
        }

        /**
         * Check for null or empty text before parsing. "#FF8800" reads as red FF, green 88, blue
         * 00.
         */
        public String getBgcolor() {
            return bgcolor;
        }
    }

    /**
     * 独家活动。
     */
    public static class NewslistBean {

        private String title;
        private String title2;
        private String url;
        private int is_newest; //1 最新

        public String getTitle() {
            return title;
        }

        public String getTitle2() {
            return title2;
        }

        public String getUrl() {
            return url;
        }

        public int getIs_newest() {
            return is_newest;
        }
    }

    /**
     * 开服信息，begintime 为秒。
     */
    public static class ServerlistBean {

        private String servername;
        /**
         * Seconds as text, the same format as the game's own begintime.
         */
        private String begintime;

        public String getServername() {
            return servername;
        }

        public String getBegintime() {
            return begintime;
        }
    }

    /**
     * 礼包；cardcountall / cardcountget 为数字文本。
     */
    public static class CardlistBean {

        private String cardid;
        private String cardname;
        private String cardcontent;
        /**
         * Both counts are numeric text. Integer.parseInt("100") gives 100, but null or empty text
         * throws NumberFormatException, so check first.
         */
        private String cardcountall;
        private String cardcountget;
        private int card_type; //1 可领取 2 查看
        private String label;
        private String cardusage;
        private String youxiaoqi; //有效期

        public String getCardid() {
            return cardid;
        }

        public String getCardname() {
            return cardname;
        }

        public String getCardcontent() {
            return cardcontent;
        }

        public String getCardcountall() {
            return cardcountall;
        }

        public String getCardcountget() {
            return cardcountget;
        }

        /**
         * An int, so a missing value reads as 0, which is neither 1 nor 2.
         */
        public int getCard_type() {
            return card_type;
        }

        public String getLabel() {
            return label;
        }

        public String getCardusage() {
            return cardusage;
        }

        public String getYouxiaoqi() {
            return youxiaoqi;
        }
    }

    /**
     * 猜你喜欢。
     */
    public static class LikeGameInfoBean {

        /**
         * A trimmed game entry with no lists of its own, opened by its gameid.
         */
        private String gameid;
        private String game_type;
        private String gameicon;
        private String gamename;
        private String label;

        public String getGameid() {
            return gameid;
        }

        public String getGame_type() {
            return game_type;
        }

        public String getGameicon() {
            return gameicon;
        }

        public String getGamename() {
            return gamename;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * 攻略，id 为资讯 id。
     */
    public static class GongLvInfoBean {

        private String id;
        private String title;
        private String title2;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle2() {
            return title2;
        }
    }

    /**
     * 一条点评（comment_list / user_comment_list），content 为解码后的文字，release_time 为秒。
     */
    public static class CommentListBean {

        private String cid;
        private String uid;
        private String user_icon;
        private String user_nickname;
        /**
         * Seconds as text; multiply by 1000 for milliseconds, so "60" becomes 60000 ms.
         */
        private String release_time;
        private String content;
        private int like_count;
        private int reply_count;
        private int me_like; //1 我已点赞
        /**
         * Like the game-level lists, this is null until filled, so a comment without pictures may
         * return null here.
         */
        private List<PicBean> pic_list;
        private List<ReplyBean> reply_list;
        private String gameid;
        private String game_type;
        private String gameicon;
        private String gamename;
        private String genre_name;

        public String getCid() {
            return cid;
        }

        /**
         * The id can be replaced after construction, unlike most fields in this class.
         */
        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getUid() {
            return uid;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getRelease_time() {
            return release_time;
        }

        public String getContent() {
            return content;
        }

        public int getLike_count() {
            return like_count;
        }

        /**
         * Independent of me_like: changing one does not touch the other. A caller recording a like
         * therefore updates both, for example me_like from 0 to 1 and like_count from 4 to 5.
         */
        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public int getReply_count() {
            return reply_count;
        }

        public int getMe_like() {
            return me_like;
        }

        public void setMe_like(int me_like) {
            this.me_like = me_like;
        }

        public List<PicBean> getPic_list() {
            return pic_list;
        }

        public List<ReplyBean> getReply_list() {
            return reply_list;
        }

        public String getGameid() {
            return gameid;
        }

        public String getGame_type() {
            return game_type;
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
    }

    /**
     * 点评图片：缩略图与大图。
     */
    public static class PicBean {

        /**
         * Pairs a thumbnail path with its larger picture. Neither field has an initial value, so
         * either can be null.
         */
        private String pic_path;
        private String high_pic_path;

        public String getPic_path() {
            return pic_path;
        }

        public String getHigh_pic_path() {
            return high_pic_path;
        }
    }

    /**
     * 点评的回复。
     */
    public static class ReplyBean {

        private String cid;
        private String uid;
        private String nickname;
        private String touid;
        private String tonickname;
        private String content;

        public String getCid() {
            return cid;
        }

        /**
         * The only mutable field of a reply, so its id can be replaced after parsing.
         */
        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTouid() {
            return touid;
        }

        public String getTonickname() {
            return tonickname;
        }

        public String getContent() {
            return content;
        }
    }
}
