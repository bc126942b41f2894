/*
 * Routes clicks on the btn_recharge view of the given layout to the target's btnSave() through a
 * debouncing listener, and keeps that view in view2131624447 so unbind() can detach it. unbind()
 * may run only once, because it clears target and a second call throws.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;

public class SettingPayPasswordFragment_ViewBinding<T extends SettingPayPasswordFragment> implements Unbinder {
  protected T target;

  private View view2131624447;

  @UiThread
  public SettingPayPasswordFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no btn_recharge, and the string names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'btnSave'");
    view2131624447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131624447.setOnClickListener(null);
    view2131624447 = null;

    this.target = null;
  }
}
