/*
 * Holder that only hands its item view to BaseHolder and binds no data.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.view.View;

import com.jcodecraeer.xrecyclerview.base.BaseHolder;

public class UserCommentHolder extends BaseHolder {

    public UserCommentHolder(View itemView) {
        super(itemView);
    }
}
