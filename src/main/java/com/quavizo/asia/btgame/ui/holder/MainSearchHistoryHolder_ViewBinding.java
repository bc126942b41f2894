/*
 * Attaches a debouncing click listener to the delete icon that calls
 * MainSearchHistoryHolder.ivDelete, and removes it in unbind. The icon is required, so a layout
 * without R.id.iv_delete makes construction throw. unbind throws if called a second time, since it
 * clears target.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;

public class MainSearchHistoryHolder_ViewBinding<T extends MainSearchHistoryHolder> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the listener and drop the reference.
   */
  private View view2131755676;

  @UiThread
  public MainSearchHistoryHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'ivDelete'");
    view2131755676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivDelete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131755676.setOnClickListener(null);
    view2131755676 = null;

    this.target = null;
  }
}
