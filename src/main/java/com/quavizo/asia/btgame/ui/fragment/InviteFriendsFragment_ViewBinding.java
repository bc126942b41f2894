/*
 * Connects InviteFriendsFragment to its layout. The constructor looks up the two count text views
 * into the fragment's fields and makes the invite and reward-detail views call inviteFriends and
 * rewardDetail; unbind reverses all of this. Each required lookup fails when its id is missing
 * from the layout. unbind may run only once, because a second call finds target already null and
 * throws.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;

public class InviteFriendsFragment_ViewBinding<T extends InviteFriendsFragment> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so that unbind can detach the listeners set on them.
   */
  private View view2131755406;

  private View view2131755402;

  @UiThread
  public InviteFriendsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvCountPeople = Utils.findRequiredViewAsType(source, R.id.tv_count_people, "field 'tvCountPeople'", TextView.class);
    target.tvSumGold = Utils.findRequiredViewAsType(source, R.id.tv_sum_gold, "field 'tvSumGold'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_invite_friends, "method 'inviteFriends'");
    view2131755406 = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls inviteFriends only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteFriends();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reward_detail, "method 'rewardDetail'");
    view2131755402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardDetail();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCountPeople = null;
    target.tvSumGold = null;

    view2131755406.setOnClickListener(null);
    view2131755406 = null;
    view2131755402.setOnClickListener(null);
    view2131755402 = null;

    this.target = null;
  }
}
