/*
 * Holds three String fields with two constructors, accessors and a quoting toString, e.g.
 * PayUrlBean{jump='0', out_trade_no='x', pay_url='y'}.
 */
package com.quavizo.asia.btgame.model.bean;

public class PayUrlBean {
    /**
     * The fields are public, so code can reach them directly as well as through the accessors.
     * Both routes see the same value, and nothing checks jump against the two codes listed.
     */
    public String jump; //0:微信跳转,1：支付宝跳转
    public String out_trade_no; //订单号
    public String pay_url; //支付地址

    public PayUrlBean() {
    }

    @Override
    public String toString() {
        return "PayUrlBean{" +
                "jump='" + jump + '\'' +
                ", out_trade_no='" + out_trade_no + '\'' +
                ", pay_url='" + pay_url + '\'' +
                '}';
    }

    public PayUrlBean(String jump, String out_trade_no, String pay_url) {
        this.jump = jump;
        this.out_trade_no = out_trade_no;
        this.pay_url = pay_url;
    }

    public String getJump() {
        return jump;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }
}
