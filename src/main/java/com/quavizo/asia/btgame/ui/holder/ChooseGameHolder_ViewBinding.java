/*
 * Binds the text view and check box of a ChooseGameHolder by id, throwing if either is missing or
 * mistyped. unbind clears both fields.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;

public class ChooseGameHolder_ViewBinding<T extends ChooseGameHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseGameHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.addCheckBox = Utils.findRequiredViewAsType(source, R.id.add_checkbox, "field 'addCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws when called again after target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv = null;
    target.addCheckBox = null;

    this.target = null;
  }
}
