/*
 * Binds the splash activity's views with Butter Knife. The constructor looks up four required
 * views in source, stores them in the target's fields and wires the skip text's click to
 * `target.skip()`; `unbind` reverses all of this. `unbind` can run only once, because it clears
 * the target and throws on a second call.
 */
package com.quavizo.btgame.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.widget.imageview.BaseImageView;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  private View tvSkipView;

  @UiThread
  public SplashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    // The skip view is also kept in a field of this binding, so `unbind` can remove its click
    // listener after the target's own field is nulled.
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'skip'");
    target.mTvSkip = Utils.castView(view, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
    tvSkipView = view;
    // `DebouncingOnClickListener` ignores further clicks until the current one has been handled,
    // so a quick double tap calls `skip` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    target.flWelcome = Utils.findRequiredViewAsType(source, R.id.fl_welcome, "field 'flWelcome'", FrameLayout.class);
    target.img_welcome = Utils.findRequiredViewAsType(source, R.id.img_welcome, "field 'img_welcome'", BaseImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails, instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mTvSkip = null;
    target.flWelcome = null;
    target.img_welcome = null;

    tvSkipView.setOnClickListener(null);
    tvSkipView = null;

    this.target = null;
  }
}
