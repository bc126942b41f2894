/*
 * Draws a horizontal progress bar as a thick reached segment, then the percentage text, then a
 * thin unreached segment, all centred vertically. `setMax` and `setProgress` validate their input
 * and invalidate. `onMeasure` asks for the height of the text or the bar, whichever is taller.
 * `onDraw` shares the width left after the text and its two gaps in proportion to progress over
 * max.
 */
package com.quavizo.asia.btgame.widget.numberprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 带百分比数字的进度条：已完成部分 | 百分比 | 未完成部分
 */
public class NumberProgressBar extends View {

    private static final int REACHED_COLOR = 0xFFFF5400;
    private static final int UNREACHED_COLOR = 0xFFCCCCCC;

    private int mMax = 100;
    private int mProgress = 0;

    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float mReachedBarHeight;
    private final float mUnreachedBarHeight;
    private final float mTextOffset;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are converted from dp once at construction, so they follow the density of the
        // context that created the view.
        mReachedBarHeight = dp2px(2f);
        mUnreachedBarHeight = dp2px(1f);
        mTextOffset = dp2px(3f);

        mReachedPaint.setColor(REACHED_COLOR);
        mUnreachedPaint.setColor(UNREACHED_COLOR);
        mTextPaint.setColor(REACHED_COLOR);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setMax(int max) {
        // A non-positive max is ignored, so mMax stays at least 1 for the divisions in `onDraw`;
        // the current progress is left as it is.
        if (max > 0) {
            mMax = max;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Out-of-range values are dropped rather than clamped, and the check uses the current max,
        // so when both change `setMax` has to come first.
        if (progress < 0 || progress > mMax) {
            return;
        }
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textHeight = (int) (mTextPaint.descent() - mTextPaint.ascent());
        int barHeight = (int) Math.max(mReachedBarHeight, mUnreachedBarHeight);
        int wantedHeight = Math.max(textHeight, barHeight) + getPaddingTop() + getPaddingBottom();
        // The wanted width is a fixed 100dp plus padding; `resolveSize` lets an exact or at-most
        // size from the parent override it.
        int wantedWidth = (int) dp2px(100f) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The percentage is truncated by integer division: progress 1 of max 3 shows 33%.
        String text = (mProgress * 100 / mMax) + "%";
        float textWidth = mTextPaint.measureText(text);

        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The space for bars excludes the text and one gap on each side of it; for example width
        // 300, text 30 and gap 6 leave 258, so at 50% the reached bar ends at left + 129.
        float barSpace = right - left - textWidth - mTextOffset * 2;

        // 已完成
        float reachedEnd = left + Math.max(barSpace, 0) * mProgress / mMax;
        if (mProgress > 0) {
            canvas.drawRect(left, centerY - mReachedBarHeight / 2f, reachedEnd,
                    centerY + mReachedBarHeight / 2f, mReachedPaint);
        }

        // 百分比
        float textStart = mProgress > 0 ? reachedEnd + mTextOffset : left;
        float textBaseline = centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(text, textStart, textBaseline, mTextPaint);

        // 未完成
        float unreachedStart = textStart + textWidth + mTextOffset;
        // The unreached bar is skipped once the text already reaches the right edge, as happens at
        // 100%.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - mUnreachedBarHeight / 2f, right,
                    centerY + mUnreachedBarHeight / 2f, mUnreachedPaint);
        }
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
