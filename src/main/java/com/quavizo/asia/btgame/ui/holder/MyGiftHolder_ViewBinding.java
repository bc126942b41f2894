/*
 * Binds the image, game name, time and gift code views of a MyGiftHolder by id. It wires the copy
 * view to copy() and the detail view to toGameDetail(), and unbind undoes both fields and
 * listeners.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;

public class MyGiftHolder_ViewBinding<T extends MyGiftHolder> implements Unbinder {
  protected T target;

  private View tvCopyView;

  private View tvGoGameDetailView;

  @UiThread
  public MyGiftHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivGameImage = Utils.findRequiredViewAsType(source, R.id.iv_game_image, "field 'ivGameImage'", ImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvGiftCode = Utils.findRequiredViewAsType(source, R.id.tv_gift_code, "field 'tvGiftCode'", TextView.class);
    // This view is only a click target, so it is kept here for unbind instead of being stored on
    // the holder.
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'copy'");
    tvCopyView = view;
    // Debounced so a fast double tap runs copy() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_game_detail, "method 'toGameDetail'");
    tvGoGameDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toGameDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGameImage = null;
    target.tvGameName = null;
    target.tvTime = null;
    target.tvGiftCode = null;

    // Both click listeners are removed so the views no longer call the holder once it is unbound.
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    tvGoGameDetailView.setOnClickListener(null);
    tvGoGameDetailView = null;

    this.target = null;
  }
}
