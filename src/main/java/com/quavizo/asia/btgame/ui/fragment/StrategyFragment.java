/*
 * Shows a static guide page for new players, with a button that navigates back, and reports page
 * start and end to the analytics library while the page is visible.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.os.Bundle;

import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.base.BasePresenter;

/**
 * 新玩家必读（攻略专区）：几段上手说明，看完点按钮返回
 */
public class StrategyFragment extends BaseFragment {

    @Override
    protected String getBaseFragmentTag() {
        return "新玩家必讀";
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter is used because the page only shows a fixed layout and has no data to load.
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

    /** 返回打开本页之前的页面：本页在栈中时出栈，是根页面时关闭所在的页面容器 */
    @OnClick(R.id.btn_finish)
    void btnFinish() {
        _mActivity.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, and both use the same simple class name so the
        // analytics library can match the start and end of one visit.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
