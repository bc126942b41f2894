package com.quavizo.asia.btgame.model.bean;

/**
 * A home banner slide. jump_type: "gameinfo" (url holds a game id), "page", "gonglv" or "no_jump".
 */
public class SliderInfoBean {

    private String pic;
    private String title;
    private String jump_type;
    private String url;

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getJump_type() {
        return jump_type;
    }

    public String getUrl() {
        return url;
    }
}
