/*
 * Game detail screen for the game type stored as "1", built on AbstractGameDetailFragment and
 * adding two collapsible text sections inside its welfare view. initOtherView looks up the section
 * views in viewWelfare and wires their click and expand callbacks. setGameDetailViews then fills
 * both sections from gameInfoBean, hiding a section whose text is empty and hiding its "more" row
 * when the text is short. Each section keeps its label and arrow in step with the expand state its
 * MoreTextView reports back, and onResume and onPause send paired page events to Umeng analytics.
 */
package com.quavizo.asia.btgame.ui.fragment.gamedetail;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BasePresenter;
import com.quavizo.asia.btgame.model.bean.GameInfoBean;
import com.quavizo.asia.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.asia.btgame.ui.fragment.ApplyNewRewardFragment;
import com.quavizo.asia.btgame.widget.MoreTextView;

/**
 * @Description:變態遊戲詳情
 */

public class NewBTGameDetailFragment extends AbstractGameDetailFragment {


    /**
     * Views of the first section. All five are looked up in initBTWelfareView and stay null if an
     * id is missing from viewWelfare, which is why every later method null-checks them.
     */
    private LinearLayout mLlNewGameDetailBtWelfare;
    private MoreTextView mMtvBtWelfare;
    private LinearLayout mLlBtWelfareRebateMore;
    private TextView mTvWelfareMoreTextAction;
    private ImageView mIvWelfareMoreTextAction;


    /**
     * Views of the second section, looked up in initRechargeRebateView; mTvApplyRebate is the
     * button that opens the reward application screen.
     */
    private LinearLayout mLlNewGameDetailRechargeRebate;
    private TextView mTvApplyRebate;
    private MoreTextView mMtvRechargeRebate;
    private LinearLayout mLlRechargeRebateMore;
    private TextView mTvRechargeRebateMoreTextAction;
    private ImageView mIvRechargeRebateMoreTextAction;

    public static NewBTGameDetailFragment newInstance(String gameid) {
        // Shortcut for opening the screen outside the SDK flow: isFromSDK is false and the package
        // name is the empty string.
        return newInstance(gameid, false, "");
    }

    public static NewBTGameDetailFragment newInstance(String gameid, boolean isFromSDK, String SDKPackageName) {
        // The arguments are kept in a Bundle so they survive fragment recreation; game_type is
        // always "1" for this screen.
        NewBTGameDetailFragment fragment = new NewBTGameDetailFragment();
        Bundle args = new Bundle();
        args.putString("gameid", gameid);
        args.putString("game_type", "1");
        args.putBoolean("isFromSDK", isFromSDK);
        args.putString("SDKPackageName", SDKPackageName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected String getBaseFragmentTag() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_new_btgame_detail;
    }


    @Override
    protected void initOtherView() {
        // Both sections live inside viewWelfare, so without it no lookup is made and all the
        // section fields stay null.
        if (viewWelfare != null) {
            initBTWelfareView();
            initRechargeRebateView();
        }
    }

    /**
     * 變態遊戲福利View
     */
    private void initBTWelfareView() {
        mLlNewGameDetailBtWelfare = viewWelfare.findViewById(R.id.ll_new_game_detail_bt_welfare);
        mMtvBtWelfare = viewWelfare.findViewById(R.id.mtv_bt_welfare);
        mLlBtWelfareRebateMore = viewWelfare.findViewById(R.id.ll_bt_welfare_rebate_more);
        mTvWelfareMoreTextAction = viewWelfare.findViewById(R.id.tv_welfare_more_text_action);
        mIvWelfareMoreTextAction = viewWelfare.findViewById(R.id.iv_welfare_more_text_action);

        // Wiring needs both the row and the text view. Tapping the row only asks the MoreTextView
        // to expand, and the new state comes back through the expand listener, which updates the
        // label.
        if (mLlBtWelfareRebateMore != null && mMtvBtWelfare != null) {
            mLlBtWelfareRebateMore.setOnClickListener(v -> mMtvBtWelfare.expand());

            // The text view is disabled and its own arrow hidden, so the external row is the only
            // control and its label and icon show the state instead.
            mMtvBtWelfare.setEnabled(false);
            mMtvBtWelfare.setArrowVisible(false);
            mMtvBtWelfare.setOnExpandListener(isExpand -> {
                expandBTWelfareMore(isExpand);
            });
        }
    }

    /**
     * 充值返利View
     */
    private void initRechargeRebateView() {
        mLlNewGameDetailRechargeRebate = viewWelfare.findViewById(R.id.ll_new_game_detail_recharge_rebate);
        mTvApplyRebate = viewWelfare.findViewById(R.id.tv_apply_rebate);
        mMtvRechargeRebate = viewWelfare.findViewById(R.id.mtv_recharge_rebate);
        mLlRechargeRebateMore = viewWelfare.findViewById(R.id.ll_recharge_rebate_more);
        mTvRechargeRebateMoreTextAction = viewWelfare.findViewById(R.id.tv_recharge_rebate_more_text_action);
        mIvRechargeRebateMoreTextAction = viewWelfare.findViewById(R.id.iv_recharge_rebate_more_text_action);

        if (mLlRechargeRebateMore != null && mMtvRechargeRebate != null) {
            // Same wiring as the first section: the row requests expansion and the listener
            // updates this section's label and icon.
            mLlRechargeRebateMore.setOnClickListener(v -> mMtvRechargeRebate.expand());

            mMtvRechargeRebate.setEnabled(false);
            mMtvRechargeRebate.setArrowVisible(false);
            mMtvRechargeRebate.setOnExpandListener(isExpand -> {
                expandRechargeRebateMore(isExpand);
            });
        }

        if (mTvApplyRebate != null) {
            // Opens ApplyNewRewardFragment with the argument "1", hosted in a
            // FragmentHolderActivity.
            mTvApplyRebate.setOnClickListener(v -> {
                FragmentHolderActivity.startFragmentInActivity(_mActivity,
                        ApplyNewRewardFragment.newInstance("1"));
            });
        }
    }


    @Override
    protected View getViewWelfare() {
        // Inflated with no parent view, so the caller decides where it is attached.
        return LayoutInflater.from(_mActivity)
                .inflate(R.layout.layout_new_game_detail_tab_welfare_bt, null);
    }

    @Override
    protected void setGameDetailViews(GameInfoBean gameInfoBean) {
        // super runs first so the shared detail views are filled before the two extra sections;
        // both setters then read the gameInfoBean field, not this parameter.
        super.setGameDetailViews(gameInfoBean);

        setBTWelfare();
        setRechargeRebate();
    }


    /**
     * 變態遊戲福利詳情
     */
    private void setBTWelfare() {
        // Does nothing when gameInfoBean is null or when the views were not found, so a call made
        // before initOtherView has no effect.
        if (gameInfoBean != null && mLlNewGameDetailBtWelfare != null && mMtvBtWelfare != null && mLlBtWelfareRebateMore != null) {
            String strBTWelfare = gameInfoBean.getZhuanshuyouxifuli();
            if (!TextUtils.isEmpty(strBTWelfare)) {
                mLlNewGameDetailBtWelfare.setVisibility(View.VISIBLE);
                // The field holds HTML markup and is rendered as styled text; a null or empty
                // value hides the whole section instead.
                mMtvBtWelfare.setText(Html.fromHtml(strBTWelfare));
                // Resets the row to its collapsed label and down arrow each time new text is set.
                expandBTWelfareMore(false);

                // Example: with getMaxLine() of 4, text that lays out in 3 lines hides the row,
                // while 4 or more lines show it, so equality still counts as needing the row.
                if (mMtvBtWelfare.getMoreTextLineCount() < mMtvBtWelfare.getMaxLine()) {
                    mLlBtWelfareRebateMore.setVisibility(View.GONE);
                } else {
                    mLlBtWelfareRebateMore.setVisibility(View.VISIBLE);
                }
            } else {
                mLlNewGameDetailBtWelfare.setVisibility(View.GONE);
            }
        }


    }

    /**
     * 變態遊戲福利詳情 展開/收起
     *
     * @param isExpand
     */
    private void expandBTWelfareMore(boolean isExpand) {
        // Called with false from setBTWelfare and with the reported state from the expand
        // listener; true shows the collapse label with an up arrow, false the expand label with a
        // down arrow.
        if (mTvWelfareMoreTextAction != null && mIvWelfareMoreTextAction != null) {
            if (!isExpand) {
                mTvWelfareMoreTextAction.setText("查看全部福利");
                mIvWelfareMoreTextAction.setImageResource(R.mipmap.ic_new_game_detail_more_txt_down);
            } else {
                mTvWelfareMoreTextAction.setText("收起");
                mIvWelfareMoreTextAction.setImageResource(R.mipmap.ic_new_game_detail_more_txt_up);
            }
        }
    }

    /**
     * 遊戲充值返利詳情
     */
    private void setRechargeRebate() {
        // Same pattern as setBTWelfare, driven by getZhuanshuchongzhifanli and the second
        // section's views.
        if (gameInfoBean != null && mLlNewGameDetailRechargeRebate != null && mMtvRechargeRebate != null && mLlRechargeRebateMore != null) {
            String strRechargeRebate = gameInfoBean.getZhuanshuchongzhifanli();
            if (!TextUtils.isEmpty(strRechargeRebate)) {
                mLlNewGameDetailRechargeRebate.setVisibility(View.VISIBLE);

                mMtvRechargeRebate.setText(Html.fromHtml(strRechargeRebate));

                expandRechargeRebateMore(false);

                // Same threshold as the first section: fewer lines than getMaxLine() hides the
                // row, and equal or more shows it.
                if (mMtvRechargeRebate.getMoreTextLineCount() < mMtvRechargeRebate.getMaxLine()) {
                    mLlRechargeRebateMore.setVisibility(View.GONE);
                } else {
                    mLlRechargeRebateMore.setVisibility(View.VISIBLE);
                }
            } else {
                mLlNewGameDetailRechargeRebate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 遊戲充值返利 展开/收起
     *
     * @param isExpand
     */
    private void expandRechargeRebateMore(boolean isExpand) {
        // Mirrors expandBTWelfareMore for the second section, with its own expand label.
        if (mTvRechargeRebateMoreTextAction != null && mIvRechargeRebateMoreTextAction != null) {
            if (!isExpand) {
                mTvRechargeRebateMoreTextAction.setText("查看全部儲值回饋");
                mIvRechargeRebateMoreTextAction.setImageResource(R.mipmap.ic_new_game_detail_more_txt_down);
            } else {
                mTvRechargeRebateMoreTextAction.setText("收起");
                mIvRechargeRebateMoreTextAction.setImageResource(R.mipmap.ic_new_game_detail_more_txt_up);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the runtime simple class name, and onPause ends the page with the same
        // name, so the two calls must stay paired. A page_game_detail event is also counted on
        // every resume.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onEvent(_mActivity, "page_game_detail");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

}
