package com.quavizo.asia.btgame.model.bean;

/**
 * A genre from genre_list or a tab of the game centre. type: 0 a genre (genre_id), 1 sorts by order,
 * 2 searches order as a keyword, 3 games with events (has_hd). The client adds the type 1 and 2 tabs.
 */
public class GameGenreBean {

    private String id;
    private String name;
    private String order;
    private int type;
    private int genre_type; //1 第一组 2 第二组

    public GameGenreBean() {
    }

    public GameGenreBean(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public int getType() {
        return type;
    }

    public int getGenre_type() {
        return genre_type;
    }
}
