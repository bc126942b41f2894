/*
 * Shows one DaysBean option. setDatas puts getTitle_day into the text view and hides the add
 * checkbox each time a row is bound, as ChooseGameHolder does.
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

public class ChooseTimeHolder extends BaseHolder<RewardGameInfoBean.DaysBean> {

    public ChooseTimeHolder(View itemView) {
        super(itemView);
    }

    @BindView(R.id.tv)
    TextView tv;

    @BindView(R.id.add_checkbox)
    CheckBox addCheckBox;

    RewardGameInfoBean.DaysBean daysBean;

    @Override
    public void setDatas(List<RewardGameInfoBean.DaysBean> mDatas, int position) {
        super.setDatas(mDatas, position);

        daysBean = mDatas.get(position);
        tv.setText(daysBean.getTitle_day());
        // Because the checkbox is hidden on each bind, a reused view never keeps it visible.
        addCheckBox.setVisibility(View.GONE);
    }
}
