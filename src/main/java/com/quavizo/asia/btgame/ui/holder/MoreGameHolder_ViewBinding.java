/*
 * Finds the icon, tag and name views of a MoreGameHolder row and assigns them to the holder's
 * fields. unbind sets those fields and its own target to null. A second unbind throws because
 * target is already null.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;

public class MoreGameHolder_ViewBinding<T extends MoreGameHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MoreGameHolder_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup fails if the id is missing or the view is not of the given class, so the row
        // layout must contain all three.
        target.mGameIconIV = Utils.findRequiredViewAsType(source, R.id.gameIconIV, "field 'mGameIconIV'", ImageView.class);
        target.mTvGameTag = Utils.findRequiredViewAsType(source, R.id.tv_game_tag, "field 'mTvGameTag'", TextView.class);
        target.mTvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'mTvGameName'", TextView.class);
    }

    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mGameIconIV = null;
        target.mTvGameTag = null;
        target.mTvGameName = null;
        this.target = null;
    }
}
