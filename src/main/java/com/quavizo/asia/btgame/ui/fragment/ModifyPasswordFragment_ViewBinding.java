/*
 * Wires the confirm button to ModifyPasswordFragment.confirm through a debouncing click listener.
 * It keeps the button view so unbind can detach the listener. findRequiredView fails if the layout
 * has no btn_confirm.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;

public class ModifyPasswordFragment_ViewBinding<T extends ModifyPasswordFragment> implements Unbinder {
  protected T target;

  private View view2131755215;

  @UiThread
  public ModifyPasswordFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    view2131755215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131755215.setOnClickListener(null);
    view2131755215 = null;

    this.target = null;
  }
}
