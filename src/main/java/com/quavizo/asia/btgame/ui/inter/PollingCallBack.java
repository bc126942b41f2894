/*
 * Success and failure callbacks, with an int code for each outcome.
 */
package com.quavizo.asia.btgame.ui.inter;

public interface PollingCallBack {
    int POLLING_SUCCESS = 0;
    int POLLING_FAILURE = 1;

    void onSuccess();

    void onFailure();
}
