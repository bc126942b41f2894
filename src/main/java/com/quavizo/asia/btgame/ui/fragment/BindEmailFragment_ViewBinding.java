/*
 * Connects btn_bind_email in the BindEmailFragment layout to its bindEmail method through a
 * DebouncingOnClickListener. unbind removes the listener, drops the references and throws if it is
 * called a second time.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;

public class BindEmailFragment_ViewBinding<T extends BindEmailFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can clear its listener.
   */
  private View btnBindEmailView;

  @UiThread
  public BindEmailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_bind_email, "method 'bindEmail'");
    btnBindEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindEmail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target has been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    btnBindEmailView.setOnClickListener(null);
    btnBindEmailView = null;

    this.target = null;
  }
}
