/*
 * A ButterKnife binder: on construction it finds the required XRecyclerView with id lRecyclerView
 * in the source view and assigns it to the fragment's mLRecyclerView. unbind clears that field and
 * drops the target. A second unbind throws IllegalStateException because the target is already
 * null.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.asia.btgame.R;

public class ActivitiesCenterFragment_ViewBinding<T extends ActivitiesCenterFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ActivitiesCenterFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'mLRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLRecyclerView = null;

    this.target = null;
  }
}
