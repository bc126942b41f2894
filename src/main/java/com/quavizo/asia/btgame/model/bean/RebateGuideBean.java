package com.quavizo.asia.btgame.model.bean;

/**
 * One tip of the rebate guide: title, text and whether it is marked hot.
 */
public class RebateGuideBean {

    private String title;
    private String content;
    private boolean hot;

    public RebateGuideBean(String title, String content, boolean hot) {
        this.title = title;
        this.content = content;
        this.hot = hot;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isHot() {
        return hot;
    }
}
