/*
 * Binds the name, detail, time, total and status views of a GameRewardListHolder by id, throwing
 * if one is missing or mistyped. It also routes taps on the detail view to detail(). unbind clears
 * the fields and removes that click listener.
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

public class GameRewardListHolder_ViewBinding<T extends GameRewardListHolder> implements Unbinder {
  protected T target;

  private View tvGameRewardDetailView;

  @UiThread
  public GameRewardListHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // One lookup serves both as the field and as the click target; the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.tv_game_reward_detail, "field 'tvGameRewardDetail' and method 'detail'");
    target.tvGameRewardDetail = Utils.castView(view, R.id.tv_game_reward_detail, "field 'tvGameRewardDetail'", TextView.class);
    tvGameRewardDetailView = view;
    // The debouncing listener drops repeated taps in quick succession, so detail() isn't run twice
    // by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detail();
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvGameRewardDetail = null;
    target.tvTime = null;
    target.tvTotal = null;
    target.mTvStatus = null;

    // Removing the listener stops the view from calling into the holder after unbind; the view is
    // kept only so this can be done.
    tvGameRewardDetailView.setOnClickListener(null);
    tvGameRewardDetailView = null;

    this.target = null;
  }
}
