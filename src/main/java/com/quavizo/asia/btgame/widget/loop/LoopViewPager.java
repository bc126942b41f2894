/*
 * A ViewPager whose autoLoop switch has no effect, so pages change only by swiping or
 * setCurrentItem.
 */
package com.quavizo.asia.btgame.widget.loop;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * 轮播用的 ViewPager，只有 AbstractGameHomeFragment.initBanner2 引用（该方法没有调用方）
 */
public class LoopViewPager extends ViewPager {

    /**
     * With only this constructor, layout XML cannot inflate the view; create it in code.
     */
    public LoopViewPager(Context context) {
        super(context);
    }

    /**
     * 自动轮播开关：initBanner2 不会被调用，这里不做轮播
     */
    public void autoLoop(boolean auto) {
    }
}
