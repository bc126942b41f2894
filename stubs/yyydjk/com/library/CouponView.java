/*
 * Stand-in for CouponView (yyydjk.com.library, an outside library no registry serves), written
 * from the project's callers: a layout holding a coupon's views.
 */
package yyydjk.com.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A LinearLayout used as the coupon box of a server row. */
public class CouponView extends LinearLayout {

    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
