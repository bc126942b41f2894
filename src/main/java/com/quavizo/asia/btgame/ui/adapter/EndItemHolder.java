/*
 * Holds an item with no data to bind; its constructor only makes the item view full width with
 * height wrapping its content.
 */
package com.quavizo.asia.btgame.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

public class EndItemHolder extends BaseViewHolder {
    public EndItemHolder(View itemView) {
        super(itemView);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
    }
}
