/*
 * Wires the registration screen's views to its handlers. Both password-visibility checkboxes
 * forward to onCheckedChanged, and the agreement link forwards to agreement through a debouncing
 * click listener that suppresses rapid repeat clicks. The constructor keeps each found view so
 * unbind can detach the same listeners later. unbind works once; a second call throws
 * IllegalStateException because target has already been cleared.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;

public class RegisterFragment_ViewBinding<T extends RegisterFragment> implements Unbinder {
  protected T target;

  private View passwordVisibleView;

  private View passwordVisibleConfirmView;

  private View userAgreementView;

  @UiThread
  public RegisterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the description string names the
    // handler in the error message.
    view = Utils.findRequiredView(source, R.id.cb_password_visible, "method 'onCheckedChanged'");
    passwordVisibleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1
          );
        }
      }
    );
    view = Utils.findRequiredView(source, R.id.cb_password_visible_confirm, "method 'onCheckedChanged'");
    passwordVisibleConfirmView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1
          );
        }
      }
    );
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'agreement'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreement();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Listeners are removed and references dropped so the views no longer hold the fragment after
    // unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    ((CompoundButton) passwordVisibleView).setOnCheckedChangeListener(null);
    passwordVisibleView = null;
    ((CompoundButton) passwordVisibleConfirmView).setOnCheckedChangeListener(null);
    passwordVisibleConfirmView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;

    this.target = null;
  }
}
