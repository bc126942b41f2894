/*
 * Connects ApplyNewRewardFragment to its inflated layout. The constructor assigns four required
 * view fields and attaches click listeners that forward the two tab buttons to switchTab and the
 * record button to rewardRecord. The clicked views are kept so unbind can detach their listeners
 * and drop the references. unbind then clears the target, so a second call throws.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;

public class ApplyNewRewardFragment_ViewBinding<T extends ApplyNewRewardFragment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated call is detected.
   */
  protected T target;

  private View tabRebateApplicationView;

  private View tabRebateGuideView;

  private View tvApplyRecordView;

  @UiThread
  public ApplyNewRewardFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", FrameLayout.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    // findRequiredView fails when the id is missing from the layout, and the given description
    // appears in its message.
    view = Utils.findRequiredView(source, R.id.tab_rebate_application, "method 'switchTab'");
    tabRebateApplicationView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks. switchTab receives the clicked
    // view, so its id picks the tab.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_rebate_guide, "method 'switchTab'");
    tabRebateGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchTab(p0);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears every bound field and listener so the views can be released.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.layoutNoData = null;
    target.ivNoData = null;
    target.mSwipeRefreshLayout = null;

    tabRebateApplicationView.setOnClickListener(null);
    tabRebateApplicationView = null;
    tabRebateGuideView.setOnClickListener(null);
    tabRebateGuideView = null;
    tvApplyRecordView.setOnClickListener(null);
    tvApplyRecordView = null;

    this.target = null;
  }
}
