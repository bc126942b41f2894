/*
 * Fetches one activity by id and shows its title, publish time, an optional game card and an HTML
 * body, switching between a content view and a tappable error view. bindView reads the id and
 * optional game_type arguments, looks up the views, shows the content view and starts
 * getActivityContent. The callback either fills the views through setViewValue or shows the error
 * view, and tapping the error view repeats the request through reLoad. The game card is filled
 * only when game_type is "1" and the game id is not "0".
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.base.BasePresenter;
import com.quavizo.asia.btgame.base.IBaseView;
import com.quavizo.asia.btgame.model.BaseBean;
import com.quavizo.asia.btgame.model.bean.ActivitiesInfoBean;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;
import com.quavizo.asia.btgame.ui.fragment.gamedetail.NewBTGameDetailFragment;
import com.quavizo.asia.btgame.utils.UIHelper;
import com.quavizo.asia.btgame.utils.Utils;
import com.quavizo.asia.btgame.utils.glide.GlideLoadHelper;

import java.lang.reflect.Type;

/**
 * @Description : 活動詳情頁
 */
public class ActivityInfoFragment extends BaseFragment<BasePresenter<IBaseView>> {
    private ScrollView flCorrectPage;
    private TextView tvTitle;
    private TextView tvTime;
    private ImageView ivGameImage;
    private TextView tvGameName;
    private TextView tvGameType;
    private TextView tvGameSize;
    private TextView tvGameRate;
    private TextView tvGameDetail;
    private WebView webView;
    private FrameLayout flErrorPage;

    /**
     * Activity id sent to getActivityContent; it stays null if the fragment has no arguments.
     */
    private String id;
    /**
     * Optional game_type argument, null when the one-argument newInstance was used. "3" and "4"
     * hide the game card, and only "1" fills it.
     */
    private String game_type;
    private LinearLayout llGameInfo;

    @Override
    protected String getBaseFragmentTag() {
        return "活動詳情頁";
    }

    public static ActivityInfoFragment newInstance(String id) {
        ActivityInfoFragment fragment = new ActivityInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Variant that also passes game_type, which controls the game card in initViews and
     * setViewValue.
     */
    public static ActivityInfoFragment newInstance(String id, String game_type) {
        ActivityInfoFragment fragment = new ActivityInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("game_type", game_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        initActionBackBarAndTitle("詳情");
        if (getArguments() != null) {
            id = getArguments().getString("id");
            game_type = getArguments().getString("game_type");
        }
        initViews();
        flCorrectPage.setVisibility(View.VISIBLE);
        flErrorPage.setVisibility(View.GONE);

        getActivityContent();
    }


    private void initViews() {
        flCorrectPage = findViewById(R.id.fl_correct_page);
        tvTitle = findViewById(R.id.tv_title);
        tvTime = findViewById(R.id.tv_time);
        ivGameImage = findViewById(R.id.iv_game_image);
        tvGameName = findViewById(R.id.tv_game_name);
        tvGameType = findViewById(R.id.tv_game_type);
        tvGameSize = findViewById(R.id.tv_game_size);
        tvGameRate = findViewById(R.id.tv_game_rate);
        tvGameDetail = findViewById(R.id.tv_game_detail);
        webView = findViewById(R.id.webView);
        flErrorPage = findViewById(R.id.fl_error_page);
        llGameInfo = findViewById(R.id.ll_game_info);
        // Hides the game card up front for game_type "3" or "4". setViewValue never shows it again
        // for these types, because it does so only for "1".
        if ("3".equals(game_type) || "4".equals(game_type)) {
            llGameInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Bound to the error view, so tapping it repeats the request; the callback then switches views
     * again.
     */
    @OnClick(R.id.fl_error_page)
    public void reLoad() {
        getActivityContent();
    }

    private void showCorrectPage() {
        flErrorPage.setVisibility(View.GONE);
        flCorrectPage.setVisibility(View.VISIBLE);
    }

    private void showErrorPage() {
        flErrorPage.setVisibility(View.VISIBLE);
        flCorrectPage.setVisibility(View.GONE);
    }

    /**
     * Does nothing when the response carries no data object, which leaves the content view empty.
     */
    private void setViewValue(ActivitiesInfoBean data) {
        if (data != null) {
            tvTitle.setText(data.getTitle());
            // fabutime holds seconds and is converted to milliseconds for formatting; for example
            // "60" becomes 60000. Long.parseLong throws NumberFormatException on a null or
            // non-numeric value.
            long ms = Long.parseLong(data.getFabutime()) * 1000;
            tvTime.setText(Utils.formatTimeStamp(ms, "yyyy-MM-dd HH:mm"));

            // A game id of "0" hides the card regardless of game_type; other ids fill the card
            // only for game_type "1".
            if ("0".equals(data.getGameid())) {
                llGameInfo.setVisibility(View.GONE);
            } else {
                if ("1".equals(game_type)) {
                    llGameInfo.setVisibility(View.VISIBLE);
                    GlideLoadHelper.getInstance().loadBTPortrait(data.getGameicon(), ivGameImage);
                    tvGameName.setText(data.getGamename());
                    tvGameType.setText(data.getGenre_name());
                    // Example: apksize "35" shows "35M", and payrate "100" shows "1:100".
                    tvGameSize.setText(data.getApksize() + "M");
                    tvGameRate.setText("1:" + data.getPayrate());
                    tvGameDetail.setOnClickListener(v -> {
                        // When the previous fragment is already a game detail page, going back to
                        // it avoids stacking a second detail page; otherwise a new one is started
                        // for this game id.
                        if (getPreFragment() instanceof NewBTGameDetailFragment) {
                            pop();
                        } else {
                            start(NewBTGameDetailFragment.newInstance(data.getGameid()));
                        }
                    });
                }
            }

            showHtmlPage(data.getContent());
        }
    }

    /**
     * Renders the HTML string directly with a null base URL and UTF-8, with JavaScript off and
     * zoom disabled.
     */
    private void showHtmlPage(String data) {
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(false);
        //允许访问文件
        ws.setAllowFileAccess(true);
        ws.setBuiltInZoomControls(false);
        //设置点击不能放大缩小
        ws.setSupportZoom(false);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        //设置编码方式
        ws.setDefaultTextEncodingName("utf-8");//设置编码
        //设置Cache
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_activity_info;
    }

    /**
     * A success state fills the views even when the data is null. Any failed state or network
     * error shows the error view, and a failed state also shows the server's message in a toast.
     */
    private void getActivityContent() {
        HttpApiHelper.getInstance().getActivityContent(this, id, new DataCallBack() {
            @Override
            public void onData(String json) {
                Type type = new TypeToken<BaseBean<ActivitiesInfoBean>>() {
                }.getType();
                Gson gson = new Gson();
                BaseBean<ActivitiesInfoBean> data = gson.fromJson(json, type);

                if (data.isStateOK()) {
                    showCorrectPage();
                    setViewValue(data.getData());
                } else {
                    UIHelper.showToast(data.getMsg());
                    showErrorPage();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                showErrorPage();
            }
        });
    }

    /**
     * Analytics page start and end are paired under the simple class name.
     */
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
