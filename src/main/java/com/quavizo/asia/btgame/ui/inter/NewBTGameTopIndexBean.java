/*
 * Read-only bean for one top category tab: only getters are declared, and unset fields read as
 * null and 0.
 */
package com.quavizo.asia.btgame.ui.inter;

/**
 * 變態遊戲顶部分类标签
 */
public class NewBTGameTopIndexBean {

    /**
     * txt : 标签文字
     * select : 1 选中
     */
    private String txt;
    private int select;

    public String getTxt() {
        return txt;
    }

    public int getSelect() {
        return select;
    }
}
