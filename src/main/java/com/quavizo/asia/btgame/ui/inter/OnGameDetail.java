/*
 * Callback a host implements to open one game's details by id.
 */
package com.quavizo.asia.btgame.ui.inter;

public interface OnGameDetail {
    void goGameDetail(String gameId);
}
