/*
 * Binds the icon, name and time views of an ActivitiesHolder from its item view by id, throwing if
 * a view is missing or mistyped. unbind nulls them.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;

public class ActivitiesHolder_ViewBinding<T extends ActivitiesHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ActivitiesHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.gameIconIV = Utils.findRequiredViewAsType(source, R.id.gameIconIV, "field 'gameIconIV'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gameIconIV = null;
    target.tvName = null;
    target.tvTime = null;

    this.target = null;
  }
}
