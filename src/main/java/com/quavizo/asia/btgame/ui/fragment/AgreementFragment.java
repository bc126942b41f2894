/*
 * Shows the user agreement from the app's bundled agreement.html asset in a WebView bound by
 * ButterKnife, under a back-button title bar with an immersive status bar. It marks the page's
 * start and end for MobclickAgent analytics in onResume and onPause.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.base.BasePresenter;

public class AgreementFragment extends BaseFragment {

    @BindView(R.id.webView)
    public WebView mWebView;

    @Override
    protected String getBaseFragmentTag() {
        return "用戶服務協議";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        initActionBackBarAndTitle("用戶協議");
        mWebView.loadUrl("file:///android_asset/agreement.html");
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_agreement;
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
