/*
 * Shows a URL in a WebView with JavaScript and DOM storage enabled, and exposes a
 * JavaScriptInterface to the page under the name that interface reports. The Intent extras written
 * by newInstance drive bindView: the url to load, whether the page is an H5 game, and the game
 * name and id. For games the action-bar title is fixed to the game name; otherwise it follows each
 * page title the WebChromeClient receives. Back walks the WebView history before closing, and
 * resume and pause are reported to MobclickAgent.
 */
package com.quavizo.asia.btgame.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseActivity;
import com.quavizo.asia.btgame.base.BasePresenter;
import com.quavizo.asia.btgame.ui.JavaScriptInterface;

/**
 * 内置浏览器：活动、资讯、支付页与 H5 游戏，页面通过 JS 交互对象 sdkcall 调用 App
 */
public class BrowserActivity extends BaseActivity {

    private WebView mWebView;
    private TextView mTvTitle;
    private boolean isH5Game;

    public static void newInstance(Activity activity, String url) {
        // Ordinary pages carry no game name or id, so their title comes from the page itself.
        newInstance(activity, url, false, null, null);
    }

    /**
     * H5 游戏：标题显示游戏名，游戏 id 交给 JS 交互对象
     */
    public static void newInstance(Activity activity, String url, boolean isH5Game, String gameName, String gameId) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isH5Game", isH5Game);
        intent.putExtra("gameName", gameName);
        intent.putExtra("gameId", gameId);
        activity.startActivity(intent);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_browser;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        Intent intent = getIntent();
        // Read before the chrome client is installed, because onReceivedTitle checks it to keep a
        // game's title fixed.
        isH5Game = intent.getBooleanExtra("isH5Game", false);

        mTvTitle = findViewById(R.id.ic_actionbar_title);
        findViewById(R.id.ic_actionbar_back).setOnClickListener(v -> finish());
        if (isH5Game) {
            mTvTitle.setText(intent.getStringExtra("gameName"));
        }

        mWebView = findViewById(R.id.webView);
        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setDefaultTextEncodingName("utf-8");

        JavaScriptInterface javaScriptInterface = new JavaScriptInterface(this, mWebView);
        // For ordinary pages the id extra is null, and the interface receives null.
        javaScriptInterface.setGameid(intent.getStringExtra("gameId"));
        mWebView.addJavascriptInterface(javaScriptInterface, javaScriptInterface.getInterface());
        // 页面内的链接继续在本页打开
        mWebView.setWebViewClient(new WebViewClient());
        // Title updates arrive as each page loads, so a non-game title changes as the user
        // navigates.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!isH5Game) {
                    mTvTitle.setText(title);
                }
            }
        });
        mWebView.loadUrl(intent.getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the WebView has no earlier page, so in-page navigation is
        // undone one step at a time.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
