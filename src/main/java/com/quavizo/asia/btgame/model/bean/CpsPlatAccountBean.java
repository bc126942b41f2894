/*
 * Holds one account bound on an external platform, as Gson maps it from JSON. All fields are
 * strings, including ids and the status flags. plat_username and platusername are separate fields,
 * each filled from its own JSON key.
 */
package com.quavizo.asia.btgame.model.bean;

/**
 * 绑定账号bean
 */

public class CpsPlatAccountBean {

    /**
     * id : 11
     * plat_id : 1
     * plat_username :
     * platusername :
     * regtime :
     * is_first_pay : 0
     * status : 0
     * uid : 6
     */

    private String id;
    private String plat_id;
    private String plat_username;
    private String platusername;
    private String regtime;
    private String is_first_pay;
    private String status;
    private String uid;

    /**
     * No-argument constructor that Gson uses when building the bean from JSON.
     */
    public CpsPlatAccountBean() {
    }

    /**
     * Sets only the platform username and leaves every other field null, so code reading id,
     * plat_id or status from such a bean must allow for null.
     */
    public CpsPlatAccountBean(String plat_username) {
        this.plat_username = plat_username;
    }

    public String getIs_first_pay() {
        return is_first_pay;
    }

    public void setIs_first_pay(String is_first_pay) {
        this.is_first_pay = is_first_pay;
    }

    public String getPlat_username() {
        return plat_username;
    }

    public void setPlat_username(String plat_username) {
        this.plat_username = plat_username;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlat_id() {
        return plat_id;
    }

    public void setPlat_id(String plat_id) {
        this.plat_id = plat_id;
    }

    public String getPlatusername() {
        return platusername;
    }

    public void setPlatusername(String platusername) {
        this.platusername = platusername;
    }

    public String getRegtime() {
        return regtime;
    }

    public void setRegtime(String regtime) {
        this.regtime = regtime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
