/*
 * Single callback with no arguments or result, for one action.
 */
package com.quavizo.asia.btgame.ui.inter;

public interface WifiActionCallBack {
    void onAction();
}
