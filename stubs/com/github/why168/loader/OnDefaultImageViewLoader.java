/*
 * Stand-in for OnDefaultImageViewLoader of LoopViewPagerLayout (com.github.why168, an outside
 * library no registry serves), written from the project's callers.
 */
package com.github.why168.loader;

import android.widget.ImageView;

/** Loads a banner's image (BannerInfo.url) into the ImageView of its page. */
public abstract class OnDefaultImageViewLoader {
    public abstract void onLoadImageView(ImageView view, Object url);
}
