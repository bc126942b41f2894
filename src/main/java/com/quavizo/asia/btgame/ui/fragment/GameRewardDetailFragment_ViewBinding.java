/*
 * Connects the fragment's back and contact buttons to back() and toKefu() through debounced click
 * listeners, and detaches them again in unbind. The binding keeps the target and both views until
 * unbind clears them.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;

public class GameRewardDetailFragment_ViewBinding<T extends GameRewardDetailFragment> implements Unbinder {
    protected T target;

    /**
     * The two bound views are kept so unbind can remove their listeners.
     */
    private View view2131755214;
    private View view2131755386;

    @UiThread
    public GameRewardDetailFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source; the text names the bound
        // method for that error.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
        view2131755214 = view;
        // A debounced listener ignores a click that arrives while an earlier click is still being
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_contact_kefu, "method 'toKefu'");
        view2131755386 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toKefu();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        view2131755214.setOnClickListener(null);
        view2131755214 = null;
        view2131755386.setOnClickListener(null);
        view2131755386 = null;

        this.target = null;
    }
}
