/*
 * Shows an empty-state image for a comment-reply list: the constructor forces the row to full
 * screen width with wrapped height and finds the image, and setNoData swaps in whichever drawable
 * the caller supplies.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.utils.utilcode.ScreenUtils;

public class EmptyCommentReplyHolder extends RecyclerView.ViewHolder {

    private ImageView mIvNoData;

    public EmptyCommentReplyHolder(View itemView) {
        super(itemView);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(itemView.getContext()),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mIvNoData = itemView.findViewById(R.id.iv_no_data);
    }

    public void setNoData(int resId){
        mIvNoData.setImageResource(resId);
    }
}
