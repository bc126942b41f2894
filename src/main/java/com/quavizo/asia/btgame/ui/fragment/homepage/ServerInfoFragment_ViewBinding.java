/*
 * Links ServerInfoFragment's annotated fields to views found by id in the layout. Clicks on the
 * three tab buttons go to switchTab and clicks on the floating button go to onClickFab. The
 * constructor fills the target's fields and keeps each clickable view, so unbind can detach its
 * listener. unbind clears the fields, the listeners and the target, and a second call throws
 * IllegalStateException.
 */
package com.quavizo.asia.btgame.ui.fragment.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;

public class ServerInfoFragment_ViewBinding<T extends ServerInfoFragment> implements Unbinder {
  /**
   * Set to null by unbind, which uses the null value to detect a repeated call.
   */
  protected T target;

  /**
   * Each kept view is the one given a click listener, held only so unbind can remove that
   * listener.
   */
  private View view2131755486;

  private View view2131755487;

  private View view2131755488;

  private View view2131755492;

  @UiThread
  public ServerInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is missing from the layout or the view has a
    // different type.
    target.rgServer = Utils.findRequiredViewAsType(source, R.id.rg_server, "field 'rgServer'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tab_server_today, "field 'tabServerToday' and method 'switchTab'");
    target.tabServerToday = Utils.castView(view, R.id.tab_server_today, "field 'tabServerToday'", RadioButton.class);
    view2131755486 = view;
    // The debouncing listener ignores rapid repeated taps on a button, then hands the clicked view
    // to switchTab, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_server_tomorrow, "field 'tabServerTomorrow' and method 'switchTab'");
    target.tabServerTomorrow = Utils.castView(view, R.id.tab_server_tomorrow, "field 'tabServerTomorrow'", RadioButton.class);
    view2131755487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_server_history, "field 'tabServerHistory' and method 'switchTab'");
    target.tabServerHistory = Utils.castView(view, R.id.tab_server_history, "field 'tabServerHistory'", RadioButton.class);
    view2131755488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchTab(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'mFab' and method 'onClickFab'");
    target.mFab = Utils.castView(view, R.id.fab, "field 'mFab'", FloatingActionButton.class);
    view2131755492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFab();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast on a second unbind instead of dereferencing the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rgServer = null;
    target.tabServerToday = null;
    target.tabServerTomorrow = null;
    target.tabServerHistory = null;
    target.mViewPager = null;
    target.mFab = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so views that
    // outlive the binding no longer reach it.
    view2131755486.setOnClickListener(null);
    view2131755486 = null;
    view2131755487.setOnClickListener(null);
    view2131755487 = null;
    view2131755488.setOnClickListener(null);
    view2131755488 = null;
    view2131755492.setOnClickListener(null);
    view2131755492 = null;

    this.target = null;
  }
}
