/*
 * Wires ServerHolder to its views. The constructor finds the required views in source, fills the
 * holder's @BindView fields, and attaches debounced click listeners on the icon and the download
 * text that call gameDetail. unbind clears the fields, detaches both listeners and drops the
 * target.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;

public class ServerHolder_ViewBinding<T extends ServerHolder> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listeners; tv_download has no field on the holder, so
   * tvDownloadView is the only reference to it.
   */
  private View gameIconIVView;
  private View tvDownloadView;

  @UiThread
  public ServerHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and this description names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.gameIconIV, "field 'gameIconIV' and method 'gameDetail'");
    target.gameIconIV = Utils.castView(view, R.id.gameIconIV, "field 'gameIconIV'", ImageView.class);
    gameIconIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gameDetail();
      }
    });
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvGameType = Utils.findRequiredViewAsType(source, R.id.tv_game_type, "field 'tvGameType'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvServer = Utils.findRequiredViewAsType(source, R.id.tv_server, "field 'tvServer'", TextView.class);
    // The download text is bound only for its click, never assigned to a holder field.
    view = Utils.findRequiredView(source, R.id.tv_download, "method 'gameDetail'");
    tvDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gameDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gameIconIV = null;
    target.tvGameName = null;
    target.tvGameType = null;
    target.tvRate = null;
    target.tvTime = null;
    target.tvServer = null;

    gameIconIVView.setOnClickListener(null);
    gameIconIVView = null;
    tvDownloadView.setOnClickListener(null);
    tvDownloadView = null;

    this.target = null;
  }
}
