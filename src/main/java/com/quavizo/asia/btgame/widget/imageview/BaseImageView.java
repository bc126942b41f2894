/*
 * Adds to `ImageView` one helper that loads a URL through Glide with a placeholder, full disk
 * caching and no fade-in.
 */
package com.quavizo.asia.btgame.widget.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 可直接加载网络图片的 ImageView
 */
public class BaseImageView extends ImageView {

    public BaseImageView(Context context) {
        super(context);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 加载图片，不使用淡入动画；加载中和失败时显示 placeholderResId
     */
    public void loadImageNoFade(String url, int placeholderResId) {
        // `DiskCacheStrategy.ALL` caches both the fetched data and the decoded result, so a repeat
        // load of the same url can be served from disk. The placeholder also covers failed loads,
        // so the view never stays blank after an error.
        Glide.with(getContext())
                .load(url)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(this);
    }
}
