/*
 * Connects LoginFragment to its layout. The arrow image is stored in mIvArrowDown and also opens
 * the account picker, the password-visibility checkbox forwards its checked changes, and the
 * cancel, login, register and forgot-password views forward their clicks. Every view is looked up
 * as required, so a missing id fails when the bindings are made. unbind detaches each listener,
 * clears the field and the target, and throws if the bindings were already cleared.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  protected T target;

  /**
   * Each kept view lets unbind remove exactly the listener that was set on it.
   */
  private View arrowDownView;

  private View view2131755411;

  private View view2131755408;

  private View view2131755412;

  private View view2131755413;

  private View view2131755414;

  @UiThread
  public LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView checks that the view really
    // is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_arrow_down, "field 'mIvArrowDown' and method 'showLoggedAccount'");
    target.mIvArrowDown = Utils.castView(view, R.id.iv_arrow_down, "field 'mIvArrowDown'", ImageView.class);
    arrowDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLoggedAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_password_visible, "method 'onCheckedChanged'");
    view2131755411 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    view2131755408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    view2131755412 = view;
    // Debounced, so repeated taps that arrive before the listener re-enables itself trigger login
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'register'");
    view2131755413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pswd, "method 'resetPswd'");
    view2131755414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPswd();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvArrowDown = null;

    arrowDownView.setOnClickListener(null);
    arrowDownView = null;
    ((CompoundButton) view2131755411).setOnCheckedChangeListener(null);
    view2131755411 = null;
    view2131755408.setOnClickListener(null);
    view2131755408 = null;
    view2131755412.setOnClickListener(null);
    view2131755412 = null;
    view2131755413.setOnClickListener(null);
    view2131755413 = null;
    view2131755414.setOnClickListener(null);
    view2131755414 = null;

    this.target = null;
  }
}
