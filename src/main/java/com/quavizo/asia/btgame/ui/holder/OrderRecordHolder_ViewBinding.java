/*
 * Binds the tab cell and the four text columns of an OrderRecordHolder row, and sends debounced
 * taps on the tab cell to showDetail. The constructor assigns the holder's fields and keeps the
 * tapped view so that unbind can detach its listener. unbind clears every field, removes the
 * listener and sets target to null, so a second call throws.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;

public class OrderRecordHolder_ViewBinding<T extends OrderRecordHolder> implements Unbinder {
    protected T target;
    private View view2131755652;

    @UiThread
    public OrderRecordHolder_ViewBinding(final T target, View source) {
        this.target = target;
        // One view serves as both the flTab field and the click source, so the error text names
        // both, and unbind clears both.
        View view = Utils.findRequiredView(source, R.id.fl_tab, "field 'flTab' and method 'showDetail'");
        target.flTab = view;
        this.view2131755652 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.showDetail();
            }
        });
        target.mTvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab_1, "field 'mTvTab1'", TextView.class);
        target.mTvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab_2, "field 'mTvTab2'", TextView.class);
        target.mTvTab3 = Utils.findRequiredViewAsType(source, R.id.tv_tab_3, "field 'mTvTab3'", TextView.class);
        target.mTvTab4 = Utils.findRequiredViewAsType(source, R.id.tv_tab_4, "field 'mTvTab4'", TextView.class);
    }

    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.flTab = null;
        target.mTvTab1 = null;
        target.mTvTab2 = null;
        target.mTvTab3 = null;
        target.mTvTab4 = null;
        // Removing the listener drops the anonymous class's captured reference to the holder.
        view2131755652.setOnClickListener(null);
        view2131755652 = null;
        this.target = null;
    }
}
