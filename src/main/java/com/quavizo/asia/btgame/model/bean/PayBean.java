/*
 * Carries three Strings, pay_str, out_trade_no and wx_url, behind plain getters and setters.
 * Nothing checks that they are present, so each stays null until set.
 */
package com.quavizo.asia.btgame.model.bean;

public class PayBean {

    private String pay_str;
    private String out_trade_no;
    private String wx_url;

    public String getPay_str() {
        return pay_str;
    }

    public void setPay_str(String pay_str) {
        this.pay_str = pay_str;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getWx_url() {
        return wx_url;
    }

    public void setWx_url(String wx_url) {
        this.wx_url = wx_url;
    }
}
