/*
 * Makes a tap on the message item's root view, or on its "for more" text, call goToCommentDetail
 * on the target holder. The constructor finds both views in the source view, keeps them in fields
 * and gives each a debounced click listener. unbind undoes this. It must come after the
 * constructor and can run only once, because a second call finds target null and throws.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;

public class MessageInteractiveHolder_ViewBinding<T extends MessageInteractiveHolder> implements Unbinder {
    protected T target;
    private View view2131755218;
    private View view2131755623;

    @UiThread
    public MessageInteractiveHolder_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // The quoted string only describes this binding in the failure message, which is raised
        // when the id is missing from source.
        view = Utils.findRequiredView(source, R.id.rootView, "method 'goToCommentDetail'");
        this.view2131755218 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.goToCommentDetail();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_for_more, "method 'goToCommentDetail'");
        this.view2131755623 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.goToCommentDetail();
            }
        });
    }

    @CallSuper
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing each listener drops the anonymous class's reference to the holder, so a
        // detached row no longer calls into it.
        this.view2131755218.setOnClickListener(null);
        this.view2131755218 = null;
        this.view2131755623.setOnClickListener(null);
        this.view2131755623 = null;
        this.target = null;
    }
}
