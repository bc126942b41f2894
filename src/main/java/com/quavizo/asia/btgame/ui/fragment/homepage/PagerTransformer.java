/*
 * Scales and rotates ViewPager pages around the Y axis according to their offset from the centre,
 * for a card-flip style swipe.
 */
package com.quavizo.asia.btgame.ui.fragment.homepage;

import android.support.v4.view.ViewPager;
import android.view.View;

public class PagerTransformer implements ViewPager.PageTransformer {

    private static final float MIN_ALPHA = 0.5f;
    private static final float MIN_SCALE = 0.85f;

    private static final float MAX_ROTATE = 30;

    @Override
    public void transformPage(View page, float position) {
        // Scale shrinks as a page moves away from centre but never goes below 0.85; for example
        // position 0.5 gives max(0.85, 0.5) = 0.85 and rotate 10 degrees.
        float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float rotate = 20 * Math.abs(position);

        // Pages left of -1 keep whatever scale and rotation they were last given.
        if (position < -1) {
            // pages beyond the left edge are left untouched
        } else if (position < 0) {
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setRotationY(rotate);
        } else if (position >= 0 && position < 1) {
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setRotationY(-rotate);
        } else if (position >= 1) {
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setRotationY(-rotate);
        }
    }
}
