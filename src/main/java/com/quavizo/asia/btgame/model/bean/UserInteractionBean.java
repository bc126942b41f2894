package com.quavizo.asia.btgame.model.bean;

/**
 * A like or a reply to one of the user's comments (get_user_interaction). add_time is epoch seconds.
 */
public class UserInteractionBean {

    private int type; //1、3 点赞 2 回复
    private String cid;
    private String content;
    private String user_icon;
    private String user_nickname;
    private long add_time;

    public int getType() {
        return type;
    }

    public String getCid() {
        return cid;
    }

    public String getContent() {
        return content;
    }

    public String getUser_icon() {
        return user_icon;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public long getAdd_time() {
        return add_time;
    }
}
