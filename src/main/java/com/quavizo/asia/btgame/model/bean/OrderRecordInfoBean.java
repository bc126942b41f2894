package com.quavizo.asia.btgame.model.bean;

/**
 * One row of order_record. logtime is epoch seconds and total a decimal, both as text.
 */
public class OrderRecordInfoBean {

    private String logtime;
    private String total;
    private String typename;
    private String remark;
    private String content;

    public String getLogtime() {
        return logtime;
    }

    public String getTotal() {
        return total;
    }

    public String getTypename() {
        return typename;
    }

    public String getRemark() {
        return remark;
    }

    public String getContent() {
        return content;
    }
}
