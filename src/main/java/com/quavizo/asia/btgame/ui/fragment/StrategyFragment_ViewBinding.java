/*
 * Routes clicks on the btn_finish view of the given layout to StrategyFragment.btnFinish() through
 * a debouncing listener, and stores the view in view2131624113. unbind() removes that listener and
 * drops both references, so it must be called at most once; the second call throws
 * IllegalStateException.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;

public class StrategyFragment_ViewBinding<T extends StrategyFragment> implements Unbinder {
  protected T target;

  private View view2131624113;

  @UiThread
  public StrategyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if btn_finish is absent from source, naming btnFinish in the error.
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'btnFinish'");
    view2131624113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131624113.setOnClickListener(null);
    view2131624113 = null;

    this.target = null;
  }
}
