/*
 * Routes clicks on the btnSurePay view of the given layout to StoreRmbFragment.pay() through a
 * debouncing listener, and keeps the view in view2131624279 so unbind() can detach it. unbind()
 * clears the listener and both references, and a second call finds target null and throws.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;

public class StoreRmbFragment_ViewBinding<T extends StoreRmbFragment> implements Unbinder {
  protected T target;

  private View view2131624279;

  @UiThread
  public StoreRmbFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This lookup throws if the layout lacks btnSurePay, naming pay in its message.
    view = Utils.findRequiredView(source, R.id.btnSurePay, "method 'pay'");
    view2131624279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131624279.setOnClickListener(null);
    view2131624279 = null;

    this.target = null;
  }
}
