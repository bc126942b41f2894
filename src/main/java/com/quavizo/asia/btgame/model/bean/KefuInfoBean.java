/*
 * Holds twelve String fields, with one getter and one setter each and no logic beyond storing and
 * returning them. Fields ending in _num are kept as text too, so nothing here parses them, checks
 * their format or supplies defaults. Every field is null until set.
 */
package com.quavizo.asia.btgame.model.bean;

public class KefuInfoBean {

    private String kefu_phone;
    /**
     * The _key and _num fields form pairs by prefix (qq, qqqun and syqun), yet each is set on its
     * own, so a pair can be half filled. yx_qq_num and sy_num have no matching key field.
     */
    private String qq_key;
    private String qq_num;
    private String qqqun_key;
    private String qqqun_num;
    private String yx_qq_num;
    private String sy_num;
    private String syqun_num;
    private String syqun_key;

    /**
     * The h5_ fields repeat the qq and qqqun names as a separate set. No getter falls back from an
     * h5_ field to its plain counterpart.
     */
    private String h5_qq_num;
    private String h5_qqqun_num;
    private String h5_qqqun_key;

    public String getKefu_phone() {
        return kefu_phone;
    }

    public void setKefu_phone(String kefu_phone) {
        this.kefu_phone = kefu_phone;
    }

    public String getQq_key() {
        return qq_key;
    }

    public void setQq_key(String qq_key) {
        this.qq_key = qq_key;
    }

    public String getQq_num() {
        return qq_num;
    }

    public void setQq_num(String qq_num) {
        this.qq_num = qq_num;
    }

    public String getQqqun_key() {
        return qqqun_key;
    }

    public void setQqqun_key(String qqqun_key) {
        this.qqqun_key = qqqun_key;
    }

    public String getQqqun_num() {
        return qqqun_num;
    }

    public void setQqqun_num(String qqqun_num) {
        this.qqqun_num = qqqun_num;
    }

    public String getYx_qq_num() {
        return yx_qq_num;
    }

    public void setYx_qq_num(String yx_qq_num) {
        this.yx_qq_num = yx_qq_num;
    }

    public String getSy_num() {
        return sy_num;
    }

    public void setSy_num(String sy_num) {
        this.sy_num = sy_num;
    }

    public String getSyqun_num() {
        return syqun_num;
    }

    public void setSyqun_num(String syqun_num) {
        this.syqun_num = syqun_num;
    }

    public String getSyqun_key() {
        return syqun_key;
    }

    public void setSyqun_key(String syqun_key) {
        this.syqun_key = syqun_key;
    }

    public String getH5_qq_num() {
        return h5_qq_num;
    }

    public void setH5_qq_num(String h5_qq_num) {
        this.h5_qq_num = h5_qq_num;
    }

    public String getH5_qqqun_num() {
        return h5_qqqun_num;
    }

    public void setH5_qqqun_num(String h5_qqqun_num) {
        this.h5_qqqun_num = h5_qqqun_num;
    }

    public String getH5_qqqun_key() {
        return h5_qqqun_key;
    }

    public void setH5_qqqun_key(String h5_qqqun_key) {
        this.h5_qqqun_key = h5_qqqun_key;
    }
}
