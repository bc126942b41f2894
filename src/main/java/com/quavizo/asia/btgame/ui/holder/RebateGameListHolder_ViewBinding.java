/*
 * Gives the apply reward view a debounced click listener that calls applyReward on the holder. It
 * binds no fields, since the holder finds its own views in init. unbind detaches the listener and
 * clears target, and throws if it is called again.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;

public class RebateGameListHolder_ViewBinding<T extends RebateGameListHolder> implements Unbinder {
    protected T target;
    private View view2131755681;

    @UiThread
    public RebateGameListHolder_ViewBinding(final T target, View source) {
        this.target = target;
        // The lookup fails if ll_apply_reward is missing from source.
        View view = Utils.findRequiredView(source, R.id.ll_apply_reward, "method 'applyReward'");
        this.view2131755681 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.applyReward();
            }
        });
    }

    @CallSuper
    public void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.view2131755681.setOnClickListener(null);
        this.view2131755681 = null;
        this.target = null;
    }
}
