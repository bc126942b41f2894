/*
 * Binds the image and time views of an Activities2Holder by id, and fails at once if either view
 * is missing or of the wrong type. unbind clears them.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.widget.imageview.BaseImageView;

public class Activities2Holder_ViewBinding<T extends Activities2Holder> implements Unbinder {
  protected T target;

  @UiThread
  public Activities2Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivGameImage = Utils.findRequiredViewAsType(source, R.id.iv_game_image, "field 'ivGameImage'", BaseImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGameImage = null;
    target.tvTime = null;

    this.target = null;
  }
}
