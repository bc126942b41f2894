/*
 * Passes a click on to onSingleClick only when at least one second has passed since the last click
 * let through. Ignored clicks don't restart the wait, and the first click always passes because
 * lastClickTime starts at 0.
 */
package com.quavizo.asia.btgame.ui;

import android.view.View;

/**
 * 防止重复点击：距上次有效点击不足 MIN_CLICK_DELAY_TIME 的点击被忽略
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000;

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long current = System.currentTimeMillis();
        if (current - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = current;
            onSingleClick(v);
        }
    }

    protected abstract void onSingleClick(View view);
}
