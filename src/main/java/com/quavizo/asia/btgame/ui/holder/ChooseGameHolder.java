/*
 * Shows one RewardGameInfoBean in a selection list. setDatas puts the game name in the text view
 * and hides the add checkbox each time a row is bound.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.base.BaseHolder;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.model.bean.RewardGameInfoBean;

import java.util.List;

public class ChooseGameHolder extends BaseHolder<RewardGameInfoBean> {


    public ChooseGameHolder(View itemView) {
        super(itemView);
    }

    @BindView(R.id.tv)
    TextView tv;

    @BindView(R.id.add_checkbox)
    CheckBox addCheckBox;

    RewardGameInfoBean rewardGameInfoBean;

    @Override
    public void setDatas(List<RewardGameInfoBean> mDatas, int position) {
        super.setDatas(mDatas, position);

        rewardGameInfoBean = mDatas.get(position);
        tv.setText(rewardGameInfoBean.getGamename());
        // The checkbox is hidden on every bind, so it stays hidden even when the view is reused.
        addCheckBox.setVisibility(View.GONE);
    }
}
