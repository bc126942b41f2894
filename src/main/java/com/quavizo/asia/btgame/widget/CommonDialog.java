/*
 * Dialog whose window is sized, positioned and optionally animated from constructor arguments,
 * with a transparent background so only the supplied content view is visible.
 */
package com.quavizo.asia.btgame.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 通用弹窗：内容View + 宽高 + 位置，可选窗口动画样式
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context, View contentView, int width, int height, int gravity) {
        // Passing 0 keeps the theme's default window animation.
        this(context, contentView, width, height, gravity, 0);
    }

    /**
     * @param width      px，或 MATCH_PARENT / WRAP_CONTENT
     * @param height     px，或 MATCH_PARENT / WRAP_CONTENT
     * @param gravity    窗口位置，如 Gravity.CENTER / BOTTOM / TOP / RIGHT
     * @param animStyle  窗口动画样式（如 R.style.common_dialog_right_to_left），0 为默认动画
     */
    public CommonDialog(Context context, View contentView, int width, int height, int gravity, int animStyle) {
        // Theme_Dialog supplies the base floating window style that the attributes below adjust.
        super(context, android.R.style.Theme_Dialog);
        // 无标题、透明背景，由内容View自己绘制
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content is set only after requestWindowFeature, which the platform rejects once
        // content exists.
        setContentView(contentView);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The edited params take effect on the window only through setAttributes.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = height;
            params.gravity = gravity;
            window.setAttributes(params);
            if (animStyle != 0) {
                window.setWindowAnimations(animStyle);
            }
        }
    }
}
