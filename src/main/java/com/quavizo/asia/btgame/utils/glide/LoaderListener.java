/*
 * Callback with no payload that reports whether a load succeeded or failed.
 */
package com.quavizo.asia.btgame.utils.glide;

public interface LoaderListener {
    void onSuccess();
    void onError();
}
