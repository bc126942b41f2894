/*
 * Runs the home screen: a three-page pager of game center, recommendations and server info, a
 * header with menu, search and support buttons, and a first-run guide dialog. Launch intents,
 * including JSON sent by a game SDK, are parsed in HomePageJump and routed to detail, support or
 * rebate pages, and a login or user switch is inserted first when the SDK user differs from the
 * app user. The search dialog is built once and reused: typing triggers a debounced paged query,
 * and chosen names go into a stored search history. An update flow shows a prompt, downloads the
 * APK with OkGo, and keeps its path and a completed flag in shared preferences so a finished file
 * can be installed later without downloading it again.
 */
package com.quavizo.asia.btgame;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.base.BaseRecyclerAdapter;
import com.jcodecraeer.xrecyclerview.base.OnRecyclerViewItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.BaseRequest;
import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.adapter.MainFragmentPagerAdapter;
import com.quavizo.asia.btgame.base.BaseActivity;
import com.quavizo.asia.btgame.base.BasePresenter;
import com.quavizo.asia.btgame.db.SearchHistoryDb;
import com.quavizo.asia.btgame.db.SearchHistoryInfoBean;
import com.quavizo.asia.btgame.event.TurnEvent;
import com.quavizo.asia.btgame.model.BaseBean;
import com.quavizo.asia.btgame.model.GameControlModel;
import com.quavizo.asia.btgame.model.MessageModel;
import com.quavizo.asia.btgame.model.PersonalCenterModel;
import com.quavizo.asia.btgame.model.SDKAction;
import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.model.bean.GameInfoBean;
import com.quavizo.asia.btgame.model.bean.UserInfoBean;
import com.quavizo.asia.btgame.model.bean.VersionBean;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;
import com.quavizo.asia.btgame.push.DemoPushService;
import com.quavizo.asia.btgame.push.PushIntentService;
import com.quavizo.asia.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.asia.btgame.ui.fragment.ApplyNewRewardFragment;
import com.quavizo.asia.btgame.ui.fragment.MeFragment;
import com.quavizo.asia.btgame.ui.fragment.StrategyFragment;
import com.quavizo.asia.btgame.ui.fragment.gamedetail.NewBTGameDetailFragment;
import com.quavizo.asia.btgame.ui.fragment.homepage.GameRecommendFragment;
import com.quavizo.asia.btgame.ui.fragment.homepage.HomeGameCenterFragment;
import com.quavizo.asia.btgame.ui.fragment.homepage.ServerInfoFragment;
import com.quavizo.asia.btgame.ui.fragment.kefu.KefuCenterFragment;
import com.quavizo.asia.btgame.ui.holder.MainSearchHistoryHolder;
import com.quavizo.asia.btgame.ui.holder.SearchNewGameHolder;
import com.quavizo.asia.btgame.utils.ApkUtils;
import com.quavizo.asia.btgame.utils.UIHelper;
import com.quavizo.asia.btgame.utils.logger.Logger;
import com.quavizo.asia.btgame.utils.utilcode.AppsUtils;
import com.quavizo.asia.btgame.utils.utilcode.FileUtils;
import com.quavizo.asia.btgame.utils.utilcode.KeyboardUtils;
import com.quavizo.asia.btgame.utils.utilcode.SPUtils;
import com.quavizo.asia.btgame.utils.utilcode.ScreenUtils;
import com.quavizo.asia.btgame.utils.utilcode.SizeUtils;
import com.quavizo.asia.btgame.widget.CommonDialog;
import com.quavizo.asia.btgame.widget.numberprogressbar.NumberProgressBar;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @description: 首页Activity
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, Observer {

    /**
     * 推荐、游戏、开服三个栏目view
     */
    private TextView mTvRecommend, mTvGame, mTvServer;

    private ImageView mIvActionKefu;

    private ViewPager vp;
    /**
     * Kept as a field so toGame() can tell the game center page to reload.
     */
    private HomeGameCenterFragment mGameFragment = null;

    /**
     * Step counter for the guide dialog; 1 means the first picture is showing, and each tap on the
     * button advances it.
     */
    private int index = 1;

    /**
     * Page address that launchFacebook opens, either wrapped in the app's own URI scheme or as a
     * plain web address.
     */
    String facebook = "https://www.facebook.com/example.page/";

    @Override
    public BasePresenter getPresenter() {
        // This screen supplies no presenter.
        return null;
    }

    /**
     * tab textSize (sp)
     */
    private int mTabTextSize = 18;

    /**
     * tab select textSize
     */
    private int mTabSelectedTextSize = 21;

    /**
     * Time of the last menu-button tap, used by onClick to drop repeat taps that come within a
     * second.
     */
    private long lastClickTime = 0;

    @Override
    public void bindView(Bundle savedInstanceState) {

        // The guide runs before the views are bound so its dialog is queued over the home layout
        // on first launch.
        guide();
        setImmersiveStatusBar(true);

        ImageButton iBtnMenu = findViewById(R.id.iBtnMenu);
        iBtnMenu.setOnClickListener(this);

        ImageButton iBtnSearch = findViewById(R.id.iBtnSearch);
        iBtnSearch.setOnClickListener(this);


        mTvRecommend = findViewById(R.id.tv_tab_recommend);
        mTvGame = findViewById(R.id.tv_tab_game);
        mTvServer = findViewById(R.id.tv_tab_server);

        // The tab listeners read vp only when clicked, after it is assigned below. Tab-to-page
        // mapping: recommend is page 1, game is page 0, server is page 2, the same order
        // initViewPager adds the fragments.
        mTvRecommend.setOnClickListener((v) -> {
            vp.setCurrentItem(1, true);
        });
        mTvGame.setOnClickListener((v) -> {
            vp.setCurrentItem(0, true);
        });
        mTvServer.setOnClickListener((v) -> {
            vp.setCurrentItem(2, true);
        });

        vp = findViewById(R.id.viewPager);
        initViewPager(vp);


        mIvActionKefu = findViewById(R.id.iv_action_kefu);
        mIvActionKefu.setOnClickListener((v) -> {
            FragmentHolderActivity.startFragmentInActivity(this, KefuCenterFragment.newInstance());
        });

    }

    private void guide() {

        // Reads the once-only flag that the guide's last step writes; until it is true, every
        // launch shows the guide again.
        SPUtils spUtils = new SPUtils(this, "BTGame_GeneralSettings");
        boolean isGuide = spUtils.getBoolean("BTGame_main_guide", false);
        if (!isGuide) {
            showFullScreentDlg();
        }
    }

    private void showFullScreentDlg() {
        // The dialog is shown here and again at the end, after its content view and full-screen
        // size have been set.
        Dialog dialog = new Dialog(this, R.style.Dialog);
        dialog.show();

        View viewDialog = LayoutInflater.from(this).inflate(R.layout.dlg_full_guide, null);

        int screenWidth = ScreenUtils.getScreenWidth(this);

        // Places the guide pictures below the home banner: for a 1080 px wide screen, 1080 / 2.3 =
        // 469.56 becomes 469, and the 48 dp header height is added on top of that.
        int vpHeight = (int) (screenWidth / 2.3f);
        int dp48 = SizeUtils.dp2px(this, 48);
        int marginTop = vpHeight + dp48;
        RelativeLayout rl = viewDialog.findViewById(R.id.rlPics);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl.getLayoutParams();
        lp.topMargin = marginTop;
        rl.setLayoutParams(lp);

        ImageView ivGuide1 = viewDialog.findViewById(R.id.ivGuide1);
        ImageView ivGuide2 = viewDialog.findViewById(R.id.ivGuide2);
        ImageView ivGuide3 = viewDialog.findViewById(R.id.ivGuide3);
        ImageView ivGuide4 = viewDialog.findViewById(R.id.ivGuide4);

        TextView vIKnow = viewDialog.findViewById(R.id.tvIKnow);
        TextView tvDes = viewDialog.findViewById(R.id.tvDes);

        tvDes.setText(Html.fromHtml("<font color=\"#f17609\">代儲人民幣</font>,讓遊戲儲值更加<font color=\"#f17609\">便捷</font> !"));

        // Each tap shows the next picture and caption. Index 1 moves to picture 2, 2 moves to 3,
        // and 3 moves to 4 and relabels the button; on the fourth tap, index 4, the flag is saved,
        // the dialog closes and the strategy page opens.
        vIKnow.setOnClickListener(v -> {
            if(index == 1){
                ivGuide1.setVisibility(View.GONE);
                ivGuide2.setVisibility(View.VISIBLE);
                tvDes.setText(Html.fromHtml("遊戲儲值後,可在此處<font color=\"#f17609\">申請回饋,勿忘噢 ！"));
            }else if(index == 2){
                ivGuide2.setVisibility(View.GONE);
                ivGuide3.setVisibility(View.VISIBLE);
                tvDes.setText(Html.fromHtml("邀請好友,<font color=\"#f17609\">賺</font>人民幣,享<font color=\"#f17609\">免費</font>玩遊戲 !"));
            }else if(index == 3){
                ivGuide3.setVisibility(View.GONE);
                ivGuide4.setVisibility(View.VISIBLE);
                tvDes.setText(Html.fromHtml("新玩家 <font color=\"#f17609\">必讀 ! 必讀 ! 必讀 ! </font>"));
                vIKnow.setText("進入攻略頁");
            }else{
                SPUtils spUtils = new SPUtils(this, "BTGame_GeneralSettings");
                spUtils.putBoolean("BTGame_main_guide", true);
                dialog.dismiss();

                FragmentHolderActivity.startFragmentInActivity(MainActivity.this, new StrategyFragment());
            }


            // Incremented after the branch, so the branch always sees the step that is currently
            // on screen.
            index++;
        });


        // Aligns pictures 2 and 3 with columns in the header row: half is one eighth of the row
        // width, and each picture sits 3/8 or 5/8 of the way across, moved back by 58 dp and
        // forward by 10 dp. Example: width 1080 with dp2px(20) = 60 gives llW 1020 and half 127,
        // so with 58 dp = 174 and 10 dp = 30, lp2 = 381 - 174 + 30 = 237.
        int llW = screenWidth - SizeUtils.dp2px(this,20);
        int half = llW / 8;

        int halfWidth = SizeUtils.dp2px(this, 58);

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) ivGuide2.getLayoutParams();
        lp2.leftMargin = half * 3 - halfWidth + SizeUtils.dp2px(this, 10);
        ivGuide2.setLayoutParams(lp2);

        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) ivGuide3.getLayoutParams();
        lp3.leftMargin = half * 5 - halfWidth + SizeUtils.dp2px(this, 10);
        ivGuide3.setLayoutParams(lp3);


        // Resets the step counter so a dialog created again starts at the first picture.
        index = 1;

        // The content view is given the full display size so the guide covers the whole screen.
        Display display = this.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(viewDialog, layoutParams);
        dialog.show();
    }

    public final void launchFacebook() {
        // Tries the Facebook app's own URI first, which wraps the web address.
        String urlFb = "fb://facewebmodal/f?href=" + facebook;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(urlFb));

        // If no installed activity can handle the app URI, the same intent is pointed at the plain
        // web address, which a browser can open.
        final List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() == 0) {
            intent.setData(Uri.parse(facebook));
        }
        startActivity(intent);
    }

    private void initViewPager(ViewPager vp) {
        mGameFragment = new HomeGameCenterFragment();
        List<Fragment> pagers = new ArrayList<Fragment>();
        // The order of adds sets the page indexes used everywhere else: 0 game center, 1
        // recommend, 2 server info.
        pagers.add(mGameFragment);
        pagers.add(new GameRecommendFragment());
        pagers.add(ServerInfoFragment.newInstance("1"));
        vp.setAdapter(new MainFragmentPagerAdapter(getSupportFragmentManager(), pagers));
        // The limit equals the page count, so all three fragments stay alive and keep their state
        // while the user swipes between them.
        vp.setOffscreenPageLimit(pagers.size());
        // Starts on the recommend page. process(1) is called directly because the page-change
        // listener is only attached afterwards and would not see this first selection.
        vp.setCurrentItem(1, true);
        process(1);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab styling in step with swipes as well as with tab taps.
                process(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Clears the styling on all tabs, then bolds and enlarges the one for the given page. Any
     * position other than 0, 1 or 2 leaves every tab in the plain style.
     */
    public void process(int position) {
        restoreTabs();
        switch (position) {
            case 0:
                vp.setCurrentItem(position, true);
                mTvGame.getPaint().setFakeBoldText(true);
                mTvGame.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTabSelectedTextSize);
                break;
            case 1:
                vp.setCurrentItem(position, true);
                mTvRecommend.getPaint().setFakeBoldText(true);
                mTvRecommend.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTabSelectedTextSize);
                break;
            case 2:
                vp.setCurrentItem(position, true);
                mTvServer.getPaint().setFakeBoldText(true);
                mTvServer.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTabSelectedTextSize);
                break;
            default:
                break;
        }
    }

    /**
     * Returns every tab to 18 sp, non-bold text, so that only one tab is highlighted after
     * process() runs.
     */
    private void restoreTabs() {
        mTvGame.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTabTextSize);
        mTvRecommend.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTabTextSize);
        mTvServer.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTabTextSize);

        mTvGame.getPaint().setFakeBoldText(false);
        mTvRecommend.getPaint().setFakeBoldText(false);
        mTvServer.getPaint().setFakeBoldText(false);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //个推
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        // The push SDK is set up with the application context, so it does not hold a reference to
        // this activity.
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), PushIntentService.class);

        // Observers added here are removed in onDestroy; without that, the singleton models would
        // keep this activity alive.
        PersonalCenterModel.getInstance().addObserver(this);

        MessageModel.getInstance().addObserver(this);

        GameControlModel.getInstance().addObserver(this);

        // Handles the extras of the intent that started the activity; later intents arrive through
        // onNewIntent.
        HomePageJump(getIntent());
    }

    /**
     * Reads the routing extras in order: the strategy-page flag, then a splash-screen game detail
     * jump, then SDK JSON. Each one that is present acts on its own. Any exception is caught and
     * printed, so a bad extra cannot crash the launch.
     */
    public void HomePageJump(Intent intent) {
        try {
            if (intent != null) {
                boolean jumpBTgame = intent.getBooleanExtra("jumpBTgame", false);
                if (jumpBTgame) {
                    openDiscount();
                }
                String action = intent.getStringExtra("action");
                if ("action_splash_jump_game_detail".equals(action)) {
                    String gameid = intent.getStringExtra("gameid");
                    String game_type = intent.getStringExtra("game_type");
                    if (!TextUtils.isEmpty(gameid)) {
                        goGameDetail(gameid, game_type);
                    }
                }


                // SDK相关
                String json = intent.getStringExtra("json");
                // the json carries the SDK user's token, so only its presence is logged
                Logger.d("SDK_TAG", "MainActivity---------json present:" + (json != null));
                boolean isFromSDK = intent.getBooleanExtra("isFromSDK", false);
                String SDKPackageName = intent.getStringExtra("SDKPackageName");
                Logger.d("SDK_TAG", "isFromSDK:" + isFromSDK);
                Logger.d("SDK_TAG", "SDKPackageName:" + SDKPackageName);

                // Gson returns null for a missing (null) JSON extra, so the SDK branch below is
                // skipped when no JSON was sent.
                java.lang.reflect.Type type = new TypeToken<SDKAction>() {
                }.getType();
                Gson gson = new Gson();
                SDKAction sdkAction = gson.fromJson(json, type);

                if (sdkAction != null) {
                    // When isNeedSwitchUser returns true it has already taken over, by loading the
                    // user or by showing the switch dialog, and it performs the jump itself later.
                    boolean isNeedSwitchUser = isNeedSwitchUser(isFromSDK, SDKPackageName, sdkAction);
                    if (!isNeedSwitchUser) {
                        SDKActionJump(isFromSDK, SDKPackageName, sdkAction);
                    }
                }
                // The JSON extra is removed once handled, so the same SDK action is not replayed
                // if this intent is processed again.
                intent.removeExtra("json");
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void openDiscount() {
        FragmentHolderActivity.startFragmentInActivity(this, new StrategyFragment());
    }

    /**
     * Returns false when the action has no username or the logged-in user already matches, so the
     * caller can jump at once. If no one is logged in, it loads the SDK user with its token and
     * jumps from onUser. If a different user is logged in, it asks the user through the switch
     * dialog. Both of these cases return true.
     */
    private boolean isNeedSwitchUser(boolean isFromSDK, String SDKPackageName, SDKAction sdkAction) {
        if (sdkAction != null && !TextUtils.isEmpty(sdkAction.getUsername())) {
            UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();

            if (userInfoBean == null) {
                getUserInfo(sdkAction.getUsername(), sdkAction.getToken(), new UserInfoCallBack() {
                    @Override
                    public void onUser() {
                        SDKActionJump(isFromSDK, SDKPackageName, sdkAction);
                    }
                });
                return true;
            } else if (!userInfoBean.getUsername().equals(sdkAction.getUsername())) {
                showSwitchUserDialog(isFromSDK, SDKPackageName, sdkAction);
                return true;
            }
        }
        return false;
    }

    private CommonDialog switchUserDialog;
    private TextView mTvSwitchUser;
    private TextView mTvSwitch;
    private TextView mTvCancel;

    /**
     * The dialog and its views are created only once, but the click listeners are set on every
     * call so they act on the current sdkAction. It cannot be dismissed from outside; the only
     * ways out are its two buttons.
     */
    private void showSwitchUserDialog(boolean isFromSDK, String SDKPackageName, SDKAction sdkAction) {
        if (switchUserDialog == null) {
            switchUserDialog = new CommonDialog(this,
                    LayoutInflater.from(this).inflate(R.layout.layout_dialog_switch_user, null),
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            mTvSwitchUser = switchUserDialog.findViewById(R.id.tv_switch_user);
            mTvCancel = switchUserDialog.findViewById(R.id.tv_cancel);
            mTvSwitch = switchUserDialog.findViewById(R.id.tv_switch);
            switchUserDialog.setCanceledOnTouchOutside(false);
            switchUserDialog.setCancelable(false);
        }

        // Declining the switch closes the whole activity and does not keep the current user.
        mTvCancel.setOnClickListener((v) -> {
            if (switchUserDialog != null && switchUserDialog.isShowing()) {
                switchUserDialog.dismiss();
            }
            finish();
        });

        mTvSwitch.setOnClickListener((v) -> {
            getUserInfo(true, sdkAction.getUsername(), sdkAction.getToken(), new UserInfoCallBack() {
                @Override
                public void onUser() {
                    if (switchUserDialog != null && switchUserDialog.isShowing()) {
                        switchUserDialog.dismiss();
                    }
                    SDKActionJump(isFromSDK, SDKPackageName, sdkAction);
                }
            });
        });

        // Only called when a user is logged in (see isNeedSwitchUser), so the current app username
        // is available here for the message.
        String appUsername = UserInfoModel.getInstance().getUserInfo().getUsername();
        String sdkUsername = sdkAction.getUsername();

        // The string resource is formatted with the app username and the SDK username, then
        // rendered as HTML.
        mTvSwitchUser.setText(Html.fromHtml(getResources().getString(R.string.string_switch_user, appUsername, sdkUsername)));
        switchUserDialog.show();
    }

    /**
     * Checks the three action values one after another; an unknown action opens nothing. A game
     * detail jump needs a non-empty game id and passes along the SDK origin and package.
     */
    private void SDKActionJump(boolean isFromSDK, String SDKPackageName, SDKAction sdkAction) {
        if ("action_sdk_jump_game_detail".equals(sdkAction.getAction())) {
            String gameid = sdkAction.getParams().getGameid();
            String game_type = sdkAction.getParams().getGame_type();
            Logger.d("SDK_TAG", "gameid:" + gameid);
            Logger.d("SDK_TAG", "game_type:" + game_type);

            if (!TextUtils.isEmpty(gameid)) {
                FragmentHolderActivity.startFragmentInActivity(this, NewBTGameDetailFragment.newInstance(gameid, isFromSDK, SDKPackageName));
            }
        }

        if ("action_sdk_jump_customer_service_center".equals(sdkAction.getAction())) {
            FragmentHolderActivity.startFragmentInActivity(this, KefuCenterFragment.newInstance());
        }

        // The rebate page needs a login, so if no one is logged in the SDK user is loaded first
        // and the page opens from onUser.
        if ("action_sdk_jump_rebates_center".equals(sdkAction.getAction())) {
            if (!UserInfoModel.getInstance().isLogined()) {
                getUserInfo(sdkAction.getUsername(), sdkAction.getToken(), new UserInfoCallBack() {
                    @Override
                    public void onUser() {
                        FragmentHolderActivity.startFragmentInActivity(MainActivity.this, ApplyNewRewardFragment.newInstance("1"));
                    }
                });
            } else {
                FragmentHolderActivity.startFragmentInActivity(this, ApplyNewRewardFragment.newInstance("1"));
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent comes first so that getIntent() afterwards returns this new intent and not the
        // one that first started the activity.
        setIntent(intent);
        super.onNewIntent(intent);
        HomePageJump(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PersonalCenterModel.getInstance().deleteObserver(this);
        MessageModel.getInstance().deleteObserver(this);
        // Clears an application-wide guide flag when the home screen goes away.
        ConstantValue.isGuideCpsInApplication = false;

        GameControlModel.getInstance().deleteObserver(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Debounce: the tap opens the personal page only if at least 1000 ms have passed, and
            // the time is recorded even for ignored taps. Example: taps at 0, 800 and 1600 ms open
            // only once, because each later tap is measured from the previous one (800 ms gap each
            // time).
            case R.id.iBtnMenu:
                long current = System.currentTimeMillis();
                if (current - lastClickTime >= 1000) {
                    FragmentHolderActivity.startFragmentInActivity(this, new MeFragment());
                }
                lastClickTime = current;
                break;
            case R.id.iBtnSearch:
                showSearchGameDialog();
                break;
        }
    }


    /**
     * Handler for TurnEvent: switches to the game center and passes the event's data as the type
     * to show.
     */
    public void onEvent(TurnEvent event) {
        toGame(event.data);
    }

    /**
     * Relies on mGameFragment set in initViewPager, so it must not run before bindView.
     */
    public void toGame(int type) {
        vp.setCurrentItem(0, true);
        mGameFragment.freshData(type);
    }

    /**
     * Time of the last back press; it starts at 0, so the first press always only shows the hint.
     */
    private long exitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Two back presses within 2000 ms exit. A press at 0 ms shows the hint, and a second press
        // at 1500 ms ends the analytics session, finishes the activity and kills the process. If
        // the second press comes at 2500 ms, the hint shows again and the timer restarts.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                UIHelper.showToast("再按一次退出");
                exitTime = System.currentTimeMillis();
            } else {
                MobclickAgent.onKillProcess(this);
                finish();
                Process.killProcess(Process.myPid());
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private CommonDialog updataDialog;

    /**
     * 弹出更新Dialog
     */
    private void showUpdataDialog(VersionBean response) {
        // Built once; the cancel button is hidden for a forced update (isforce == 1), which, with
        // the dialog not being cancelable, leaves update as the only way out.
        if (updataDialog == null) {
            updataDialog = new CommonDialog(this,
                    LayoutInflater.from(this).inflate(R.layout.layout_dialog_update, null),
                    ScreenUtils.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            updataDialog.setCanceledOnTouchOutside(false);
            updataDialog.setCancelable(false);
            TextView mTvCancel = ButterKnife.findById(updataDialog, R.id.btn_cancel);
            mTvCancel.setOnClickListener((view) -> {
                if (updataDialog != null && updataDialog.isShowing()) {
                    updataDialog.dismiss();
                }
            });
            mTvCancel.setVisibility(response.getIsforce() == 1 ? View.GONE : View.VISIBLE);
            ButterKnife.findById(updataDialog, R.id.btn_update).setOnClickListener((view -> {
                SPUtils spUtils1 = new SPUtils(this, "BTGame_GeneralSettings");
                // Path saved by downloadApk when a download starts. The stored flag says whether
                // that file finished downloading.
                String target = spUtils1.getString("downLoadApkPath");
                if (updataDialog != null && updataDialog.isShowing()) {
                    updataDialog.dismiss();
                }
                if (!TextUtils.isEmpty(target)) {
                    File file = new File(target);
                    boolean isDownLoadApk = spUtils1.getBoolean("isDownLoadApk");
                    // Installs the existing file only if it completed and belongs to this version.
                    // For vercode 12 and isforce 0, the file name must end in "_v12_0", the same
                    // suffix downloadApk builds. Otherwise a new download starts.
                    if (isDownLoadApk && file.exists() && file.getName().endsWith("_v" + response.getVercode() + "_" + response.getIsforce())) {
                        ApkUtils.install(this, file);
                        return;
                    }
                }
                showDownloadDialog(response);
            }));
        }
        ((TextView) ButterKnife.findById(updataDialog, R.id.tv_update_message))
                .setText(response.getUpdateContent());
        updataDialog.show();

        // Stores when the update prompt was last shown.
        SPUtils spUtils = new SPUtils(this, "BTGame_GeneralSettings");
        spUtils.putLong("Last_app_version_time", System.currentTimeMillis());
    }


    private CommonDialog downloadDialog;
    private TextView textView;
    private TextView count;
    private TextView tvNetSpeed;
    NumberProgressBar progressBar;

    /**
     * 弹出下载Dialog
     */
    private void showDownloadDialog(VersionBean response) {
        // The dialog is built once, 40 dp narrower than the screen. For a forced update the back
        // key cannot close it.
        if (downloadDialog == null) {
            downloadDialog = new CommonDialog(this,
                    LayoutInflater.from(this).inflate(R.layout.layout_dialog_download, null),
                    ScreenUtils.getScreenWidth(this) - SizeUtils.dp2px(this, 40), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            downloadDialog.setCanceledOnTouchOutside(false);
            if (response.getIsforce() == 1) {
                downloadDialog.setCancelable(false);
            }
            ButterKnife.findById(downloadDialog, R.id.cancel).setOnClickListener((view) -> {
                // Cancels every OkGo request tagged with this activity, which stops the download.
                // For a forced update the app is also closed, since it cannot go on without
                // updating.
                OkGo.getInstance().cancelTag(this);
                downloadDialog.dismiss();

                if (response.getIsforce() == 1) {
                    finish();
                }
            });

            tvNetSpeed = ButterKnife.findById(downloadDialog, R.id.tvNetSpeed);
            count = ButterKnife.findById(downloadDialog, R.id.count);

            textView = ButterKnife.findById(downloadDialog, R.id.textview);
            textView.setText("已完成：0.00M/0.00M");

            progressBar = (NumberProgressBar) ButterKnife.findById(downloadDialog, R.id.progress);

        }
        downloadDialog.show();
        // A download starts on every call, including when the dialog is shown again.
        downloadApk(response);
    }

    private void downloadApk(VersionBean versionBean) {
        String appName = getResources().getString(R.string.app_name);
        SPUtils spUtils = new SPUtils(this, "BTGame_GeneralSettings");

        // Name pattern appName_v<vercode>_<isforce>, which the update button's suffix check
        // depends on.
        String fileName = appName + "_v" + versionBean.getVercode() + "_" + versionBean.getIsforce();

        OkGo.get(versionBean.getAppdir())
                .tag(this)
                .execute(new FileCallback(FileUtils.getApkDir(), fileName) {

                    @Override
                    public void onBefore(BaseRequest request) {
                        // Records the path before any bytes arrive and marks it incomplete, so a
                        // file cut off halfway is never treated as ready to install.
                        super.onBefore(request);
                        count.setText("正在下載...");

                        //现在这个路径指向的文件可能还没有下载完成，这边先记着该路径，等下载完成了，直接安装（通过isDownLoadApk判断是否已经下载完成）
                        spUtils.putString("downLoadApkPath", FileUtils.getApkDir() + "/" + fileName);
                        //标记未下载完成
                        spUtils.putBoolean("isDownLoadApk", false);
                    }

                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        count.setText("下載完成");
                        //标记下载完成
                        spUtils.putBoolean("isDownLoadApk", true);

                        showInstallDialog(file.getPath());
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        super.downloadProgress(currentSize, totalSize, progress, networkSpeed);

                        String downloadLength = Formatter.formatFileSize(getApplicationContext(), currentSize);
                        String totalLength = Formatter.formatFileSize(getApplicationContext(), totalSize);
                        textView.setText(downloadLength + "/" + totalLength);

                        String netSpeed = Formatter.formatFileSize(getApplicationContext(), networkSpeed);
                        tvNetSpeed.setText(netSpeed + "/S");

                        // progress runs from 0 to 1; for example, 0.456 becomes 45 on a scale of
                        // 100, since the cast drops the fraction.
                        progressBar.setMax(100);
                        progressBar.setProgress(((int) (progress * 100)));
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        e.printStackTrace();
                        count.setText("下載失敗");
                        // Marks the file incomplete so the next update attempt downloads it again.
                        spUtils.putBoolean("isDownLoadApk", false);
                    }
                });
    }


    /**
     * The prompt cannot be dismissed except by its buttons. Choosing no closes the activity and
     * does not return to the home screen.
     */
    private void showInstallDialog(String filePath) {

        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("是否安裝新版本？").setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AppsUtils.installApp(MainActivity.this, filePath);
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).setCancelable(false).create();
        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.show();

    }

    @Override
    public void update(Observable o, Object arg) {

    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    private LinearLayout mLlSearchHistory;
    private RecyclerView mRecyclerViewHistory;
    /**
     * 清除搜索历史
     */
    private TextView mTvClearSearchHistory;
    private BaseRecyclerAdapter mSearchHistoryAdapter;

    /**
     * The dialog and all of its listeners are created on the first call only; later calls just
     * show it again and refresh the history.
     */
    private void showSearchGameDialog() {
        if (searchGameDialog == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_search_dialog, null);
            searchGameDialog = new CommonDialog(this,
                    contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP,
                    R.style.common_dialog_right_to_left);

            mIcActionbarBack = contentView.findViewById(R.id.ic_actionbar_back);
            mEtSearch = contentView.findViewById(R.id.et_search);
            mTvSearch = contentView.findViewById(R.id.tv_search);

            mLRecyclerView = contentView.findViewById(R.id.lRecyclerView);

            mLlSearchHistory = contentView.findViewById(R.id.ll_search_history);
            mRecyclerViewHistory = contentView.findViewById(R.id.recyclerView_history);
            mTvClearSearchHistory = contentView.findViewById(R.id.tv_clear_search_history);
            mFlSearchContent = contentView.findViewById(R.id.fl_search_content);
            mOtherView = contentView.findViewById(R.id.other_view);


            mTvClearSearchHistory.setOnClickListener((v) -> {
                deleteAllSearchHistory();
            });

            initSearchList();

            mEtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Debounce: each edit cancels the pending search. Clearing the box hides
                    // results and shows the history; any other text schedules a refresh 500 ms
                    // after the last keystroke.
                    if (!isSearchClick) {
                        mHandler.removeCallbacks(searchRunnable);
                        String value = mEtSearch.getText().toString().trim();
                        if (TextUtils.isEmpty(value)) {
                            mLRecyclerView.setVisibility(View.GONE);
                            initSearchHistory();
                        } else {
                            mHandler.postDelayed(searchRunnable, delayMillis);
                        }
                    } else {
                        isSearchClick = false;
                    }

                }
            });
            mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
                // Handles the keyboard's send action or an Enter key: hides the keyboard, saves
                // the term and reloads results. It returns false, so the editor's default handling
                // still runs.
                if ((actionId == EditorInfo.IME_ACTION_SEND) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    KeyboardUtils.hideSoftInput(this, mEtSearch);
                    searchValue();
                    mLRecyclerView.refresh();
                }
                return false;
            });

            mTvSearch.setOnClickListener((v) -> {
                searchValue();
                mLRecyclerView.refresh();
            });
            mIcActionbarBack.setOnClickListener((v -> {
                actionDialogDismiss();
            }));

            mOtherView.setOnClickListener((v -> {
                actionDialogDismiss();
            }));

            // Clearing the text on dismiss also fires the watcher, so the next opening starts with
            // the history and no results.
            searchGameDialog.setOnDismissListener(dialog -> {
                KeyboardUtils.hideSoftInput(this, mEtSearch);
                mEtSearch.getText().clear();
            });
        }

        searchGameDialog.show();
        // The content, history and keyboard appear 200 ms after show(), which gives the dialog's
        // enter animation time to start.
        mEtSearch.postDelayed(() -> {
            mFlSearchContent.setVisibility(View.VISIBLE);
            initSearchHistory();
            KeyboardUtils.showSoftInput(this, mEtSearch);
        }, 200);

    }

    /**
     * Blank or whitespace-only input is not added to the history.
     */
    private void searchValue() {
        String value = mEtSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(value))
            addSearchHistory(value);
    }

    /**
     * The content is hidden and the keyboard closed first; the dismiss comes 20 ms later, and only
     * if the dialog is still showing.
     */
    private void actionDialogDismiss() {
        mLlSearchHistory.setVisibility(View.GONE);
        mFlSearchContent.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(this, mEtSearch);
        mFlSearchContent.postDelayed(() -> {
            if (searchGameDialog != null && searchGameDialog.isShowing()) {
                searchGameDialog.dismiss();
            }
        }, 20);
    }

    private void initSearchList() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);

        mRecyclerViewHistory.setNestedScrollingEnabled(false);
        mRecyclerViewHistory.setLayoutManager(layoutManager);
        List<SearchHistoryInfoBean> list = new ArrayList<>();
        // The history adapter is tagged with this activity under tag_first.
        mSearchHistoryAdapter = new BaseRecyclerAdapter<>(list, R.layout.item_search_history, MainSearchHistoryHolder.class).setTag(R.id.tag_first, this);
        mRecyclerViewHistory.setAdapter(mSearchHistoryAdapter);

        mSearchHistoryAdapter.setmOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                // A history tap copies the name into the box with the cursor at the end and
                // reloads results.
                if (data != null && data instanceof SearchHistoryInfoBean) {
                    SearchHistoryInfoBean searchHistoryInfoBean = (SearchHistoryInfoBean) data;
                    mEtSearch.setText(searchHistoryInfoBean.getGamename());
                    mEtSearch.setSelection(mEtSearch.getText().toString().length());
                    mLRecyclerView.refresh();
                }
            }
        });

        LinearLayoutManager lLayoutManager = new LinearLayoutManager(this);
        mLRecyclerView.setLayoutManager(lLayoutManager);
        List<GameInfoBean> gameInfoBeen = new ArrayList<>();
        mSearchAdapter = new BaseRecyclerAdapter<>(gameInfoBeen, R.layout.item_new_search_game, SearchNewGameHolder.class);
        mLRecyclerView.setAdapter(mSearchAdapter);
        mLRecyclerView.setRefreshProgressStyle(3);
        mLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);

        // Choosing a result saves its name to history and opens its detail page. The dialog is
        // dismissed even when the item is not a GameInfoBean.
        mSearchAdapter.setmOnItemClickListener((view, position, data) -> {
            if (data != null && data instanceof GameInfoBean) {
                GameInfoBean gameInfoBean = (GameInfoBean) data;
                addSearchHistory(gameInfoBean.getGamename());
                goGameDetail(gameInfoBean.getGameid(), gameInfoBean.getGame_type());
                KeyboardUtils.hideSoftInput(this, mEtSearch);
            }
            if (searchGameDialog != null && searchGameDialog.isShowing()) {
                searchGameDialog.dismiss();
            }
        });

        mLRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                gameSearch();
            }

            @Override
            public void onLoadMore() {
                // A searchPage of -1 means the last page was reached, so further load-more
                // requests fetch nothing.
                if (searchPage >= 0) {
                    searchPage++;
                    getSearchGameList();
                }
            }
        });

    }

    /**
     * Public so that code outside this class can remove one history row through the activity.
     */
    public void deleteSearchHistory(String gamename, int position) {
        deleteOneSearchHistory(gamename, position);
    }

    private CommonDialog searchGameDialog;

    private EditText mEtSearch;

    private TextView mTvSearch;

    private ImageView mIcActionbarBack;

    private XRecyclerView mLRecyclerView;
    private BaseRecyclerAdapter mSearchAdapter;

    private FrameLayout mFlSearchContent;
    private View mOtherView;

    /**
     * Created while the activity is constructed, so its posts run on the main thread and may touch
     * views.
     */
    private Handler mHandler = new Handler();

    private boolean isSearchClick = false;
    long delayMillis = 500L;

    /**
     * Pull-to-refresh entry point; its onRefresh runs gameSearch, which restarts from page 1.
     */
    Runnable searchRunnable = () -> {
        mLRecyclerView.refresh();
    };

    /**
     * 游戏搜索
     */
    private void gameSearch() {
        // Does nothing before the search dialog's views exist.
        if (mEtSearch == null || mLRecyclerView == null)
            return;
        mLRecyclerView.setNoMore(false);
        doSearchGame();
    }

    private Map<String, String> params;

    private void doSearchGame() {
        if (params == null) {
            params = new TreeMap<>();
        }
        // Every new search restarts at page 1, and getSearchGameList clears the old results when
        // that page arrives.
        searchPage = 1;

        getSearchGameList();
    }

    /**
     * Page to request next, starting at 1; -1 marks that no more pages exist.
     */
    private int searchPage = 1;
    /**
     * Items requested per page.
     */
    private int searchPageCount = 12;

    private void getSearchGameList() {
        String value = mEtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            // With empty input, the field's hint is shown as a toast and no request is sent.
            UIHelper.showToast(mEtSearch.getHint());
        } else {
            params.clear();
            if (params == null) {
                params = new TreeMap<>();
            }
            // Sends the trimmed keyword, the page, a page size of 12 and a game type of "1".
            params.put("kw", value);
            params.put("page", String.valueOf(searchPage));
            params.put("pagecount", String.valueOf(searchPageCount));
            params.put("game_type", "1");

            if (searchPage == 1) {
                mLRecyclerView.setNoMore(false);
            }
            HttpApiHelper.getInstance().getGameList(null, params, new DataCallBack() {
                @Override
                public void onData(String json) {
                    Type listType = new TypeToken<BaseBean<List<GameInfoBean>>>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseBean<List<GameInfoBean>> data = gson.fromJson(json, listType);
                    mLRecyclerView.setVisibility(View.VISIBLE);
                    // Keeps only items whose game_type is "1", so a page can add fewer than 12
                    // rows. Page 1 replaces the list; later pages are appended.
                    if (data.isStateOK() && data.getData() != null) {
                        if (searchPage == 1) {
                            mSearchAdapter.clear();
                        }
                        List<GameInfoBean> gameInfoBeanList = new ArrayList<>();
                        for (GameInfoBean gameInfoBean : data.getData()) {
                            if ("1".equals(gameInfoBean.getGame_type())) {
                                gameInfoBeanList.add(gameInfoBean);
                            }
                        }
                        Log.e("Search", gameInfoBeanList.toString());
                        mSearchAdapter.addAll(gameInfoBeanList);
                        mSearchAdapter.notifyDataSetChanged();
                    } else if (data.isStateOK() && data.getData() == null) {
                        if (searchPage == 1) {
                            mSearchAdapter.clear();
                            mSearchAdapter.notifyDataSetChanged();
                            mLRecyclerView.setVisibility(View.GONE);
                            UIHelper.showToast("沒有搜索到您想要的遊戲");
                        } else {
                            searchPage = -1;
                            mLRecyclerView.setNoMore(true);
                        }
                    } else {
                        UIHelper.showToast(data.getMsg());
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // Ends whichever loading indicator started this request: page 1 ends the
                    // refresh and scrolls to the top, and any other value, including -1 set just
                    // before, ends the load-more. The history panel is hidden after every reply.
                    if (searchPage == 1) {
                        mLRecyclerView.refreshComplete();
                        mLRecyclerView.scrollToPosition(0);
                    } else {
                        mLRecyclerView.loadMoreComplete();
                    }
                    mLlSearchHistory.setVisibility(View.GONE);
                }
            });
        }
    }

    private int getGameMenuType() {
        return 1;
    }


    /**
     * Reloads the stored history into the adapter. The panel becomes visible only when there are
     * entries and the search box is empty, and it is hidden when the list is empty.
     */
    private void initSearchHistory() {
        List<SearchHistoryInfoBean> searchHistoryInfoBeanList = SearchHistoryDb.getTopTenSearchHistoryList();
        mSearchHistoryAdapter.clear();
        if (searchHistoryInfoBeanList != null) {
            mSearchHistoryAdapter.addAll(searchHistoryInfoBeanList);
        }

        mSearchHistoryAdapter.notifyDataSetChanged();

        if (mSearchHistoryAdapter.getItemCount() == 0) {
            mLlSearchHistory.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                mLlSearchHistory.setVisibility(View.VISIBLE);
            }
        }
    }

    private void addSearchHistory(String gamename) {
        // Each entry is stamped with the current time before being stored; the visible list is
        // then reloaded from the database.
        SearchHistoryInfoBean searchHistoryInfoBean = new SearchHistoryInfoBean(gamename, System.currentTimeMillis());
        SearchHistoryDb.addSearchHistory(searchHistoryInfoBean);

        initSearchHistory();
    }

    private void deleteOneSearchHistory(String gamename, int position) {
        // Removes the row from the database by name and from the adapter by position, so the two
        // must refer to the same entry.
        SearchHistoryDb.deleteSearchHistoryBygamename(gamename);
        mSearchHistoryAdapter.remove(position);
        mSearchHistoryAdapter.notifyDataSetChanged();

        if (mSearchHistoryAdapter.getItemCount() == 0) {
            mLlSearchHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the database and the adapter together and hides the panel, since nothing is left to
     * show.
     */
    private void deleteAllSearchHistory() {
        SearchHistoryDb.deleteAllSearchHistory();
        mSearchHistoryAdapter.clear();
        mSearchHistoryAdapter.notifyDataSetChanged();
        mLlSearchHistory.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the start of this screen's analytics session; it is paired with onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
