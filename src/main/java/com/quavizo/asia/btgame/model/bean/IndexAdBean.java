package com.quavizo.asia.btgame.model.bean;

/**
 * A home ad or announcement. A jump prefers gameid, then newsid, then url; id "-1" is the local
 * placeholder ad.
 */
public class IndexAdBean {

    private String id;
    private String pic;
    private String gameid;
    private String game_type;
    private String newsid;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public String getGameid() {
        return gameid;
    }

    public String getGame_type() {
        return game_type;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public String getNewsid() {
        return newsid;
    }

    public String getUrl() {
        return url;
    }
}
