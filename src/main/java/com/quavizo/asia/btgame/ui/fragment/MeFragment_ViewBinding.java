/*
 * Wires three views of MeFragment's layout to its methods: the pay row to payPassword, the modify
 * row to modifyPassword and the log-out button to logout. No fields of the fragment are bound, so
 * unbind only detaches the three click listeners and drops the target. A second call to unbind
 * throws.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  protected T target;

  private View view2131755424;

  private View view2131755426;

  private View view2131755427;

  @UiThread
  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_pay, "method 'payPassword'");
    view2131755424 = view;
    // Each click goes through a debouncing listener, which ignores further clicks until it
    // re-enables itself, so a quick double tap on log-out calls logout only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_modify, "method 'modifyPassword'");
    view2131755426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogOut, "method 'logout'");
    view2131755427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    view2131755424.setOnClickListener(null);
    view2131755424 = null;
    view2131755426.setOnClickListener(null);
    view2131755426 = null;
    view2131755427.setOnClickListener(null);
    view2131755427 = null;

    this.target = null;
  }
}
