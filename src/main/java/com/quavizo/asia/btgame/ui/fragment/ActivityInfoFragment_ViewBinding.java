/*
 * Connects the error view of ActivityInfoFragment to its reLoad method and disconnects it in
 * unbind. The constructor finds fl_error_page in the source view and fails if it is absent. It
 * then sets a debouncing click listener that calls target.reLoad, and keeps the view in a field so
 * unbind can remove the listener.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;

public class ActivityInfoFragment_ViewBinding<T extends ActivityInfoFragment> implements Unbinder {
    protected T target;

    private View view2131755292;

    @UiThread
    public ActivityInfoFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.fl_error_page, "method 'reLoad'");
        view2131755292 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reLoad();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        view2131755292.setOnClickListener(null);
        view2131755292 = null;

        target = null;
    }
}
