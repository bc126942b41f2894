/*
 * Shrinks and fades pages by their distance from centre; only on API 21+, where setElevation
 * exists.
 */
package com.quavizo.asia.btgame.ui.inter;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class GalleryTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (Build.VERSION.SDK_INT >= 21) {
            // At position 0 scale and alpha are 1; at ±1 they are 0.5.
            float normalizedposition = Math.abs(position);
            page.setScaleX(1 - normalizedposition * 0.5f);
            page.setScaleY(1 - normalizedposition * 0.5f);
            page.setAlpha(1 - normalizedposition * 0.5f);
            // At position 0 the pivot is at 0.875 of the width: (1 − 0 + 0.75) × 0.5.
            page.setPivotX(page.getWidth() * 0.5f * ((1 - position) - ((position > 0) ? 1 : (-1)) * .75f));
            page.setElevation((position > -0.25) && (position < 0.25) ? 1 : 0);
        }
    }
}
