/*
 * Connects the four buttons of the customer service center to the fragment's click methods for the
 * ButterKnife binder, with no fields to inject. Each button is found as a required view, kept in a
 * field and given a debouncing listener that calls feedback, copyHotmail, addFacebookGroup or
 * toQuick. Unbind detaches every listener, drops the views and clears target, after which a second
 * unbind throws.
 */
package com.quavizo.asia.btgame.ui.fragment.kefu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;

public class KefuCenterFragment_ViewBinding<T extends KefuCenterFragment> implements Unbinder {
    protected T target;

    private View btnFeedView;
    private View btnCopyView;
    private View btnAddView;
    private View btnServerView;

    @UiThread
    public KefuCenterFragment_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws with this description if the layout lacks the button, so a
        // missing id fails when binding rather than on a tap.
        view = Utils.findRequiredView(source, R.id.btnFeed, "method 'feedback'");
        btnFeedView = view;
        // The debouncing listener drops repeat clicks until the main thread has run again, so a
        // quick double tap triggers one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedback();
            }
        });

        view = Utils.findRequiredView(source, R.id.btnCopy, "method 'copyHotmail'");
        btnCopyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.copyHotmail();
            }
        });

        view = Utils.findRequiredView(source, R.id.btnAdd, "method 'addFacebookGroup'");
        btnAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addFacebookGroup();
            }
        });

        view = Utils.findRequiredView(source, R.id.btnServer, "method 'toQuick'");
        btnServerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toQuick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Removing the listeners stops the buttons from holding a reference to the fragment after
        // unbind.
        btnFeedView.setOnClickListener(null);
        btnFeedView = null;
        btnCopyView.setOnClickListener(null);
        btnCopyView = null;
        btnAddView.setOnClickListener(null);
        btnAddView = null;
        btnServerView.setOnClickListener(null);
        btnServerView = null;

        target = null;
    }
}
