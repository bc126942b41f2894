/*
 * Blurs a bitmap through a builder chain: `with` creates an instance, `bitmap`, `radius` and
 * `scale` store settings, and `blur` does the work. `blur` first shrinks the source by the integer
 * scale factor and copies it into a mutable ARGB_8888 bitmap. It then runs three rounds of a
 * horizontal `boxBlur` followed by a vertical `boxBlur` over an int pixel array, passing data back
 * and forth between two buffers. The returned bitmap keeps the reduced size, and the caller's
 * bitmap is only read.
 */
package com.quavizo.asia.btgame.widget.blur;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片模糊：先按 scale 缩小，再以 radius 做模糊（三次盒式模糊，近似高斯）
 * <p>
 * EasyBlur.with(context).bitmap(bitmap).radius(20).scale(4).blur()
 */
public class EasyBlur {

    private Bitmap mBitmap;
    private int mRadius = 10;
    private int mScale = 1;

    private EasyBlur() {
    }

    /**
     * The context argument is not used; each call returns a fresh builder with radius 10 and scale
     * 1.
     */
    public static EasyBlur with(Context context) {
        return new EasyBlur();
    }

    /**
     * 要模糊的图片
     */
    public EasyBlur bitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        return this;
    }

    /**
     * 模糊半径
     */
    public EasyBlur radius(int radius) {
        mRadius = radius;
        return this;
    }

    /**
     * 模糊前缩小的倍数
     */
    public EasyBlur scale(int scale) {
        mScale = scale;
        return this;
    }

    /**
     * @return 模糊后的图片（缩小后的尺寸）
     */
    public Bitmap blur() {
        if (mBitmap == null || mBitmap.isRecycled()) {
            return null;
        }
        // A scale below 1 is treated as 1, and each side is kept at least 1 pixel, so a 3x3 image
        // at scale 4 yields a 1x1 result rather than a zero-size bitmap.
        int scale = Math.max(mScale, 1);
        int width = Math.max(mBitmap.getWidth() / scale, 1);
        int height = Math.max(mBitmap.getHeight() / scale, 1);
        Bitmap small = Bitmap.createScaledBitmap(mBitmap, width, height, true);
        Bitmap result = small.copy(Bitmap.Config.ARGB_8888, true);
        // `createScaledBitmap` can hand back the source itself when the size is unchanged, so the
        // intermediate is recycled only when it is a separate object from both the caller's bitmap
        // and the copy.
        if (small != mBitmap && small != result) {
            small.recycle();
        }
        if (mRadius <= 0) {
            return result;
        }

        int[] pixels = new int[width * height];
        int[] temp = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        // 三次盒式模糊，每次半径取 radius/3
        int r = Math.max(mRadius / 3, 1);
        for (int i = 0; i < 3; i++) {
            // The horizontal pass writes into temp and the vertical pass reads temp back into
            // pixels, so after every round the data sits in pixels again, which is the array
            // `setPixels` reads.
            boxBlur(pixels, temp, width, height, r, true);
            boxBlur(temp, pixels, width, height, r, false);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * 一维盒式模糊（水平或垂直），边缘像素向外延伸
     */
    private static void boxBlur(int[] src, int[] dst, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            // Each line gets fresh channel sums primed over the window around position 0. The loop
            // below then slides the window by adding the pixel entering at pos+radius+1 and
            // subtracting the one leaving at pos-radius, so the cost per line does not grow with
            // the radius.
            int sumA = 0, sumR = 0, sumG = 0, sumB = 0;
            for (int k = -radius; k <= radius; k++) {
                // Positions outside the line are clamped to the first or last pixel, so edge
                // pixels count several times in the window as if repeated outward.
                int c = src[index(line, clamp(k, length), width, horizontal)];
                sumA += c >>> 24;
                sumR += (c >> 16) & 0xFF;
                sumG += (c >> 8) & 0xFF;
                sumB += c & 0xFF;
            }
            for (int pos = 0; pos < length; pos++) {
                // Each channel is averaged by integer division, truncating; for example sums 255,
                // 0, 0, 0 over a window of 7 give 36, 0, 0, 0.
                dst[index(line, pos, width, horizontal)] = ((sumA / window) << 24)
                        | ((sumR / window) << 16) | ((sumG / window) << 8) | (sumB / window);
                int out = src[index(line, clamp(pos - radius, length), width, horizontal)];
                int in = src[index(line, clamp(pos + radius + 1, length), width, horizontal)];
                sumA += (in >>> 24) - (out >>> 24);
                sumR += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                sumG += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                sumB += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    /**
     * In horizontal passes line is the row and pos the column; in vertical passes the roles swap,
     * so the same loop walks columns of the row-major array.
     */
    private static int index(int line, int pos, int width, boolean horizontal) {
        return horizontal ? line * width + pos : pos * width + line;
    }

    private static int clamp(int pos, int length) {
        return pos < 0 ? 0 : (pos >= length ? length - 1 : pos);
    }
}
