/*
 * Runs the launch screen: it picks a working API host, restores a saved login, shows a splash
 * image with a skip countdown, and then opens the main screen. bindView calls pollingUrls, whose
 * worker thread probes the hosts and reports back through mPollingHandler on the main thread. On
 * success initLogin and getSplash run. The shared runnable opens MainActivity with the launch
 * intent's extras and finishes; timers, the countdown, the skip label and the login replies all
 * post it on mHandler. onPause and onDestroy drop pending posts, and onPause also finishes the
 * activity.
 */
package com.quavizo.btgame.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.AppApplication;
import com.quavizo.asia.btgame.ConstantValue;
import com.quavizo.asia.btgame.MainActivity;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseActivity;
import com.quavizo.asia.btgame.base.BasePresenter;
import com.quavizo.asia.btgame.cache.CacheManager;
import com.quavizo.asia.btgame.model.BaseBean;
import com.quavizo.asia.btgame.model.GameControlModel;
import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.model.bean.HideInfoBean;
import com.quavizo.asia.btgame.model.bean.UserInfoBean;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;
import com.quavizo.asia.btgame.net.URLConfig;
import com.quavizo.asia.btgame.ui.activity.GuideActivity;
import com.quavizo.asia.btgame.ui.inter.PollingCallBack;
import com.quavizo.asia.btgame.utils.UIHelper;
import com.quavizo.asia.btgame.utils.logger.Logger;
import com.quavizo.asia.btgame.utils.utilcode.SPUtils;
import com.quavizo.asia.btgame.widget.imageview.BaseImageView;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    @BindView(R.id.tv_skip)
    TextView mTvSkip;
    /**
     * Minimum splash time in ms, measured from the start of login. It is also the wait after every
     * host probe fails.
     */
    private final int DELAY_TIME = 3000;
    private final int AUTO_DELAY_TIME = 5000;
    private final int SPLASH_DELAY_TIME = 3000;

    /**
     * Delay in ms before the splash image loads, and before the tap handler and countdown are set
     * up.
     */
    private final int SPLASH_TIME = 1000;
    /**
     * Cache key for the last splash reply. The next launch shows that reply at once, before the
     * fresh one arrives.
     */
    private final String splashCache = "splashCache";
    /**
     * Taken from the launch intent's isFromSDK extra. It keeps the skip label hidden.
     */
    private boolean isFromSDK = false;
    private int currentPage = 0;
    /**
     * Main-thread handler that carries every delayed step of the splash. onPause and onDestroy
     * remove its posts of runnable and countDownRunnable.
     */
    private Handler mHandler = new Handler();
    /**
     * Leaves the splash by opening MainActivity, copying every extra from targetIntent, and then
     * finishing. Several paths post it, and each countdown tick removes earlier posts so that the
     * countdown decides when it runs.
     */
    private Runnable runnable = () -> {
        new SPUtils(SplashActivity.this, "BTGame_GeneralSettings")
                .getBoolean("isGudie2");
        // the stored guide flag is read, but the main page is always opened
        boolean isGuide = true;
        if (isGuide){
            Intent intent = new Intent(this, MainActivity.class);
            if (this.targetIntent != null){
                String jsonStr = this.targetIntent.getStringExtra("json");
                Logger.d("SDK_TAG","SplashActivity---------json:" + jsonStr);
                intent.putExtras(this.targetIntent);
            }
            startActivity(intent);
        }else{
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
        }
        finish();
    };
    private boolean isActivityDestroy = false;
    /**
     * Created on the first pollingUrls call. It carries the probe result from the worker thread to
     * the main thread.
     */
    private Handler mPollingHandler;
    /**
     * Runs on a worker thread. It reads /ok.txt from each host in URLConfig.HTTP_URLS in order,
     * with a 3000 ms connect timeout. The first host whose JSON has state 1 becomes the API base
     * and success is sent. A network or JSON error moves on to the next host. If no host answers
     * with state 1, failure is sent.
     */
    Runnable pollingUrlRunnable = new Runnable() {
        @Override
        public void run() {
            String[] urls = URLConfig.HTTP_URLS;
            for (int i = 0; i < urls.length; i++) {
                Response response;
                try {
                    response = OkGo.get(urls[i] + "/ok.txt")
                            .connTimeOut(3000)
                            .execute();
                    String result = response.body().string();
                    Logger.e("pollingUrlRunnable result :" + result);
                    try {
                        JSONObject json = new JSONObject(result);
                        int state = json.optInt("state");
                        if (state == 1) {
                            // Set before the success message is sent, so login and splash requests
                            // started from the handler use this host.
                            URLConfig.HTTP_URL = urls[i] + URLConfig.HTTP_API;
                            mPollingHandler.sendEmptyMessage(PollingCallBack.POLLING_SUCCESS);
                            // Stops probing after the first good host, so failure is not also
                            // sent.
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mPollingHandler.sendEmptyMessage(PollingCallBack.POLLING_FAILURE);
        }
    };
    /**
     * The latest intent delivered to this activity. Its extras are forwarded to MainActivity, and
     * showCountDown reads its isFromSDK flag.
     */
    private Intent targetIntent;

    @Override
    public BasePresenter getPresenter() {
        // This screen has no presenter.
        return null;
    }


    @OnClick({R.id.tv_skip})
    public void skip() {
        mHandler.post(runnable);
    }

    @BindView(R.id.fl_welcome)
    FrameLayout flWelcome;
    @BindView(R.id.img_welcome)
    BaseImageView img_welcome;
    private boolean isGuide;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The intent and the isFromSDK flag are read before super.onCreate, so they are set before
        // the base class's setup runs.
        targetIntent = getIntent();
        isFromSDK = targetIntent.getBooleanExtra("isFromSDK", isFromSDK);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps the newest intent, so its extras are the ones forwarded when the splash exits.
        targetIntent = intent;
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Starts the countdown at 3. The label shows 3s, 2s, 1s and 0s one second apart, and then
        // the exit runs.
        countDownSecond = 3;
        isGuide = true;
        // The skip label stays hidden until showCountDown makes it visible.
        mTvSkip.setVisibility(View.GONE);
        if (isGuide) {
            flWelcome.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
            // Login and splash requests wait until HTTP_URL has been chosen. On failure a toast
            // shows and the splash moves on after DELAY_TIME.
            pollingUrls(new PollingCallBack() {
                @Override
                public void onSuccess() {
                    initLogin();
                    getSplash();
                }

                @Override
                public void onFailure() {
                    UIHelper.showToast("網絡異常，請稍後再試");
                    mHandler.postDelayed(runnable, DELAY_TIME);
                }
            });

        }
    }

    /**
     * Stores the isGudie flag and then leaves the splash at once.
     */
    public void btnStart() {
        new SPUtils(AppApplication.getContext(), "BTGame_GeneralSettings").putBoolean("isGudie",true);
        mHandler.post(runnable);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private long primitiveTimestamp;

    /**
     * With both a saved user name and a saved auth value, the splash exits once login replies.
     * Otherwise it exits after a fixed 3000 ms, and the app init data is fetched.
     */
    private void initLogin() {
        SPUtils mSpUtils = new SPUtils(AppApplication.getContext(), "BTGame_GeneralSettings");
        String userName = mSpUtils.getString("lastUserName");
        String lastPassword = mSpUtils.getString("lastPassword");
        String token = mSpUtils.getString("lastToken");
        String auth = mSpUtils.getString("lastAuth");

        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(auth)) {
            // Start time for the DELAY_TIME minimum that both login callbacks apply.
            primitiveTimestamp = System.currentTimeMillis();
            loginByAuth(userName, auth);
        } else {
            // A countdown started by getSplash removes this post on its first tick, so the
            // countdown then sets the exit time.
            mHandler.postDelayed(runnable, 3000);
            getAppInit();
        }


    }

    /**
     * Signs in with the saved name and auth value. On an ok reply with data, it stores the
     * returned name, token and auth, and sets the user model. A nested user-info request then
     * passes its data to notifyUser and records the analytics sign-in.
     */
    private void loginByAuth(String userName, String auth) {
        HttpApiHelper.getInstance().loginByAuth(null, userName, auth, new DataCallBack() {
            @Override
            public void onData(String data) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                Gson gson = new Gson();

                BaseBean<UserInfoBean> bean = gson.fromJson(data, type);
                if (bean.isStateOK()) {
                    if (bean.getData() != null) {
                        UserInfoBean userInfoBean = bean.getData();
                        SPUtils mSpUtils = new SPUtils(AppApplication.getContext(), "BTGame_GeneralSettings");
                        mSpUtils.putString("lastUserName", userInfoBean.getUsername());
                        mSpUtils.putString("lastToken", userInfoBean.getToken());
                        mSpUtils.putString("lastAuth", userInfoBean.getAuth());

                        HttpApiHelper.getInstance().getUserinfo(null, userInfoBean.getUsername(), userInfoBean.getToken(), new DataCallBack() {
                            @Override
                            public void onData(String data) {
                                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                                }.getType();
                                Gson gson = new Gson();

                                BaseBean<UserInfoBean> bean = gson.fromJson(data, type);
                                // Cleared whatever state the user-info reply has.
                                ConstantValue.isNeedUpdateGameMenuTab = false;
                                if (bean.isStateOK()) {
                                    if (bean.getData() != null) {
                                        MobclickAgent.onProfileSignIn(userInfoBean.getUsername());
                                        UserInfoModel.getInstance().notifyUser(bean.getData());

                                    }
                                }
                            }

                            @Override
                            public void onAfter() {
                                super.onAfter();
                            }
                        });
                        // Stores the login reply's user in the model. The nested reply's data goes
                        // to notifyUser.
                        UserInfoModel.getInstance().setUserInfo(userInfoBean);
                    }
                }
                // Keeps the splash up for at least DELAY_TIME from login start. A reply after 1200
                // ms waits 1800 ms more; a reply after 3500 ms clamps to 0. This runs whether or
                // not the login succeeded, and onError does the same.
                long delayTime = DELAY_TIME - (System.currentTimeMillis() - primitiveTimestamp);
                if (delayTime <= 0) {
                    delayTime = 0;
                }
                mHandler.postDelayed(runnable, delayTime);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger.e(e.getMessage());
                // Applies the same minimum-delay rule as onData, clamped with Math.max. A failure
                // after 500 ms exits 2500 ms later.
                mHandler.postDelayed(runnable, Math.max(0, DELAY_TIME - (System.currentTimeMillis() - primitiveTimestamp)));
            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_splash;
    }

    /**
     * Leaving the foreground ends the splash: the pending exit and countdown ticks are dropped,
     * and the activity finishes.
     */
    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacks(runnable);
        mHandler.removeCallbacks(countDownRunnable);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Set first, so queued image loads and the image tap handler skip a destroyed activity.
        isActivityDestroy = true;
        super.onDestroy();
        mHandler.removeCallbacks(runnable);
        mHandler.removeCallbacks(countDownRunnable);
        // Removes the action extra from the activity's current intent.
        getIntent().removeExtra("action");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back-key press is consumed, so back cannot leave the splash. Key-up events and other
        // keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN)
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts a new probe thread on every call. The handler, and the callback it captures, are
     * created on the first call only, so a later call's callback is never used.
     */
    public void pollingUrls(PollingCallBack pollingCallBack) {
        if (mPollingHandler == null) {
            // Created on the calling thread, the main thread when called from bindView, so the
            // callbacks can touch views.
            mPollingHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case PollingCallBack.POLLING_SUCCESS:
                            if (pollingCallBack != null) {
                                pollingCallBack.onSuccess();
                            }
                            break;
                        case PollingCallBack.POLLING_FAILURE:
                            if (pollingCallBack != null) {
                                pollingCallBack.onFailure();
                            }
                            break;
                        default:
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
        }
        new Thread(pollingUrlRunnable).start();
    }

    /**
     * Shows the cached splash reply first, with image only. It then requests a fresh reply, caches
     * it, and shows it with the tap handler and the countdown.
     */
    private void getSplash() {
        String cacheJson = CacheManager.getInstance().getCacheJsonData(splashCache);
        setSplashView(true, cacheJson);
        HttpApiHelper.getInstance().getSplash(null, new DataCallBack() {
            @Override
            public void onData(String data) {
                CacheManager.getInstance().cacheJsonData(splashCache, data);

                setSplashView(false, data);

            }
        });
    }

    /**
     * When isCacheShow is true, the data came from the cache and only the image is loaded. Empty
     * data, and text that fails to parse as JSON, are ignored. A state other than ok shows msg as
     * a toast, for cached data too.
     */
    private void setSplashView(boolean isCacheShow, String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject mJsonObject = new JSONObject(data);
                String state = mJsonObject.optString("state");
                String msg = mJsonObject.optString("msg");
                if ("ok".equals(state)) {
                    if (!mJsonObject.isNull("data")) {
                        JSONObject dataObject = mJsonObject.getJSONObject("data");
                        String url = dataObject.optString("pic");
                        String gameid = dataObject.optString("gameid");
                        String gameType = dataObject.optString("game_type");
                        // Loads the image SPLASH_TIME later, unless the activity has been
                        // destroyed by then.
                        mHandler.postDelayed(() -> {
                            if (!isActivityDestroy) {
                                Glide.with(SplashActivity.this)
                                        .load(url)
                                        .into(img_welcome);
                            }
                        }, SPLASH_TIME);

                        // Only a fresh reply gets the tap-to-open-game handler and the countdown,
                        // both started SPLASH_TIME later.
                        if (!isCacheShow) {
                            mHandler.postDelayed(() -> {
                                img_welcome.setOnClickListener(v -> {
                                    // Cancels the pending exit, so only this jump to the game
                                    // detail screen runs.
                                    mHandler.removeCallbacks(runnable);
                                    if (!isActivityDestroy) {
                                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                        intent.putExtra("action", "action_splash_jump_game_detail");
                                        intent.putExtra("gameid", gameid);
                                        intent.putExtra("game_type", gameType);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                showCountDown();

                            }, SPLASH_TIME);

                        }
                    } else if (!isCacheShow) {
                        // With no data object the countdown starts without an image, from the
                        // network reply alone like the image's.
                        showCountDown();
                    }
                } else {
                    UIHelper.showToast(msg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void showCountDown() {
        // SDK-launched splashes never show the skip button.
        if (!isFromSDK) {
            mTvSkip.setVisibility(View.VISIBLE);
        }
        // A launch whose intent carries isFromSDK exits at once, with no countdown.
        if (targetIntent != null) {
            boolean isFromSDKLogin = targetIntent.getBooleanExtra("isFromSDK", false);
            if (isFromSDKLogin) {
                mHandler.post(runnable);
                return;
            }
        }
        mHandler.post(countDownRunnable);
    }

    /**
     * Seconds shown on the skip label. bindView sets it to 3, and countDownRunnable decrements it
     * once per tick.
     */
    private int countDownSecond = 0;
    /**
     * Each tick shows the current second and decrements it. When the count drops below 0, the exit
     * is posted. Otherwise the tick is posted again 1000 ms later.
     */
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            mTvSkip.setText("跳過 " + countDownSecond + "s");
            countDownSecond--;
            if (countDownSecond < 0) {
                mHandler.post(runnable);
                mHandler.removeCallbacks(this);
            } else {
                // Each tick removes any other queued exit, such as initLogin's fixed 3000 ms post,
                // so the countdown decides when the splash ends.
                mHandler.removeCallbacks(runnable);
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Fetches app init data. On an ok state, the reply's data is stored in
     * ConstantValue.hideInfoBean, even when it is null. Non-null data also has its menu data
     * posted to GameControlModel.
     */
    protected void getAppInit() {
        HttpApiHelper.getInstance().getAppInit(null, new DataCallBack() {
            @Override
            public void onData(String data) {
                Type type = new TypeToken<BaseBean<HideInfoBean>>() {
                }.getType();
                Gson gson = new Gson();
                BaseBean<HideInfoBean> bean = gson.fromJson(data, type);
                if (bean.isStateOK()) {
                    ConstantValue.hideInfoBean = bean.getData();
                    if (bean.getData() != null) {
                        GameControlModel.getInstance().post(bean.getData().getMenu_data());
                    }
                }
            }
        });
    }
}
