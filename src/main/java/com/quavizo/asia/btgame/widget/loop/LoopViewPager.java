package com.quavizo.asia.btgame.widget.loop;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可自动轮播的 ViewPager：到最后一页后回到第一页；手指按住时暂停
 */
public class LoopViewPager extends ViewPager {

    /**
     * 自动翻页间隔(ms)
     */
    private static final long LOOP_INTERVAL = 3000;

    private boolean isAutoLoop = false;

    private final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                int next = (getCurrentItem() + 1) % getAdapter().getCount();
                setCurrentItem(next, next != 0);
            }
            scheduleNext();
        }
    };

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开启/关闭自动轮播
     */
    public void autoLoop(boolean auto) {
        isAutoLoop = auto;
        removeCallbacks(loopRunnable);
        scheduleNext();
    }

    private void scheduleNext() {
        removeCallbacks(loopRunnable);
        if (isAutoLoop) {
            postDelayed(loopRunnable, LOOP_INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(loopRunnable);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scheduleNext();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(loopRunnable);
        super.onDetachedFromWindow();
    }
}
