/*
 * Converts dp to pixels with the context's display density.
 */
package com.quavizo.asia.btgame.utils.utilcode;

import android.content.Context;

/**
 * 尺寸换算
 */
public class SizeUtils {

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds the result: 3dp at density 1.5 is 4.5, which gives
        // 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
