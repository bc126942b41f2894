/*
 * Draws one title in a top index row. init finds the title view, and setDatas sets its text and
 * gives it a new white GradientDrawable background. The border and text colour depend on the
 * bean's select flag.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.base.BaseHolder;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.ui.inter.NewBTGameTopIndexBean;

import java.util.List;

public class BTTopIndexHolder extends BaseHolder<NewBTGameTopIndexBean> {

    private TextView mTvTitle;

    public BTTopIndexHolder(View mView) {
        super(mView);
    }

    @Override
    public void init() {
        super.init();
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);

    }

    NewBTGameTopIndexBean newBTGameTopIndexBean;

    @Override
    public void setDatas(List<NewBTGameTopIndexBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        newBTGameTopIndexBean = mDatas.get(position);
        mTvTitle.setText(newBTGameTopIndexBean.getTxt());
        // A new drawable is built on every bind, so each row gets its own background instance.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor("#FFFFFF"));
        // A select value of 1 gives orange text, a 48 px corner radius and a 2 px orange stroke.
        // Any other value gives grey text, square corners and a zero-width white stroke, which
        // also clears an earlier highlight on a reused row.
        if (newBTGameTopIndexBean.getSelect() == 1) {
            mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5400));

            gd.setCornerRadius(48);
            gd.setStroke(2, Color.parseColor("#FF5400"));

        } else {
            mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_8e8f94));

            gd.setCornerRadius(0);
            gd.setStroke(0, Color.parseColor("#FFFFFF"));
        }

        mTvTitle.setBackground(gd);
    }
}
