/*
 * Wires CommentHolder's click methods to its views through ButterKnife. The constructor looks up
 * each required view in the source, keeps a reference to it, and sets a debouncing click listener
 * that calls the matching holder method. The nine view fields exist only so that unbind can later
 * detach those listeners. Call unbind only once: a second call throws because the target has
 * already been cleared.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;

public class CommentHolder_ViewBinding<T extends CommentHolder> implements Unbinder {
  protected T target;

  private View view2131755569;

  private View view2131755348;

  private View view2131755343;

  private View view2131755344;

  private View view2131755349;

  private View view2131755571;

  private View view2131755572;

  private View view2131755574;

  private View view2131755575;

  /**
   * Each findRequiredView call carries a description naming the bound method, used in the failure
   * report when the view is missing from the layout.
   */
  @UiThread
  public CommentHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_comment_info, "method 'commentInfo'");
    view2131755569 = view;
    // DebouncingOnClickListener drops a rapid second tap, so the holder method runs only once per
    // quick double click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comments, "method 'commentReply'");
    view2131755348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentReply();
      }
    });
    // Avatar and nickname are two separate views bound to the same showPortrait method, so each
    // one gets its own listener and field.
    view = Utils.findRequiredView(source, R.id.civ_portrait, "method 'showPortrait'");
    view2131755343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPortrait();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_nickname, "method 'showPortrait'");
    view2131755344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPortrait();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment_like, "method 'commentLike'");
    view2131755349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentLike();
      }
    });
    // All four picture-related views pass the clicked view along, and ShowCommentPics uses its id
    // to choose the picture index.
    view = Utils.findRequiredView(source, R.id.iv_comment_pic_1, "method 'ShowCommentPics'");
    view2131755571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ShowCommentPics(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment_pic_2, "method 'ShowCommentPics'");
    view2131755572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ShowCommentPics(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment_pic_3, "method 'ShowCommentPics'");
    view2131755574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ShowCommentPics(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_comment_pic_shadow, "method 'ShowCommentPics'");
    view2131755575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ShowCommentPics(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target marks a finished unbind, so a repeated call fails here instead of
    // dereferencing the cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the listeners removes the anonymous classes that capture target, and nulling the
    // fields drops the view references.
    view2131755569.setOnClickListener(null);
    view2131755569 = null;
    view2131755348.setOnClickListener(null);
    view2131755348 = null;
    view2131755343.setOnClickListener(null);
    view2131755343 = null;
    view2131755344.setOnClickListener(null);
    view2131755344 = null;
    view2131755349.setOnClickListener(null);
    view2131755349 = null;
    view2131755571.setOnClickListener(null);
    view2131755571 = null;
    view2131755572.setOnClickListener(null);
    view2131755572 = null;
    view2131755574.setOnClickListener(null);
    view2131755574 = null;
    view2131755575.setOnClickListener(null);
    view2131755575 = null;

    this.target = null;
  }
}
