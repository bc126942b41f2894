/*
 * Glide transformation that redraws a bitmap at its own size, showing the image only inside a
 * rounded rectangle inset by margin on every side; nothing is drawn outside that rectangle.
 */
package com.quavizo.asia.btgame.utils.glide.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆角变换：图片四周留出 margin 像素，再按 radius 像素的圆角绘制
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private final int radius;
    private final int margin;

    /**
     * @param radius 圆角半径（px）
     * @param margin 四周边距（px）
     */
    public RoundedCornersTransformation(Context context, int radius, int margin) {
        super(context);
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the source size; outWidth and outHeight are not used.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();

        // A bitmap of this size from Glide's pool is reused when available, otherwise a new one is
        // allocated.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        result.setHasAlpha(true);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shader maps the source pixel for pixel from the canvas origin, so the margin crops
        // rather than scales: for 200x100 with margin 10 the visible area runs from 10,10 to
        // 190,90.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(margin, margin, width - margin, height - margin);
        // Both corner radii are the same, giving circular arcs of radius pixels at each corner.
        canvas.drawRoundRect(rect, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Glide uses this id in its cache key, so different radius or margin values are cached
        // separately.
        return "RoundedCornersTransformation(radius=" + radius + ", margin=" + margin + ")";
    }
}
