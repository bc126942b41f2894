/*
 * Holds one FAQ or article entry as Gson maps it from JSON, with public fields plus matching
 * getters and setters. Every field is a String except fabutime, which is a long. toString lists
 * every field for logging.
 */
package com.quavizo.asia.btgame.model.bean;

public class FaqInfo {

    /**
     * Fields are public, so direct assignment bypasses the setters; both routes change the same
     * value.
     */
    public String id_v;
    public String begintime;
    public String content;
    public String endtime;
    /**
     * The only numeric field. Gson throws a JsonSyntaxException if the JSON value cannot be read
     * as a number, while a missing key leaves it at 0.
     */
    public long fabutime;
    public String gameid;
    public String gameids;
    public String hits;
    public String id;
    public String iszhiding;
    public String laiyuan;
    public String pic;
    public String redirect;
    public String title;
    public String title2;
    public String titlecolor;
    public String typeid;
    public String xiaobian;
    public String zhidingtimebegin;
    public String zhidingtimeend;

    public FaqInfo() {
    }

    /**
     * Arguments follow the field declaration order exactly. Adding a field means updating this
     * constructor, its callers and toString together, or values shift into the wrong fields.
     */
    public FaqInfo(String id_v, String begintime, String content, String endtime, long fabutime, String gameid, String gameids, String hits, String id, String iszhiding, String laiyuan, String pic, String redirect, String title, String title2, String titlecolor, String typeid, String xiaobian, String zhidingtimebegin, String zhidingtimeend) {
        this.id_v = id_v;
        this.begintime = begintime;
        this.content = content;
        this.endtime = endtime;
        this.fabutime = fabutime;
        this.gameid = gameid;
        this.gameids = gameids;
        this.hits = hits;
        this.id = id;
        this.iszhiding = iszhiding;
        this.laiyuan = laiyuan;
        this.pic = pic;
        this.redirect = redirect;
        this.title = title;
        this.title2 = title2;
        this.titlecolor = titlecolor;
        this.typeid = typeid;
        this.xiaobian = xiaobian;
        this.zhidingtimebegin = zhidingtimebegin;
        this.zhidingtimeend = zhidingtimeend;
    }

    /**
     * String values are printed in single quotes and fabutime without them. A null field appears
     * as 'null', so a missing value and the text "null" look the same in logs.
     */
    @Override
    public String toString() {
        return "FaqInfo{" +
                "id_v='" + id_v + '\'' +
                ", begintime='" + begintime + '\'' +
                ", content='" + content + '\'' +
                ", endtime='" + endtime + '\'' +
                ", fabutime=" + fabutime +
                ", gameid='" + gameid + '\'' +
                ", gameids='" + gameids + '\'' +
                ", hits='" + hits + '\'' +
                ", id='" + id + '\'' +
                ", iszhiding='" + iszhiding + '\'' +
                ", laiyuan='" + laiyuan + '\'' +
                ", pic='" + pic + '\'' +
                ", redirect='" + redirect + '\'' +
                ", title='" + title + '\'' +
                ", title2='" + title2 + '\'' +
                ", titlecolor='" + titlecolor + '\'' +
                ", typeid='" + typeid + '\'' +
                ", xiaobian='" + xiaobian + '\'' +
                ", zhidingtimebegin='" + zhidingtimebegin + '\'' +
                ", zhidingtimeend='" + zhidingtimeend + '\'' +
                '}';
    }

    public String getId_v() {
        return id_v;
    }

    public void setId_v(String id_v) {
        this.id_v = id_v;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public long getFabutime() {
        return fabutime;
    }

    public void setFabutime(long fabutime) {
        this.fabutime = fabutime;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getGameids() {
        return gameids;
    }

    public void setGameids(String gameids) {
        this.gameids = gameids;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIszhiding() {
        return iszhiding;
    }

    public void setIszhiding(String iszhiding) {
        this.iszhiding = iszhiding;
    }

    public String getLaiyuan() {
        return laiyuan;
    }

    public void setLaiyuan(String laiyuan) {
        this.laiyuan = laiyuan;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getRedirect() {
        return redirect;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getTitlecolor() {
        return titlecolor;
    }

    public void setTitlecolor(String titlecolor) {
        this.titlecolor = titlecolor;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getXiaobian() {
        return xiaobian;
    }

    public void setXiaobian(String xiaobian) {
        this.xiaobian = xiaobian;
    }

    public String getZhidingtimebegin() {
        return zhidingtimebegin;
    }

    public void setZhidingtimebegin(String zhidingtimebegin) {
        this.zhidingtimebegin = zhidingtimebegin;
    }

    public String getZhidingtimeend() {
        return zhidingtimeend;
    }

    public void setZhidingtimeend(String zhidingtimeend) {
        this.zhidingtimeend = zhidingtimeend;
    }
}
