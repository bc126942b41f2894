/*
 * Pairs an item type code with an untyped payload that callers must cast according to the type.
 * The one-argument constructor leaves data null, which suits the list-end type.
 */
package com.quavizo.asia.btgame.ui.adapter;

/**
 * HomeIndexAdapter 的条目：type 决定条目样式，data 为该条目的数据
 * <p>
 * 1 游戏(GameInfoBean)、2 图片(GameInfoBean)、3 列表结尾(无数据)、4 广告(IndexAdBean)、5 合集(GameInfoBean)
 */
public class HomeIndexBean {

    private int type;
    private Object data;

    public HomeIndexBean(int type) {
        this.type = type;
    }

    public HomeIndexBean(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
