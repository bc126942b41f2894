package com.quavizo.asia.btgame.ui.fragment;

import android.os.Bundle;

import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.base.BasePresenter;

/**
 * 新玩家必讀（攻略專區）：幾段上手說明，看完點按鈕返回
 */
public class StrategyFragment extends BaseFragment {

    @Override
    protected String getBaseFragmentTag() {
        return "新玩家必讀";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        initActionBackBarAndTitle("新玩家必讀");
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_strategy;
    }

    /** 返回打開本頁之前的頁面：本頁在棧中時出棧，是根頁面時關閉所在的頁面容器 */
    @OnClick(R.id.btn_finish)
    void btnFinish() {
        _mActivity.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
