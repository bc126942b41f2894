/*
 * Binds the amount and TWD text views and the item layout of a StoreRmbHolder by id, throwing if
 * one is missing or mistyped. unbind clears all three.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;

public class StoreRmbHolder_ViewBinding<T extends StoreRmbHolder> implements Unbinder {
  protected T target;

  @UiThread
  public StoreRmbHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvTWD = Utils.findRequiredViewAsType(source, R.id.tvTWD, "field 'tvTWD'", TextView.class);
    // The llStore field is bound to the view with id llItem.
    target.llStore = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llStore'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNum = null;
    target.tvTWD = null;
    target.llStore = null;

    this.target = null;
  }
}
