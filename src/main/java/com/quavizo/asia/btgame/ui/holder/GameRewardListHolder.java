/*
 * Shows one reward record row. setDatas writes the game name, the amount prefixed with "+", the
 * date and a status badge chosen from the record type. The detail link hands the record id back to
 * the fragment stored in the row view's tag. That fragment is read once in init, and a click
 * always uses the entry bound by the most recent setDatas call.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.base.BaseHolder;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.model.bean.GameRewardDetailInfoBean;
import com.quavizo.asia.btgame.ui.fragment.RewardRecordFragment;

import java.util.List;

public class GameRewardListHolder extends BaseHolder<GameRewardDetailInfoBean> {

    GameRewardDetailInfoBean gameRewardDetailInfoBean;

    @BindView(R.id.tv_name)
    public TextView tvName;

    @BindView(R.id.tv_game_reward_detail)
    public TextView tvGameRewardDetail;

    @BindView(R.id.tv_time)
    public TextView tvTime;

    @BindView(R.id.tv_total)
    public TextView tvTotal;

    @BindView(R.id.tv_status)
    public TextView mTvStatus;

    /**
     * Read from the view's R.id.tag_first tag. It stays null when nothing is stored there, and
     * detail then does nothing.
     */
    BaseFragment baseFragment;

    public GameRewardListHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void init() {
        super.init();
        baseFragment = (BaseFragment) mView.getTag(R.id.tag_first);
    }

    @Override
    public void setDatas(List<GameRewardDetailInfoBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        gameRewardDetailInfoBean = mDatas.get(position);

        tvName.setText(gameRewardDetailInfoBean.getGamename());
        // The amount string is shown as received, so "50" becomes "+50"; nothing is parsed or
        // formatted.
        tvTotal.setText("+" + gameRewardDetailInfoBean.getChongzhijine());
        tvTime.setText(gameRewardDetailInfoBean.getChongzhiriqi());

        // The status view is made visible on every bind, and both branches below set its text and
        // background, so recycled rows never keep stale status.
        mTvStatus.setVisibility(View.VISIBLE);
        // Type is compared as a string, so only exactly "3" picks the returned badge. A null type,
        // "03" or any other value falls to the accepted badge.
        if ("3".equals(gameRewardDetailInfoBean.getType())){
            mTvStatus.setText("退回");
            mTvStatus.setBackgroundResource(R.drawable.shape_yellow_radius);

        }else {
            mTvStatus.setText("已受理");
            mTvStatus.setBackgroundResource(R.drawable.shape_red_radius_ff8a8a);
        }

    }

    @OnClick(R.id.tv_game_reward_detail)
    public void detail() {
        // The instanceof test is also false for null. Only a RecordFragment owner receives the id.
        if (baseFragment != null && baseFragment instanceof RewardRecordFragment) {
            ((RewardRecordFragment) baseFragment).goGameRewardDetail(gameRewardDetailInfoBean.getId());
        }
    }

}
