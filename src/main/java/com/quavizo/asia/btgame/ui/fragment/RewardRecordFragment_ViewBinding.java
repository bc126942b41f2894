/*
 * Fills the reward record screen's annotated fields with views found by id and connects the
 * customer service icon to goToKefu through a debouncing click listener. unbind nulls those
 * fields, removes the click listener and clears target. A second unbind therefore throws
 * IllegalStateException.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.asia.btgame.R;

public class RewardRecordFragment_ViewBinding<T extends RewardRecordFragment> implements Unbinder {
  protected T target;

  private View kefuView;

  @UiThread
  public RewardRecordFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated class, and the
    // message names the field.
    target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", ImageView.class);
    target.layoutNoData = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layoutNoData'");
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", LinearLayout.class);
    target.mLRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mLRecyclerView'", XRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_kefu, "method 'goToKefu'");
    kefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToKefu();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the fragment from holding views once unbind has run.
    target.iv_no_data = null;
    target.layoutNoData = null;
    target.mRootView = null;
    target.mLRecyclerView = null;

    kefuView.setOnClickListener(null);
    kefuView = null;

    this.target = null;
  }
}
