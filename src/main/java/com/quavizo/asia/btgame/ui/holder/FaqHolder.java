/*
 * Binds one FAQ list row by finding the title view in init and showing the title of the FaqInfo at
 * the bound position in setDatas; init must run first so the title view is set.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.base.BaseHolder;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.model.bean.FaqInfo;

import java.util.List;

public class FaqHolder extends BaseHolder<FaqInfo> {

    private View item;
    private TextView mTvTitle;
    float density;

    public FaqHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void init() {
        super.init();
        item = itemView.findViewById(R.id.llItem);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);

    }

    @Override
    public void setDatas(List<FaqInfo> mDatas, int position) {
        super.setDatas(mDatas, position);
        // The position is assumed valid for mDatas, because it is read directly without a bounds
        // check.
        mTvTitle.setText(mDatas.get(position).getTitle());
    }

}
