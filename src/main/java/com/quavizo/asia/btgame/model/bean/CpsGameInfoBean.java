/*
 * Holds one game listing as Gson maps it from JSON: names, icons, sizes, discounts, platform
 * details, screenshots and a nested list of cards. Apart from cardlist, every field is a plain
 * String even when the value looks numeric, so callers parse discounts, times and ids themselves.
 * platIdContains is the only method with logic: it tests an id against a fixed set of platform ids
 * kept in the bean.
 */
package com.quavizo.asia.btgame.model.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CpsGameInfoBean {

    /**
     * gameid : 25
     * gamename : 九游云
     * gameicon : 图标地址
     * is_first : n
     * ishot : 0
     * gamedes : 跟系统联合课程
     * a_min_discount : 150.00
     * i_min_discount : 100.00
     * a_size : 0MB
     * i_size : 0MB
     * gameintro : 跟系统联合课程
     * genre_name : 角色扮演/MMORPG
     * begintime : 1494307200
     * id : 3
     * cid : 0
     * uid : 0
     * f_pay_discount : 0
     * fsize : 3023M
     * client_type : 1
     * plat_name : 九游
     * plat_color : #70BEEB
     * n_pay_discount : 0
     * demarcation: 0
     * discount: 0.9
     * de_discount: 0 灰色
     * lastudtime: 1494307200
     * download_url: apk地址
     * plat_id: 平台id
     * plat_currency: 货币比例
     * gameshoot1: 游戏截图
     * gameshoot2:
     * gameshoot3:
     * cardlist: 显示游戏拥有权限的卡
     */

    private String[] platIds = {"1","5","14","8","9","15"};
    private String gameid;
    private String gamename;
    private String gameicon;
    private String is_first;
    /**
     * Gson reads the JSON key "ishot" into this field. The Java name and its getter and setter
     * differ from the key, so renaming the field is safe, but changing the annotation is not.
     */
    @SerializedName("ishot")
    private String is_hot;
    private String gamedes;
    private String a_min_discount;
    private String i_min_discount;
    private String a_size;
    private String i_size;
    private String gameintro;
    private String genre_name;
    /**
     * A numeric timestamp kept as text; callers must parse it, and a null here means the key was
     * absent.
     */
    private String begintime;
    private String id;
    private String cid;
    private String discount;
    private String uid;
    private String f_pay_discount;
    private String fsize;
    private String client_type;
    private String plat_name;
    private String plat_color;
    private String n_pay_discount;
    private String demarcation;
    private String de_discount;
    private String download_url;
    /**
     * Not consulted by platIdContains, which checks the id it is given against platIds instead.
     */
    private String plat_id;
    private String plat_currency;
    private String gameshoot1;
    private String gameshoot2;
    private String gameshoot3;
    private String lastudtime;

    /**
     * Gson builds a CpsCardInfoBean for each array element. The list stays null when the key is
     * missing, so callers need a null check.
     */
    private List<CpsCardInfoBean> cardlist;

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getGameicon() {
        return gameicon;
    }

    public void setGameicon(String gameicon) {
        this.gameicon = gameicon;
    }

    public String getIs_first() {
        return is_first;
    }

    public void setIs_first(String is_first) {
        this.is_first = is_first;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getGamedes() {
        return gamedes;
    }

    public void setGamedes(String gamedes) {
        this.gamedes = gamedes;
    }

    public String getA_min_discount() {
        return a_min_discount;
    }

    public void setA_min_discount(String a_min_discount) {
        this.a_min_discount = a_min_discount;
    }

    public String getI_min_discount() {
        return i_min_discount;
    }

    public void setI_min_discount(String i_min_discount) {
        this.i_min_discount = i_min_discount;
    }

    public String getA_size() {
        return a_size;
    }

    public void setA_size(String a_size) {
        this.a_size = a_size;
    }

    public String getI_size() {
        return i_size;
    }

    public void setI_size(String i_size) {
        this.i_size = i_size;
    }

    public String getGameintro() {
        return gameintro;
    }

    public void setGameintro(String gameintro) {
        this.gameintro = gameintro;
    }

    public String getGenre_name() {
        return genre_name;
    }

    public void setGenre_name(String genre_name) {
        this.genre_name = genre_name;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getF_pay_discount() {
        return f_pay_discount;
    }

    public void setF_pay_discount(String f_pay_discount) {
        this.f_pay_discount = f_pay_discount;
    }

    public String getFsize() {
        return fsize;
    }

    public void setFsize(String fsize) {
        this.fsize = fsize;
    }

    public String getClient_type() {
        return client_type;
    }

    public void setClient_type(String client_type) {
        this.client_type = client_type;
    }

    public String getPlat_name() {
        return plat_name;
    }

    public void setPlat_name(String plat_name) {
        this.plat_name = plat_name;
    }

    public String getPlat_color() {
        return plat_color;
    }

    public void setPlat_color(String plat_color) {
        this.plat_color = plat_color;
    }

    public String getN_pay_discount() {
        return n_pay_discount;
    }

    public void setN_pay_discount(String n_pay_discount) {
        this.n_pay_discount = n_pay_discount;
    }

    public String getDemarcation() {
        return demarcation;
    }

    public void setDemarcation(String demarcation) {
        this.demarcation = demarcation;
    }

    public String getDe_discount() {
        return de_discount;
    }

    public void setDe_discount(String de_discount) {
        this.de_discount = de_discount;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getPlat_id() {
        return plat_id;
    }

    public void setPlat_id(String plat_id) {
        this.plat_id = plat_id;
    }

    public String getPlat_currency() {
        return plat_currency;
    }

    public void setPlat_currency(String plat_currency) {
        this.plat_currency = plat_currency;
    }

    public String getGameshoot1() {
        return gameshoot1;
    }

    public void setGameshoot1(String gameshoot1) {
        this.gameshoot1 = gameshoot1;
    }

    public String getGameshoot2() {
        return gameshoot2;
    }

    public void setGameshoot2(String gameshoot2) {
        this.gameshoot2 = gameshoot2;
    }

    public String getGameshoot3() {
        return gameshoot3;
    }

    public void setGameshoot3(String gameshoot3) {
        this.gameshoot3 = gameshoot3;
    }

    public List<CpsCardInfoBean> getCardlist() {
        return cardlist;
    }

    public void setCardlist(List<CpsCardInfoBean> cardlist) {
        this.cardlist = cardlist;
    }
    /**
     * True only when id exactly equals one of the entries in platIds. Example: "5" gives true,
     * while "2", "05" and " 5" give false. Null or empty input gives false.
     */
    public boolean platIdContains(String id){
        // platIds is an ordinary non-transient field, so Gson can replace it or set it to null
        // from a JSON key of that name; the null check covers that case.
        if (platIds==null || TextUtils.isEmpty(id)){
            return false;
        }
        for (int i = 0; i <platIds.length ; i++) {

            if (id.equals(platIds[i])){
                return true;
            }
        }
        return false;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLastudtime() {
        return lastudtime;
    }

    public void setLastudtime(String lastudtime) {
        this.lastudtime = lastudtime;
    }
}
