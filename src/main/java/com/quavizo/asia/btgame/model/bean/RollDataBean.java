package com.quavizo.asia.btgame.model.bean;

/**
 * One line of the rebate marquee (shenqingfanlitishi, tixiangundong): the text shown.
 */
public class RollDataBean {

    private String content;

    public String getContent() {
        return content;
    }
}
