/*
 * A ButterKnife binder: on construction it assigns the required WebView with id webView to the
 * fragment's mWebView. unbind nulls that field and the target, and calling unbind a second time
 * throws IllegalStateException.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;

public class AgreementFragment_ViewBinding<T extends AgreementFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AgreementFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;

    this.target = null;
  }
}
