/*
 * Wires the more button of an ActivitiesAnnouncementHolder. The constructor finds iv_activity_more
 * and attaches a debouncing click listener that calls toDetailPage. unbind detaches that listener
 * and drops both references.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;

public class ActivitiesAnnouncementHolder_ViewBinding<T extends ActivitiesAnnouncementHolder> implements Unbinder {
  protected T target;

  private View view2131755564;

  @UiThread
  public ActivitiesAnnouncementHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the view is missing, and the string names the bound method in
    // that error.
    view = Utils.findRequiredView(source, R.id.iv_activity_more, "method 'toDetailPage'");
    view2131755564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDetailPage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Because target is set to null at the end, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131755564.setOnClickListener(null);
    view2131755564 = null;

    target = null;
  }
}
