/*
 * Wires the feedback fragment's views for the ButterKnife binder. The constructor finds three
 * required views and assigns them to the fragment's fields. It then attaches debouncing click
 * listeners that call commit for the submit button and the theme chooser for both the label and
 * its arrow. The clicked views are kept in fields so unbind can detach their listeners and drop
 * all references; unbind is meant to run once, after the constructor.
 */
package com.quavizo.asia.btgame.ui.fragment.kefu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;

public class FeedbackFragment_ViewBinding<T extends FeedbackFragment> implements Unbinder {
    protected T target;

    private View btnCommitView;
    private View tvFeedbackThemeView;
    private View ivChooseFeedbackThemeView;

    @UiThread
    public FeedbackFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, and the description string names the field in that error.
        target.tvInstructions = Utils.findRequiredViewAsType(source, R.id.tv_instructions, "field 'tvInstructions'", TextView.class);
        target.etFeedBack = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedBack'", TextView.class);
        target.mEtUserQqNumber = Utils.findRequiredViewAsType(source, R.id.et_user_qq_number, "field 'mEtUserQqNumber'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_commit, "method 'commit'");
        btnCommitView = view;
        // The debouncing listener drops repeat clicks until the main thread has run again, so a
        // quick double tap calls commit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.commit();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_feedback_theme, "method 'chooseFeedBackTheme'");
        tvFeedbackThemeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseFeedBackTheme();
            }
        });

        // A second view is bound to the same method, so tapping either the label or the arrow
        // opens the chooser.
        view = Utils.findRequiredView(source, R.id.iv_choose_feedback_theme, "method 'chooseFeedBackTheme'");
        ivChooseFeedbackThemeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseFeedBackTheme();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already cleared and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvInstructions = null;
        target.etFeedBack = null;
        target.mEtUserQqNumber = null;

        btnCommitView.setOnClickListener(null);
        btnCommitView = null;

        tvFeedbackThemeView.setOnClickListener(null);
        tvFeedbackThemeView = null;

        ivChooseFeedbackThemeView.setOnClickListener(null);
        ivChooseFeedbackThemeView = null;

        // Clearing target last is what makes a repeated unbind fail the check above.
        this.target = null;
    }
}
