/*
 * Binds MessageFragment's annotated fields to views found in the given root view and routes clicks
 * on tv_read_all to readAll through a debouncing listener. unbind clears these references again so
 * the fragment no longer holds its views.
 */
package com.quavizo.asia.btgame.ui.fragment.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.quavizo.asia.btgame.R;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  private View readAllView;

  @UiThread
  public MessageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing one of these ids throws an error naming the
    // field instead of leaving the field null.
    target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", ImageView.class);
    target.layoutNoData = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layoutNoData'");
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'mListView'", SwipeMenuListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_read_all, "method 'readAll'");
    readAllView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so readAll is not run several times
    // for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readAll();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_no_data = null;
    target.layoutNoData = null;
    target.mListView = null;

    // Removing the listener drops the anonymous listener's hold on the fragment.
    readAllView.setOnClickListener(null);
    readAllView = null;

    this.target = null;
  }
}
