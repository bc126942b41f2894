/*
 * Draws the normal `ImageView` content into an offscreen layer and then erases everything outside
 * the circle inscribed in the padded content box. `onSizeChanged` rebuilds the outside path for
 * each new size, and `onDraw` paints that path with a CLEAR paint. Without a drawable or with zero
 * size, drawing falls back to the plain `ImageView`.
 */
package com.quavizo.asia.btgame.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片按 ImageView 原方式绘制后，只保留内切圆部分
 */
public class CircleImageView extends ImageView {

    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mOutsidePath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int contentW = w - getPaddingLeft() - getPaddingRight();
        int contentH = h - getPaddingTop() - getPaddingBottom();
        // 圆外区域（反向填充）
        mOutsidePath.reset();
        // The circle is centred in the content box with a radius of half the shorter side; for
        // example 100x60 content gives radius 30, so 20 pixels at the left and right are cleared
        // as well as the corners.
        mOutsidePath.addCircle(getPaddingLeft() + contentW / 2f, getPaddingTop() + contentH / 2f,
                Math.min(contentW, contentH) / 2f, Path.Direction.CW);
        mOutsidePath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        // Clearing inside a separate layer erases only this view's own pixels, instead of clearing
        // whatever was already drawn beneath it on the canvas.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        // 清除圆外部分
        canvas.drawPath(mOutsidePath, mClearPaint);
        canvas.restoreToCount(layer);
    }
}
