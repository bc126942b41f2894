/*
 * Renders one StoreBean amount as a selectable tile. The selection lives in static fields of
 * StoreRmbFragment shared by every holder, and changes are announced by posting the bean on
 * EventBus.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.base.BaseHolder;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.model.bean.StoreBean;
import com.quavizo.asia.btgame.ui.fragment.StoreRmbFragment;

import de.greenrobot.event.EventBus;

import java.util.List;

public class StoreRmbHolder extends BaseHolder<StoreBean> {

    @BindView(R.id.tvNum)
    public TextView tvNum;
    @BindView(R.id.tvTWD)
    public TextView tvTWD;
    @BindView(R.id.llItem)
    public LinearLayout llStore;

    public StoreRmbHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setDatas(List<StoreBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        StoreBean storeBean = mDatas.get(position);
        tvNum.setText(String.valueOf(storeBean.getTwd()));
        // Highlighted in orange only when its twd equals chooseNum and no custom amount is active.
        // A highlighted tile posts its bean again on every bind, so subscribers learn the current
        // selection after rebinding. Every other tile is set back to grey.
        if (StoreRmbFragment.chooseNum == storeBean.getTwd() && !StoreRmbFragment.isCustom) {
            llStore.setBackgroundResource(R.drawable.bg_shape_stroke_orange_ff811a);
            tvNum.setTextColor(Color.parseColor("#ff811a"));
            tvTWD.setTextColor(Color.parseColor("#ff811a"));
            EventBus.getDefault().post(storeBean);
        } else {
            llStore.setBackgroundResource(R.drawable.bg_shape_stroke_gray_d6d6d6);
            tvNum.setTextColor(Color.parseColor("#999999"));
            tvTWD.setTextColor(Color.parseColor("#999999"));
        }
        // A click only updates chooseNum and posts the bean; the colours change when the rows are
        // bound again.
        llStore.setOnClickListener(v -> {
            StoreRmbFragment.chooseNum = storeBean.getTwd();
            EventBus.getDefault().post(storeBean);
        });

    }
}
