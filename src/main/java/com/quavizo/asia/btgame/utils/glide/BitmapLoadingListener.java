/*
 * Callback that hands back the loaded Bitmap on success, or signals failure.
 */
package com.quavizo.asia.btgame.utils.glide;

import android.graphics.Bitmap;

public interface BitmapLoadingListener {
    void onSuccess(Bitmap bitmap);
    void onError();
}
