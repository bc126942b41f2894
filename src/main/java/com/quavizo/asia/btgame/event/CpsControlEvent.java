/*
 * Carries one int tag. HIDE_CPS is the only defined value, and the tag has no getter.
 */
package com.quavizo.asia.btgame.event;

/**
 * CPS 显示控制事件，经 CpsControlModel 发出。
 */
public class CpsControlEvent {
    /**
     * 隐藏CPS
     */
    public static final int HIDE_CPS = 1;

    private int tag;

    public CpsControlEvent(int tag) {
        this.tag = tag;
    }
}
