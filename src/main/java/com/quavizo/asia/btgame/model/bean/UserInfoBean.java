/*
 * Holds a user record as Strings plus one int, with a getter and setter for each field and two
 * text renderings. Most getters return the stored value as is, so they yield null until set.
 * getEmail and getShare_got_total instead substitute "" and "0" for null. toString lists most
 * fields, while toKefuString builds a short four-line summary.
 */
package com.quavizo.asia.btgame.model.bean;

public class UserInfoBean {

    /**
     * uid and username are plain Strings with no link enforced between them. toKefuString prints
     * both exactly as stored.
     */
    private String uid;
    private String username;
    /**
     * gold, intergral, total_pay, pingtaibi and chongzhi are Strings. Callers must parse them
     * before any arithmetic and handle null or non-numeric text themselves.
     */
    private String gold;
    private String tgid;
    private String intergral;
    private String invite_id;
    private String lastloginip;
    private String lastlogintime;
    private String regip;
    private String regtime;
    private String status;
    private String total_pay;//充值总额（人民币），元
    private String pingtaibi;
    private String mob; //"手机"
    private String chongzhi; //用户充值的总人民币，元
    private String sfzid;
    private String sfzname;//真实姓名
    private String is_special;
    /**
     * This is an int, unlike the other flags, so it reads 0 rather than null when never set.
     */
    private int is_chongzhi; //普通用户
    private String nickname; //昵称
    private String user_icon;

    /**
     * Stored as the text 0 or 1, not as a boolean. The getter returns null when unset, which
     * matches neither value, so callers must handle that third case.
     */
    private String has_pay_pwd; //设置支付密码状态: 0 未设置 1 设置过

    private String comment_got_total; //总回复数

    private String share_got_total; //请求发布总数

    private String email; //邮箱

    /**
     * token, auth and paypassword have plain accessors and are left out of toString, as is email.
     */
    private String token;

    private String auth; //长期登录凭证，用于 login_by_auth

    private String paypassword;

    public String getEmail() {
        // Returns "" for a null email, so callers can call String methods on the result without a
        // null check. The field itself still holds null.
        return email == null ? "" : email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getTgid() {
        return tgid;
    }

    public void setTgid(String tgid) {
        this.tgid = tgid;
    }

    public String getIntergral() {
        return intergral;
    }

    public void setIntergral(String intergral) {
        this.intergral = intergral;
    }

    public String getInvite_id() {
        return invite_id;
    }

    public void setInvite_id(String invite_id) {
        this.invite_id = invite_id;
    }

    public String getLastloginip() {
        return lastloginip;
    }

    public void setLastloginip(String lastloginip) {
        this.lastloginip = lastloginip;
    }

    public String getLastlogintime() {
        return lastlogintime;
    }

    public void setLastlogintime(String lastlogintime) {
        this.lastlogintime = lastlogintime;
    }

    public String getRegip() {
        return regip;
    }

    public void setRegip(String regip) {
        this.regip = regip;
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

    public String getTotal_pay() {
        return total_pay;
    }

    public void setTotal_pay(String total_pay) {
        this.total_pay = total_pay;
    }

    public String getPingtaibi() {
        return pingtaibi;
    }

    public void setPingtaibi(String pingtaibi) {
        this.pingtaibi = pingtaibi;
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public String getChongzhi() {
        return chongzhi;
    }

    public void setChongzhi(String chongzhi) {
        this.chongzhi = chongzhi;
    }

    public String getPaypassword() {
        return paypassword;
    }

    public void setPaypassword(String paypassword) {
        this.paypassword = paypassword;
    }

    public String getSfzid() {
        return sfzid;
    }

    public void setSfzid(String sfzid) {
        this.sfzid = sfzid;
    }

    public String getSfzname() {
        return sfzname;
    }

    public void setSfzname(String sfzname) {
        this.sfzname = sfzname;
    }

    public String getIs_special() {
        return is_special;
    }

    public void setIs_special(String is_special) {
        this.is_special = is_special;
    }

    public int getIs_chongzhi() {
        return is_chongzhi;
    }

    public void setIs_chongzhi(int is_chongzhi) {
        this.is_chongzhi = is_chongzhi;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_icon() {
        return user_icon;
    }

    public void setUser_icon(String user_icon) {
        this.user_icon = user_icon;
    }

    public String getHas_pay_pwd() {
        return has_pay_pwd;
    }

    public void setHas_pay_pwd(String has_pay_pwd) {
        this.has_pay_pwd = has_pay_pwd;
    }

    public String getComment_got_total() {
        return comment_got_total;
    }

    public void setComment_got_total(String comment_got_total) {
        this.comment_got_total = comment_got_total;
    }

    public String getShare_got_total() {
        // Substitutes "0" for null, so an unset value reads as zero. comment_got_total has no such
        // default and can still return null.
        return share_got_total == null ? "0" : share_got_total;
    }

    public void setShare_got_total(String share_got_total) {
        this.share_got_total = share_got_total;
    }

    @Override
    public String toString() {
        // Lists 24 fields in declaration order, quoting the Strings and printing is_chongzhi bare.
        // email, token, auth and paypassword are not included, and null fields print as null.
        return "UserInfoBean{" +
                "uid='" + uid + '\'' +
                ", username='" + username + '\'' +
                ", gold='" + gold + '\'' +
                ", tgid='" + tgid + '\'' +
                ", intergral='" + intergral + '\'' +
                ", invite_id='" + invite_id + '\'' +
                ", lastloginip='" + lastloginip + '\'' +
                ", lastlogintime='" + lastlogintime + '\'' +
                ", regip='" + regip + '\'' +
                ", regtime='" + regtime + '\'' +
                ", status='" + status + '\'' +
                ", total_pay='" + total_pay + '\'' +
                ", pingtaibi='" + pingtaibi + '\'' +
                ", mob='" + mob + '\'' +
                ", chongzhi='" + chongzhi + '\'' +
                ", sfzid='" + sfzid + '\'' +
                ", sfzname='" + sfzname + '\'' +
                ", is_special='" + is_special + '\'' +
                ", is_chongzhi=" + is_chongzhi +
                ", nickname='" + nickname + '\'' +
                ", user_icon='" + user_icon + '\'' +
                ", has_pay_pwd='" + has_pay_pwd + '\'' +
                ", comment_got_total='" + comment_got_total + '\'' +
                ", share_got_total='" + share_got_total + '\'' +
                '}';
    }


    public String toKefuString() {
        // Joins four labelled lines, each ended by '\n'. Because the expression starts with a
        // String, each char '\n' is appended as a newline rather than added as a number. With uid
        // 7, username ab, tgid 3 and nickname null, the result is "uid ：7\n用戶名 ：ab\n推广ID ：3\n昵称
        // :null\n", with a trailing newline.
        return "uid ：" + uid + '\n' +
                "用戶名 ：" + username + '\n' +
                "推广ID ：" + tgid + '\n' +
                "昵称 :" + nickname + '\n';
    }
}
