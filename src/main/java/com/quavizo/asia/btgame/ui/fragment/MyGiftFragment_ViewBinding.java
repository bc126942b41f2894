/*
 * A ButterKnife binder: on construction it fills three fragment fields, namely the no-data layout
 * as a plain View, its ImageView and the RecyclerView, each of which must exist in the source
 * view. unbind nulls all three and drops the target, and a repeated unbind throws
 * IllegalStateException.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;

public class MyGiftFragment_ViewBinding<T extends MyGiftFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyGiftFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent, so the bound layout has to contain all three
    // ids.
    target.layoutNoData = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layoutNoData'");
    target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutNoData = null;
    target.iv_no_data = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
