/*
 * Connects four views in the ApplyRewardFragment layout to its click methods. The constructor
 * looks up each required view by id, keeps it, and attaches a DebouncingOnClickListener that calls
 * chooseServer, rewardRecord, commit or clearAmount. unbind removes those listeners, drops the
 * references and throws if it is called a second time.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;

public class ApplyRewardFragment_ViewBinding<T extends ApplyRewardFragment> implements Unbinder {
  protected T target;

  /**
   * These view references are kept only so unbind can clear their listeners.
   */
  private View tvHistoryView;

  private View tvApplyRecordView;

  private View btnCommitView;

  private View ivClosedView;

  @UiThread
  public ApplyRewardFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source; the text names the handler in that
    // error.
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'chooseServer'");
    tvHistoryView = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseServer();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply_record, "method 'rewardRecord'");
    tvApplyRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'commit'");
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_closed, "method 'clearAmount'");
    ivClosedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearAmount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, since the views were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    tvHistoryView.setOnClickListener(null);
    tvHistoryView = null;
    tvApplyRecordView.setOnClickListener(null);
    tvApplyRecordView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    ivClosedView.setOnClickListener(null);
    ivClosedView = null;

    this.target = null;
  }
}
