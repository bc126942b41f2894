/*
 * Holds one row of the message table, with one field per column and the extends column kept in
 * extendsX as a JSON string. getExtendsInfo parses that JSON with Gson to reach the uid, which
 * MessageDb uses to keep only the current account's messages. The eight-argument constructor
 * covers only the earlier columns, so comment_id, verify_status and extendsX must be set
 * afterwards, as MessageDb does when reading rows.
 */
package com.quavizo.asia.btgame.db;

import android.text.TextUtils;

import com.google.gson.Gson;

public class MessageBean extends MessageObj {
    /**
     * mid : 1
     * add_time : 1506645168
     * msg : 审核未通过
     * title : 审核通知
     * read : 0
     * page_type : 1
     * gameid : 11
     * newsid : 0
     * comment_id : 233
     * verify_status : 1
     */

    private String mid;
    /**
     * In seconds: MessageDb multiplies it by 1000 before comparing with the current time in
     * milliseconds.
     */
    private long add_time;
    private String msg;
    private String title;
    /**
     * 0 is unread and 1 is read; MessageDb writes these values and counts 0 as unread.
     */
    private int read;
    /**
     * MessageDb never saves or updates page_type 12, and looks up page_type 11 rows by comment_id.
     */
    private int page_type;
    private String gameid;
    private String newsid;
    private int comment_id;
    private int verify_status;
    /**
     * Maps to the extends column; the field cannot be named extends because that is a Java
     * keyword.
     */
    private String extendsX;   //json字符串

    public MessageBean() {
    }

    public MessageBean(String mid, long add_time, String msg, String title, int read, int page_type, String gameid, String newsid) {
        this.mid = mid;
        this.add_time = add_time;
        this.msg = msg;
        this.title = title;
        this.read = read;
        this.page_type = page_type;
        this.gameid = gameid;
        this.newsid = newsid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public int getPage_type() {
        return page_type;
    }

    public void setPage_type(int page_type) {
        this.page_type = page_type;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public int getVerify_status() {
        return verify_status;
    }

    public void setVerify_status(int verify_status) {
        this.verify_status = verify_status;
    }

    public String getExtendsX() {
        return extendsX;
    }

    public void setExtendsX(String extendsX) {
        this.extendsX = extendsX;
    }

    /**
     * A new Gson is built on each call. Empty input and parse errors both give null, the latter
     * after printing the stack trace, so callers treat null as having no uid information.
     */
    public ExtendsInfoBean getExtendsInfo() {
        ExtendsInfoBean extendsInfoBean = null;
        if (!TextUtils.isEmpty(extendsX)) {
            try {
                extendsInfoBean = new Gson().fromJson(extendsX, ExtendsInfoBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return extendsInfoBean;
    }

    @Override
    public String toString() {
        return "MessageBean{" +
                "mid='" + mid + '\'' +
                ", add_time=" + add_time +
                ", msg='" + msg + '\'' +
                ", title='" + title + '\'' +
                ", read=" + read +
                ", page_type=" + page_type +
                ", gameid='" + gameid + '\'' +
                ", newsid='" + newsid + '\'' +
                ", comment_id=" + comment_id +
                ", verify_status=" + verify_status +
                ", extendsX='" + extendsX + '\'' +
                '}';
    }


    /**
     * Gson ignores JSON keys without a matching field, so any keys besides uid are dropped.
     */
    class ExtendsInfoBean {
        private String uid;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }


}
