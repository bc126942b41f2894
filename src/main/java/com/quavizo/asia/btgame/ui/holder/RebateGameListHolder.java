/*
 * Shows one game a user recharged, for a rebate application: the icon, name, recharge time and
 * amount, and the user's display name. init reads the owning fragment from the row's tag_first tag
 * and looks up every view by id. setDatas keeps the current RebateInfoBean and fills those views.
 * The apply button hands that bean to the fragment, and only an ApplyNewRewardFragment acts on it.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.base.BaseHolder;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.model.bean.RebateInfoBean;
import com.quavizo.asia.btgame.ui.fragment.ApplyNewRewardFragment;
import com.quavizo.asia.btgame.utils.glide.GlideLoadHelper;

import java.util.List;

public class RebateGameListHolder extends BaseHolder<RebateInfoBean> {

    RebateInfoBean rebateInfoBean;

    BaseFragment fragment;
    private ImageView gameIconIV;
    private TextView tvGameName;
    private TextView tvRechargeTime;
    private TextView tvRechargeAmount;
    private FrameLayout llApplyReward;
    private TextView mTvUserShowName;

    public RebateGameListHolder(View itemView) {
        super(itemView);
    }

    @OnClick(R.id.ll_apply_reward)
    public void applyReward() {
        // Passes the bean from the most recent setDatas, so the request matches the row on screen.
        // Any other fragment type, or null, ignores the tap.
        if (fragment != null && fragment instanceof ApplyNewRewardFragment) {
            ((ApplyNewRewardFragment) fragment).goApplyReward(rebateInfoBean);
        }
    }

    @Override
    public void init() {
        super.init();
        // setDatas writes to every view found below, so these lookups have to run before any bind.
        fragment = (BaseFragment) mView.getTag(R.id.tag_first);
        gameIconIV = mView.findViewById(R.id.gameIconIV);
        tvGameName = mView.findViewById(R.id.tv_game_name);
        tvRechargeTime = mView.findViewById(R.id.tv_recharge_time);
        tvRechargeAmount = mView.findViewById(R.id.tv_recharge_amount);
        llApplyReward = mView.findViewById(R.id.ll_apply_reward);
        mTvUserShowName = mView.findViewById(R.id.tv_user_show_name);
    }

    @Override
    public void setDatas(List<RebateInfoBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        rebateInfoBean = mDatas.get(position);
        GlideLoadHelper.getInstance().loadBTPortrait(rebateInfoBean.getGameicon(), gameIconIV);
        tvGameName.setText(rebateInfoBean.getGamename());
        tvRechargeTime.setText(rebateInfoBean.getRechargeTime());
        // The amount gets a 元 suffix, so "30" shows as "30元".
        tvRechargeAmount.setText(rebateInfoBean.getRechargeAmount() + "元");
        // The display name is shown in parentheses only when it is non-empty.
        if (!TextUtils.isEmpty(rebateInfoBean.getUsershowname())) {
            mTvUserShowName.setText("(" + rebateInfoBean.getUsershowname() + ")");
        } else {
            mTvUserShowName.setText("");
        }
    }
}
