/*
 * Shows text lines one at a time and cycles through them with a short upward slide. `setData`
 * resets the state and posts `scrollRunnable` after the stay time. The runnable starts a
 * `ValueAnimator` whose fraction drives `onDraw`, and the animator's end listener advances mIndex
 * and posts the runnable again. This loop runs only while there are at least two lines. Attaching
 * to a window restarts the schedule, and detaching stops it and cancels any running animation.
 */
package com.quavizo.asia.btgame.widget.scrolltextview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.quavizo.asia.btgame.model.bean.RollDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑马灯：单行显示，每隔一段时间向上滚动到下一条，循环显示。
 * 可用 android:textSize / textColor 设置。
 */
public class ScrollTextView extends View {

    /**
     * 每条停留时间(ms)
     */
    private static final long STAY_DURATION = 3000;
    /**
     * 滚动动画时长(ms)
     */
    private static final long SCROLL_DURATION = 500;

    // 须按属性id升序
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor};

    private final TextPaint mPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final List<String> mLines = new ArrayList<>();
    /**
     * Index of the line at rest. It is reset to 0 in `setData` and advanced modulo the list size,
     * so it stays a valid index while lines exist.
     */
    private int mIndex = 0;
    /**
     * 滚动进度 0~1
     */
    private float mFraction = 0f;
    private ValueAnimator mAnimator;

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            startScroll();
        }
    };

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Entries 0 and 1 of the `TypedArray` match textSize and textColor in ATTRS; without them
        // the text falls back to 13sp and a fixed colour.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        mPaint.setTextSize(a.getDimension(0,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics())));
        mPaint.setColor(a.getColor(1, 0xFF666666));
        a.recycle();
    }

    /**
     * 设置滚动数据，从第一条开始显示
     */
    public void setData(List<RollDataBean> data) {
        // Stopping first removes any pending runnable and running animation, so a scroll started
        // for the old list cannot advance the index of the new one.
        stop();
        mLines.clear();
        if (data != null) {
            for (RollDataBean bean : data) {
                // Null beans and empty contents are skipped, so mLines can end up shorter than
                // data, or empty, in which case nothing is drawn or scheduled.
                if (bean != null && !TextUtils.isEmpty(bean.getContent())) {
                    mLines.add(bean.getContent());
                }
            }
        }
        mIndex = 0;
        mFraction = 0f;
        // A new layout is requested because the measured width depends on the longest line.
        requestLayout();
        invalidate();
        scheduleNext();
    }

    private void scheduleNext() {
        // Removing before posting keeps at most one pending runnable, so repeated attaches or
        // `setData` calls do not stack scrolls.
        removeCallbacks(scrollRunnable);
        if (mLines.size() > 1) {
            postDelayed(scrollRunnable, STAY_DURATION);
        }
    }

    private void startScroll() {
        // The list is checked again because it can change between posting the runnable and running
        // it.
        if (mLines.size() <= 1) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(SCROLL_DURATION);
        mAnimator.addUpdateListener(animation -> {
            mFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mLines.size() > 0) {
                    // With three lines and mIndex 2, the next index is (2 + 1) % 3 = 0, back to
                    // the first line.
                    mIndex = (mIndex + 1) % mLines.size();
                }
                mFraction = 0f;
                mAnimator = null;
                invalidate();
                scheduleNext();
            }
        });
        mAnimator.start();
    }

    private void stop() {
        removeCallbacks(scrollRunnable);
        if (mAnimator != null) {
            // The field is cleared and the listeners removed before `cancel`, because `cancel`
            // fires `onAnimationEnd`, which would otherwise advance the index and schedule another
            // scroll.
            ValueAnimator animator = mAnimator;
            mAnimator = null;
            animator.removeAllListeners();
            animator.cancel();
        }
        mFraction = 0f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits one line of text and width fits the longest line, so under wrap_content the
        // view keeps one size while lines rotate.
        int textHeight = (int) Math.ceil(mPaint.descent() - mPaint.ascent());
        int textWidth = 0;
        for (String line : mLines) {
            textWidth = Math.max(textWidth, (int) Math.ceil(mPaint.measureText(line)));
        }
        setMeasuredDimension(
                resolveSize(textWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(textHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLines.isEmpty()) {
            return;
        }
        float left = getPaddingLeft();
        float availWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float lineHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Subtracting half of descent plus ascent (ascent is negative) lowers the baseline by half
        // the glyph height, which centres the text in the padded box.
        float baseline = getPaddingTop() + lineHeight / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;

        canvas.save();
        // Clipping to the padded box hides the parts of the outgoing and incoming lines that have
        // slid past its top and bottom.
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // 当前条向上移出
        drawLine(canvas, mLines.get(mIndex), left, baseline - mFraction * lineHeight, availWidth);
        // 下一条从下方移入
        if (mFraction > 0f && mLines.size() > 1) {
            // At fraction 0.5 and a line height of 40, the current line is drawn 20 above its
            // resting baseline and the next one 20 below it.
            String next = mLines.get((mIndex + 1) % mLines.size());
            drawLine(canvas, next, left, baseline + (1f - mFraction) * lineHeight, availWidth);
        }
        canvas.restore();
    }

    private void drawLine(Canvas canvas, String text, float x, float y, float availWidth) {
        // A long line is cut with an ellipsis at the available width; when padding leaves no
        // width, the text is drawn uncut.
        CharSequence shown = availWidth > 0 ? TextUtils.ellipsize(text, mPaint, availWidth, TextUtils.TruncateAt.END) : text;
        canvas.drawText(shown, 0, shown.length(), x, y, mPaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping before the superclass detaches removes the pending callback while the view is
        // still attached.
        stop();
        super.onDetachedFromWindow();
    }
}
