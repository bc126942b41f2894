/*
 * Wires the gift row's detail link and receive button to GiftHolder.cardDetail and cardReceive,
 * using debouncing click listeners. Both views are required: findRequiredView throws when the
 * layout lacks either id. The views are kept so unbind can detach the listeners. unbind works
 * once; a second call throws because target is cleared at the end.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;

public class GiftHolder_ViewBinding<T extends GiftHolder> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove its click listener and drop the reference.
   */
  private View view2131755610;

  /**
   * Held for the same reason, for the receive button.
   */
  private View view2131755612;

  @UiThread
  public GiftHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_card_detail, "method 'cardDetail'");
    view2131755610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_receive, "method 'cardReceive'");
    view2131755612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardReceive();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target marks bindings already cleared, which is what makes a repeated unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131755610.setOnClickListener(null);
    view2131755610 = null;
    view2131755612.setOnClickListener(null);
    view2131755612 = null;

    this.target = null;
  }
}
