/*
 * Shows a bundled HTML page in a WebView, with JavaScript and zoom enabled, under a back bar
 * titled with the fragment tag; the fragment has no presenter.
 */
package com.quavizo.asia.btgame.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.base.BasePresenter;

public class BusinessCooperationFragment extends BaseFragment {
    @Override
    protected String getBaseFragmentTag() {
        return "商務合作";
    }

    private WebView mWebView;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        initActionBackBarAndTitle(getBaseFragmentTag());

        mWebView = (WebView) findViewById(R.id.webView);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);

        // Loads from the APK assets folder, so the page ships with the app and needs no network.
        mWebView.loadUrl("file:///android_asset/BusinessCooperation.html");
        // With a WebViewClient set, links the page follows open inside this WebView instead of
        // being handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_business_cooperation;
    }
}
