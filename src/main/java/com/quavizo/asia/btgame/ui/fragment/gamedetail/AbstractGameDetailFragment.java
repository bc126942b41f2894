/*
 * Drives a game detail page: it reads a game id and type from the fragment arguments, fetches the
 * game's details, and fills a header plus a two-page ViewPager. Page 0 is a welfare page with
 * news, description, screenshots, servers, gift cards, similar games and guides; page 1 is a paged
 * comment list. bindView wires all views first, then registers with the user, download and
 * game-control observables and starts the load. A successful game-info response flows through
 * setGameDetailViews into one setter per section. The bottom download button runs a small state
 * machine on the shared DownloadManager, and downloadListener feeds task progress back into
 * refresh().
 */
package com.quavizo.asia.btgame.ui.fragment.gamedetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.base.BaseRecyclerAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.lzy.okserver.listener.DownloadListener;
import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.ConstantValue;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.adapter.ViewPagerAdapter;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.cache.CacheManager;
import com.quavizo.asia.btgame.model.BaseBean;
import com.quavizo.asia.btgame.model.DownloadManagerModel;
import com.quavizo.asia.btgame.model.GameControlModel;
import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.model.bean.GameInfoBean;
import com.quavizo.asia.btgame.model.bean.UserInfoBean;
import com.quavizo.asia.btgame.model.cachebean.CacheGameBean;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;
import com.quavizo.asia.btgame.notify.DownloadNotifyManager;
import com.quavizo.asia.btgame.ui.activity.BrowserActivity;
import com.quavizo.asia.btgame.ui.fragment.ActivityInfoFragment;
import com.quavizo.asia.btgame.ui.fragment.ApplyNewRewardFragment;
import com.quavizo.asia.btgame.ui.fragment.CommentDetailFragment;
import com.quavizo.asia.btgame.ui.fragment.DownloadManagerFragment;
import com.quavizo.asia.btgame.ui.fragment.InviteFriendsFragment;
import com.quavizo.asia.btgame.ui.fragment.MyGiftFragment;
import com.quavizo.asia.btgame.ui.fragment.UserCommentInfoFragment;
import com.quavizo.asia.btgame.ui.fragment.WriteCommentsFragment;
import com.quavizo.asia.btgame.ui.holder.CommentHolder;
import com.quavizo.asia.btgame.ui.holder.GameNewsHolder;
import com.quavizo.asia.btgame.ui.holder.GameStrategyHolder;
import com.quavizo.asia.btgame.ui.holder.GiftHolder;
import com.quavizo.asia.btgame.ui.holder.H5GameServerHolder;
import com.quavizo.asia.btgame.ui.holder.MoreGameHolder;
import com.quavizo.asia.btgame.ui.inter.MyAppBarStateChangeListener;
import com.quavizo.asia.btgame.ui.inter.WifiActionCallBack;
import com.quavizo.asia.btgame.utils.ApkUtils;
import com.quavizo.asia.btgame.utils.UIHelper;
import com.quavizo.asia.btgame.utils.Utils;
import com.quavizo.asia.btgame.utils.glide.GlideLoadHelper;
import com.quavizo.asia.btgame.utils.logger.Logger;
import com.quavizo.asia.btgame.utils.utilcode.ScreenUtils;
import com.quavizo.asia.btgame.utils.utilcode.SizeUtils;
import com.quavizo.asia.btgame.widget.CommonDialog;
import com.quavizo.asia.btgame.widget.MoreTextView;
import com.quavizo.asia.btgame.widget.tag.TagCloudLayout;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.TreeMap;

/**
 * Abstract base for game detail pages. It observes three singleton models and handles clicks for
 * the tabs, the download button and the reply-release button. Subclasses must supply the welfare
 * view and any extra views, and may override the protected init methods and getDownloadUrl.
 */
public abstract class AbstractGameDetailFragment extends BaseFragment implements Observer, View.OnClickListener {
    ///内部DEMO模式
    protected boolean isFromSDK;
    /**
     * Package launched by the open-game buttons in both gift dialogs when isFromSDK is true. It is
     * read from the arguments and may be null.
     */
    protected String SDKPackageName;

    /**
     * Index of the page last selected in the ViewPager: 0 for welfare, 1 for comments. The tab
     * click handlers compare against it, so they call setCurrentItem only when the pager is on the
     * other page.
     */
    private int viewPagerPosition = 0;


    /**
     * 游戏相关变量
     */
    protected String gameid;
    /**
     * Starts from the arguments but is replaced by the server's value in setGameDetailViews. The
     * strings "1" and "3" select different header, download-label and click behaviour across this
     * class.
     */
    protected String game_type;
    protected GameInfoBean gameInfoBean;
    /**
     * Palette from R.array.color_list, used cyclically by getRandomColor for tags without a usable
     * bgcolor. It must hold at least one entry, because the modulo there divides by its size.
     */
    private List<String> colorList;


    /**
     * ActionTitleView
     */
    private ImageView mIvShare;
    private ImageView mIvDownloadManager;
    /**
     * Dot over the download-manager icon. update() shows it on ACTION_ADD_DOWNLOAD and hides it on
     * ACTION_READ_DOWNLOAD.
     */
    private View mViewDownloadTip;

    /**
     * 游戏头部信息
     */
    private ImageView mIc_actionbar_back;
    private AppBarLayout mAppBarLayout;
    private CollapsingToolbarLayout mCollapsing;
    protected NestedScrollView mNestScrollView;
    protected TextView mTvApplyReward;
    private LinearLayout mLlGameTitle;
    private ImageView mIvGameBg;
    private LinearLayout mLlGameType;
    private ImageView mGameIconIV;
    private TextView mTvGameName;
    private TextView mTvGameDiscount;
    private FrameLayout mFlDiscount;
    private View mViewMidLine;
    private TextView mTvGameSize;
    private TextView mTvGameIntro;
    private FrameLayout mFlCloudLayout;
    private TagCloudLayout mTagCloudLayout;
    private FlexboxLayout mFlexboxLayout;
    private ImageView mIvWriteComment;

    /**
     * 设置viewpager
     */
    private FrameLayout mFlGameDetailTabWelfare;
    private TextView mTvNewGameTabWelfare;
    private View mLineNewGameTabWelfare;
    private RelativeLayout mFlGameDetailTabComment;
    private TextView mTvNewGameTabComment;
    private View mLineNewGameTabComment;
    private TextView mTvTabCommentCount;
    private ViewPager mViewpager;

    /**
     * Built once from viewPagers. Page 0 is the subclass's welfare view and page 1 is the inflated
     * comment page.
     */
    protected ViewPagerAdapter pagerAdapter;
    protected View viewWelfare;
    protected View viewComment;

    /**
     * Holds the two pager pages in display order, which matches the positions handled in
     * onPageSelected.
     */
    private View[] viewPagers;

    /**
     * 福利界面
     */
    protected LinearLayout mLlNewGameDetailActivity;
    private RecyclerView mRecyclerViewActivity;
    private BaseRecyclerAdapter mActivityAdapter;
    private LinearLayout mLlActivityMore;
    private TextView mTvActivityMoreTextAction;
    private ImageView mIvActivityMoreTextAction;

    protected LinearLayout mLlNewGameDetailGameInfo;
    private LinearLayout mLlGameInfoPic;
    private MoreTextView mMtvGameInfo;
    private LinearLayout mLlGameInfoMore;
    private TextView mTvGameInfoMoreTextAction;
    private ImageView mIvGameInfoMoreTextAction;

    protected LinearLayout mLlNewGameDetailServer;
    private RecyclerView mRecyclerViewServer;
    private BaseRecyclerAdapter mServerAdapter;
    private ImageView mIvNoDataServer;
    private LinearLayout mLlListServer;
    private LinearLayout mLlServerMore;
    private TextView mTvServerMoreTextAction;
    private ImageView mIvServerMoreTextAction;

    protected LinearLayout mLlNewGameDetailGift;
    private RecyclerView mRecyclerViewGift;
    private BaseRecyclerAdapter mGiftAdapter;
    private ImageView mIvNoDataGift;
    private LinearLayout mLlGiftMore;
    private TextView mTvGiftMoreTextAction;
    private ImageView mIvGiftMoreTextAction;

    private LinearLayout mLlNewGameDetailComment;
    private RecyclerView mRecyclerViewComment;
    private BaseRecyclerAdapter mCommentAdapter;
    private LinearLayout mLlCommentMore;
    private TextView mTvCommentMoreTextAction;
    private ImageView mIvCommentMoreTextAction;

    private LinearLayout mLlNewGameDetailYoulike;
    private RecyclerView mRecyclerViewYoulike;
    private BaseRecyclerAdapter youLikeAdapter;

    private LinearLayout mLlNewGameDetailStrategy;
    private RecyclerView mRecyclerViewStrategy;
    private BaseRecyclerAdapter mStrategyAdapter;


    /**
     * 下载游戏
     */
    private FrameLayout mFlDownloadOutside;
    /**
     * Top-bar download frame. setHideInfo can hide it by id when downloads are turned off.
     */
    private FrameLayout mFlTopDownload;
    private FrameLayout mFlDownload;
    private ProgressBar mDownloadProgress;
    private TextView mTvDownload;

    /**
     * 下载管理
     */
    protected DownloadManager downloadManager;

    /**
     * 输入评论Dialog
     **/
    private CommonDialog mEditDialog;
    private TextView mTvCommentRelease;
    private EditText mEtComment;
    /**
     * Comment id the reply dialog answers. It is set on each showEditDialog call and read when the
     * release button is tapped; an empty value means the release tap sends nothing.
     */
    private String targetCid;

    /**
     * 礼包界面
     */
    CommonDialog cardDetailDialog;
    /**
     * Both dialogs are created on first use and then reused. The card dialog in showGiftDialog, by
     * contrast, is built anew for every card.
     */
    CommonDialog searchCardDialog;

    private TextView tvGift;
    private TextView cardCode;
    private TextView tvCopy;
    private TextView tvClose;
    /****内部DEMO使用****/
    private View mViewLine;
    private TextView mTvOpenGame;

    private TextView tvGiftContent;
    private TextView tvGiftUsage;
    private TextView tvGiftTime;
    private TextView tvClose2;

    private TextView mTvCardCode;
    private TextView mTvCopy;
    private TextView mTvCancel;
    /****内部DEMO使用****/
    private View mViewTaoLine;
    private TextView mTvTaoOpenGame;

    /**
     * 评论页面
     */
    private ImageView mIvNoDataComment;

    /**
     * Adapter of the comment tab, filled page by page by getCommentLis. refreshCommentList edits
     * its items in place after a like.
     */
    BaseRecyclerAdapter mAllCommentAdapter;
    private XRecyclerView mXrecyclerViewComment;
    /**
     * Current comment page, starting at 1. getCommentLis sets it to -1 when a later page returns
     * no data field, and onLoadMore then stops requesting until a refresh resets it.
     */
    private int page;
    /**
     * Page size sent with every comment request.
     */
    private int pageCount = 12;

    /**
     * 动态
     */
    private boolean isActivityExpand;
    /**
     * Full news list from the last load. setNewsListExpand cuts it to three items while collapsed.
     */
    List<GameInfoBean.NewslistBean> newslistBeanList;

    /**
     * 开服
     */
    private boolean isServerExpand;
    /**
     * Server list from the last load. setServerListExpand sorts it in place, so its order changes
     * after the first toggle.
     */
    private List<GameInfoBean.ServerlistBean> serverlistBeanList;
    /**
     * Orders servers by begin time, latest first: begin times 200 and 100 put the 200 entry ahead.
     * Times are parsed as long, so a non-numeric begintime throws NumberFormatException. It sorts
     * the later-day and earlier-day groups of the collapsed server list.
     */
    Comparator<GameInfoBean.ServerlistBean> serverlistBeanComparator = new Comparator<GameInfoBean.ServerlistBean>() {
        @Override
        public int compare(GameInfoBean.ServerlistBean o1, GameInfoBean.ServerlistBean o2) {
            long ms1 = Long.parseLong(o1.getBegintime());
            long ms2 = Long.parseLong(o2.getBegintime());
            return ms1 > ms2 ? -1 : 1;
        }
    };

    /**
     * 礼包
     */
    private boolean isCardExpand;
    /**
     * Card list from the last load. setCardListExpand shows three or all of it.
     */
    private List<GameInfoBean.CardlistBean> cardlistBeanList;

    /**
     * getArguments() is used without a null check, so the fragment must be created with arguments,
     * normally carrying gameid. These fields are set before super.onCreate, so they are already
     * filled when the base class's onCreate runs.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        downloadManager = DownloadService.getDownloadManager();
        gameid = getArguments().getString("gameid");
        game_type = getArguments().getString("game_type");

        isFromSDK = getArguments().getBoolean("isFromSDK", false);
        SDKPackageName = getArguments().getString("SDKPackageName");

        // Arrays.asList wraps the resource array in a fixed-size list, which is read-only in use
        // here.
        colorList = Arrays.asList(getResources().getStringArray(R.array.color_list));

        super.onCreate(savedInstanceState);
    }

    /**
     * The order of the init calls matters. initActionTitleView fills the share and download icons,
     * which setExpandedTitleView changes at the end of initGameIconInfo. initViewpagerTab creates
     * viewWelfare, which every welfare-section init then searches. Observers are registered before
     * the first load, so login or download changes during it still reach update().
     */
    @Override
    public void bindView(Bundle savedInstanceState) {
        /**
         * 初始化控件
         */
        absInitViews();

        /**
         * 初始化公共View
         */
        initActionTitleView();

        /**
         * 初始化游戏头部控件
         */
        initGameIconInfo();

        /**
         * 初始化Viewpager和Tab
         */
        initViewpagerTab();

        /**
         * 初始化写评论控件
         */
        initWriteCommentView();

        /**
         * 初始化游戏福利控件
         */
        /* 初始化游戏动态控件 */
        initGameActivityView();
        /*初始化游戏简介控件*/
        initGameInfoDes();
        /* 初始化游戏开服View */
        initGameServerView();
        /* 初始化游戏礼包View */
        initGameGiftView();
        /* 初始化游戏最新评论View */
        initGameNewCommentView();
        /* 初始化猜你喜欢View */
        initYouLikeView();
        /* 初始化游戏攻略View */
        initGameStrategyView();
        /*初始化下载控件*/
        initGameDownloadView();

        /**
         * 初始化其他View
         */
        initOtherView();

        //更新监听
        UserInfoModel.getInstance().addObserver(this);
        DownloadManagerModel.getInstance().addObserver(this);
        GameControlModel.getInstance().addObserver(this);

        // The first load shows the loading indicator; reloads triggered from update() pass false
        // and load quietly.
        initData(true);
        // Decides the gift section's visibility. setGameCards fills the gift list only while that
        // section is visible.
        setHideInfo();
        setImmersiveStatusBar(true);
    }




    /**
     * Removing this fragment from the three singleton observables stops them from calling update()
     * on a destroyed page.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        UserInfoModel.getInstance().deleteObserver(this);
        DownloadManagerModel.getInstance().deleteObserver(this);
        GameControlModel.getInstance().deleteObserver(this);
        // A task that still reports to this page lets go of it.
        if (gameInfoBean != null) {
            // getDownloadUrl reads gameInfoBean, which is why the null check above must come
            // first.
            DownloadInfo downloadInfo = downloadManager.getDownloadInfo(getDownloadUrl());
            if (downloadInfo != null && downloadInfo.getListener() == downloadListener) {
                downloadInfo.setListener(null);
            }
        }
    }

    /**
     * Download state can change while this page is not in front. The button is therefore re-read
     * each time the fragment resumes or, below, becomes unhidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        setGameDownloadStatus();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setGameDownloadStatus();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Integer actions share one channel. ACTION_ADD_DOWNLOAD shows the download tip dot,
        // ACTION_READ_DOWNLOAD hides it, and GAME_TAB_CHANGE re-applies the hide flags. Other
        // integers are ignored.
        if (arg != null && arg instanceof Integer) {
            int action = (int) arg;
            if (action == DownloadManagerModel.ACTION_ADD_DOWNLOAD) {
                if (mViewDownloadTip != null) {
                    mViewDownloadTip.setVisibility(View.VISIBLE);
                }
            } else if (action == DownloadManagerModel.ACTION_READ_DOWNLOAD) {
                if (mViewDownloadTip != null) {
                    mViewDownloadTip.setVisibility(View.GONE);
                }
            }
        }
        // A null argument or a UserInfoBean reloads the game quietly and re-reads the download
        // state. setGameDownloadStatus queries the download manager only for a logged-in user.
        if (arg == null || arg instanceof UserInfoBean) {
            initData(false);
            setGameDownloadStatus();
        }if (arg instanceof Integer){
            if (((int)arg) == GameControlModel.GAME_TAB_CHANGE) {
                setHideInfo();
            }

        }
    }

    /**
     * Refetches the game details and resets comment paging to page 1, then asks the comment list
     * to refresh. Skipped when the comment list view is absent.
     */
    private void initData(final boolean isLoading) {
        getGameInfo(isLoading);

        page = 1;
        if (mXrecyclerViewComment != null) {
            mXrecyclerViewComment.refresh();
        }
    }

    /**
     * Looks views up again by id instead of using the fields. The download and invite flags only
     * ever hide views here and never make them visible again. The gift flag sets the gift section
     * either way.
     */
    protected void setHideInfo() {
        FrameLayout fl_download_outside = ((FrameLayout) findViewById(R.id.fl_download_outside));
        if (ConstantValue.isDownloadHide()) {
            if (fl_download_outside != null) {
                fl_download_outside.setVisibility(View.GONE);
            }
        }


        FrameLayout fl_top_download = ((FrameLayout) findViewById(R.id.fl_top_download));
        if (ConstantValue.isDownloadHide()) {
            if (fl_top_download != null) {
                fl_top_download.setVisibility(View.GONE);
            }
        }

        ImageView iv_share = ((ImageView) findViewById(R.id.iv_share));
        // The share icon is hidden when invites are turned off.
        if (ConstantValue.isInviteHide()) {
            if (iv_share != null) {
                iv_share.setVisibility(View.GONE);
            }
        }

        if (mLlNewGameDetailGift != null) {
            mLlNewGameDetailGift.setVisibility(ConstantValue.isGiftHide() ? View.GONE : View.VISIBLE);
        }

    }


    /**
     * 初始化控件
     */
    public void absInitViews() //初始化控件
    {
        // Sets up the back bar with an empty title. setCollapsedTitleView puts the game name in
        // later, once the header collapses. The method is public, so subclasses can replace it.
        initActionBackBarAndTitle("");
    }

    /**
     * Writing a review needs a login and a loaded game. It is refused with a toast until the
     * game's online time has passed.
     */
    private void initWriteCommentView() {
        mIvWriteComment = (ImageView) findViewById(R.id.iv_write_comment);
        if (mIvWriteComment != null) {
            mIvWriteComment.setOnClickListener(view -> {
                if (checkLogin()) {
                    if (gameInfoBean != null) {
                        try {
                            // online_time is in seconds and is scaled to milliseconds before
                            // comparing with the clock; 100 becomes 100000 ms. A missing or
                            // non-numeric value throws; the exception is caught and printed, and
                            // the tap then does nothing.
                            long ms = Long.parseLong(gameInfoBean.getOnline_time()) * 1000L;
                            if (ms <= System.currentTimeMillis()) {
                                start(WriteCommentsFragment.newInstance(gameid, gameInfoBean.getGamename()));
                            } else {
                                // The future start time is formatted to the minute for the refusal
                                // toast.
                                String strTime = Utils.formatTimeStamp(ms, "yyyy-MM-dd HH:mm");
                                UIHelper.showToast("該遊戲將於" + strTime + "首發開啟，先體驗遊戲再來點評哦~");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        }
    }

    /**
     * 初始化ActionTitleView
     */
    protected void initActionTitleView() {
        // These fields must be filled before initGameIconInfo runs, because setExpandedTitleView
        // sets images on mIvShare and mIvDownloadManager without null checks.
        mIvShare = (ImageView) findViewById(R.id.iv_share);
        mFlTopDownload = (FrameLayout) findViewById(R.id.fl_top_download);
        mIvDownloadManager = (ImageView) findViewById(R.id.iv_download_manager);
        mViewDownloadTip = findViewById(R.id.view_download_tip);
        if (mIvShare != null) {
            // With invites available, the share dialog opens without a login. Otherwise the tap
            // leads to InviteFriendsFragment, and only for a logged-in user.
            mIvShare.setOnClickListener(view -> {
                if (ConstantValue.isInviteAvailable()) {
                    justShowShareDialog();
                } else {
                    if (checkLogin()) {
                        start(new InviteFriendsFragment());
                    }
                }
            });
        }
        if (mIvDownloadManager != null) {
            mIvDownloadManager.setOnClickListener(view -> start(new DownloadManagerFragment()));
        }
    }

    /**
     * 初始化游戏图标、信息
     */
    protected void initGameIconInfo() {

        // The back, share and download icons swap between white and dark versions as the header
        // collapses and expands.
        mIc_actionbar_back = (ImageView) findViewById(R.id.ic_actionbar_back);

        mGameIconIV = (ImageView) findViewById(R.id.gameIconIV);
        mTvGameName = (TextView) findViewById(R.id.tv_game_name);
        mTvGameDiscount = (TextView) findViewById(R.id.tv_game_discount);
        mFlDiscount = (FrameLayout) findViewById(R.id.fl_discount);
        mViewMidLine = findViewById(R.id.view_mid_line);
        mTvGameSize = (TextView) findViewById(R.id.tv_game_size);
        mTvGameIntro = (TextView) findViewById(R.id.tv_game_intro);
        mFlCloudLayout = (FrameLayout) findViewById(R.id.fl_cloud_layout);
        mTagCloudLayout = (TagCloudLayout) findViewById(R.id.tag_cloud_layout);
        mFlexboxLayout = (FlexboxLayout) findViewById(R.id.flexbox_layout);

        mIvGameBg = (ImageView) findViewById(R.id.iv_game_bg);
        mLlGameType = (LinearLayout) findViewById(R.id.ll_game_type);
        mLlGameTitle = (LinearLayout) findViewById(R.id.ll_game_title);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        mCollapsing = (CollapsingToolbarLayout) findViewById(R.id.collapsing);

        // mAppBarLayout is used without a null check, so the layout must contain
        // R.id.appBarLayout.
        mAppBarLayout.addOnOffsetChangedListener(new MyAppBarStateChangeListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The title bar's white background fades in with scrolling. Alpha is |offset| /
                // totalScrollRange * 255, rounded, written as hex. For a range of 300 and an
                // offset of -150, 0.5 * 255 = 127.5 rounds to 128, hex 80, giving #80FFFFFF. An
                // offset of 0 gives 0, padded to 00, so #00FFFFFF.
                float totalRange = appBarLayout.getTotalScrollRange();
                float verticalOffset = Math.abs(i);
                int alpha = Math.round((verticalOffset / totalRange) * 255f);
                String hex = Integer.toHexString(alpha).toUpperCase();
                // A single hex digit is padded so the colour string keeps eight hex digits.
                // Color.parseColor accepts eight digits, but it throws on seven.
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                String srtColorRes = "#" + hex + "FFFFFF";
                mLlGameTitle.setBackgroundColor(Color.parseColor(srtColorRes));
                super.onOffsetChanged(appBarLayout, i);
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Expanded and collapsed swap the whole icon set. The in-between IDLE state only
                // clears the title and leaves the icons as they were.
                switch (state) {
                    case EXPANDED://展开
                    {
                        setExpandedTitleView();
                    }
                    break;
                    case COLLAPSED://折叠
                    {
                        setCollapsedTitleView();
                    }
                    break;
                    case IDLE://中间状态
                    {
                        setTitle("");
                    }
                    break;
                }
            }
        });
        // Starts in the expanded look before any scroll has happened.
        setExpandedTitleView();
    }

    /**
     * Transparent bar with white icons. The status-bar value here and the one in
     * setCollapsedTitleView differ only in the top byte: 0 here, 0xff when collapsed.
     */
    private void setExpandedTitleView() {
        mLlGameTitle.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.transparent));
        mIc_actionbar_back.setImageResource(R.mipmap.ic_actionbar_back);
        mIvShare.setImageResource(R.mipmap.ic_new_game_detail_share_white);
        mIvDownloadManager.setImageResource(R.mipmap.ic_new_game_detail_download_white);
        setStatusBar(0xcccccc);
    }

    /**
     * Opaque white bar with dark icons. The game name becomes the title only once gameInfoBean has
     * loaded.
     */
    private void setCollapsedTitleView() {
        mLlGameTitle.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.white));
        mIc_actionbar_back.setImageResource(R.mipmap.ic_actionbar_back_black);
        mIvShare.setImageResource(R.mipmap.ic_new_game_detail_share);
        mIvDownloadManager.setImageResource(R.mipmap.ic_new_game_detail_download);
        setStatusBar(0xffcccccc);

        if (gameInfoBean != null) {
            setTitle(gameInfoBean.getGamename());
        }
    }

    /**
     * 初始化Viewpager和Tab
     */
    protected void initViewpagerTab() {
        mFlGameDetailTabWelfare = (FrameLayout) findViewById(R.id.fl_game_detail_tab_welfare);
        mTvNewGameTabWelfare = (TextView) findViewById(R.id.tv_new_game_tab_welfare);
        mLineNewGameTabWelfare = findViewById(R.id.line_new_game_tab_welfare);
        mFlGameDetailTabComment = (RelativeLayout) findViewById(R.id.fl_game_detail_tab_comment);
        mTvNewGameTabComment = (TextView) findViewById(R.id.tv_new_game_tab_comment);
        mLineNewGameTabComment = findViewById(R.id.line_new_game_tab_comment);
        mTvTabCommentCount = (TextView) findViewById(R.id.tv_tab_comment_count);

        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        // Tab clicks go through onClick, which calls the same TabWelfareClick and TabCommentClick
        // that page swipes reach through the listener below.
        if (mFlGameDetailTabWelfare != null && mFlGameDetailTabComment != null) {
            mFlGameDetailTabWelfare.setOnClickListener(this);
            mFlGameDetailTabComment.setOnClickListener(this);
        }

        // Page 0 comes from the subclass. Every welfare-section init below searches inside it and
        // skips its lookups when it is null.
        viewWelfare = getViewWelfare();
        // The comment page is inflated with no parent view and later searched by initCommentList.
        viewComment = LayoutInflater.from(_mActivity).inflate(R.layout.layout_new_game_detail_tab_comment, null);

        viewPagers = new View[]{viewWelfare, viewComment,};
        pagerAdapter = new ViewPagerAdapter(Arrays.asList(viewPagers));

        if (mViewpager != null) {
            mViewpager.setAdapter(pagerAdapter);
            mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The position is stored before the click handler runs, so the handler sees
                    // the pager already on this page and does not call setCurrentItem again.
                    // Trace: tapping the comment tab on page 0 calls setCurrentItem(1). This
                    // listener then sets the position to 1 and calls TabCommentClick, which
                    // restyles the tabs and skips the pager call.
                    viewPagerPosition = position;
                    if (position == 0) {
                        TabWelfareClick();
                    } else if (position == 1) {
                        TabCommentClick();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        // Styles the welfare tab as selected at start. Because viewPagerPosition is 0, the pager
        // is not moved.
        TabWelfareClick();

        if (viewWelfare != null) {
            // The welfare view must contain R.id.nestScrollView, since the result is used without
            // a null check.
            mNestScrollView = (NestedScrollView) viewWelfare.findViewById(R.id.nestScrollView);
            mNestScrollView.setFillViewport(false);
        }

        initCommentList();
    }

    /**
     * 评论界面初始化
     */
    private void initCommentList() {
        // The comment page is a pull-to-refresh list. Refresh restarts at page 1 and load-more
        // asks for the next page.
        if (viewComment != null) {
            mXrecyclerViewComment = (XRecyclerView) viewComment.findViewById(R.id.xrecyclerView_comment);
            mIvNoDataComment = (ImageView) viewComment.findViewById(R.id.iv_no_data_comment);
        }

        if (mIvNoDataComment != null) {
            mIvNoDataComment.setImageResource(R.mipmap.ic_no_comment);
        }

        if (mXrecyclerViewComment != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
            mXrecyclerViewComment.setLayoutManager(linearLayoutManager);

            List<GameInfoBean.CommentListBean> list = new ArrayList<>();
            // The fragment is stored on this adapter under R.id.tag_second. The welfare-page gift
            // and comment adapters use R.id.tag_first instead.
            mAllCommentAdapter = new BaseRecyclerAdapter<>(list, R.layout.item_comments, CommentHolder.class)
                    .setTag(R.id.tag_second, this);
            mXrecyclerViewComment.setAdapter(mAllCommentAdapter);

            mXrecyclerViewComment.setRefreshProgressStyle(3);//设置下拉样式
            mXrecyclerViewComment.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
            mXrecyclerViewComment.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    page = 1;
                    getCommentLis();
                }

                @Override
                public void onLoadMore() {
                    // page is -1 once the last page has been reached. That blocks further requests
                    // until onRefresh sets it back to 1.
                    if (page >= 0) {
                        page++;
                        getCommentLis();
                    }
                }
            });
        }
    }

    /**
     * Resets both tabs to the unselected look, including the comment-count badge. Each tab click
     * handler calls this first and then styles its own tab.
     */
    private void restoreTabs() {
        if (mFlGameDetailTabWelfare != null && mFlGameDetailTabComment != null) {
            mTvNewGameTabWelfare.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333));
            mLineNewGameTabWelfare.setVisibility(View.GONE);

            mTvNewGameTabComment.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333));
            mLineNewGameTabComment.setVisibility(View.GONE);
            mTvTabCommentCount.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_666666));
            mTvTabCommentCount.setBackgroundResource(R.drawable.shape_new_game_bg_comment_count);
        }
    }

    /**
     * Selects the welfare tab. The pager moves only when viewPagerPosition says it is on the
     * comment page.
     */
    private void TabWelfareClick() {
        if (mFlGameDetailTabWelfare != null && mTvNewGameTabWelfare != null && mLineNewGameTabWelfare != null) {
            restoreTabs();
            mTvNewGameTabWelfare.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_ff5501));
            mLineNewGameTabWelfare.setVisibility(View.VISIBLE);
            if (viewPagerPosition != 0) {
                if (mViewpager != null) {
                    mViewpager.setCurrentItem(0, true);
                }
            }
        }
    }

    /**
     * Selects the comment tab, also switching the count badge to its selected colour and
     * background. The pager moves only when it is not already on page 1.
     */
    private void TabCommentClick() {
        if (mFlGameDetailTabComment != null && mTvNewGameTabComment != null && mLineNewGameTabComment != null && mTvTabCommentCount != null) {
            restoreTabs();
            mTvNewGameTabComment.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_ff5501));
            mLineNewGameTabComment.setVisibility(View.VISIBLE);
            mTvTabCommentCount.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_ff5400));
            mTvTabCommentCount.setBackgroundResource(R.drawable.shape_new_game_bg_comment_count_selected);
            if (viewPagerPosition != 1) {
                if (mViewpager != null) {
                    mViewpager.setCurrentItem(1, true);
                }
            }
        }
    }

    /**
     * 游戏动态控件
     */
    protected void initGameActivityView() {
        // Looks up the news section inside viewWelfare. With a null welfare view, all these fields
        // stay null.
        if (viewWelfare != null) {
            mLlNewGameDetailActivity = (LinearLayout) viewWelfare.findViewById(R.id.ll_new_game_detail_activity);
            mTvApplyReward = (TextView) viewWelfare.findViewById(R.id.tv_apply_reward);
            mRecyclerViewActivity = (RecyclerView) viewWelfare.findViewById(R.id.recyclerView_activity);
            mLlActivityMore = (LinearLayout) viewWelfare.findViewById(R.id.ll_activity_more);
            mTvActivityMoreTextAction = (TextView) viewWelfare.findViewById(R.id.tv_activity_more_text_action);
            mIvActivityMoreTextAction = (ImageView) viewWelfare.findViewById(R.id.iv_activity_more_text_action);

            if (mLlNewGameDetailActivity != null && mRecyclerViewActivity != null) {
                LinearLayoutManager layoutManagerActivity = new LinearLayoutManager(_mActivity);
                layoutManagerActivity.setSmoothScrollbarEnabled(true);
                // Nested scrolling is turned off so the list scrolls with the enclosing
                // NestedScrollView rather than on its own. Each welfare list below does the same.
                mRecyclerViewActivity.setNestedScrollingEnabled(false);
                mRecyclerViewActivity.setLayoutManager(layoutManagerActivity);

                List<GameInfoBean.NewslistBean> list = new ArrayList<>();
                mActivityAdapter = new BaseRecyclerAdapter<>(list, R.layout.item_game_news, GameNewsHolder.class);
                mRecyclerViewActivity.setAdapter(mActivityAdapter);
                // A tapped news item opens its URL in BrowserActivity. Items of any other type are
                // ignored.
                mActivityAdapter.setmOnItemClickListener((view, position, data) -> {
                    if (data != null && data instanceof GameInfoBean.NewslistBean) {
                        GameInfoBean.NewslistBean newslistBean = (GameInfoBean.NewslistBean) data;
                        BrowserActivity.newInstance(_mActivity, newslistBean.getUrl());
                    }
                });
            }

            if (mLlActivityMore != null) {
                mLlActivityMore.setOnClickListener(view -> {
                    // Each tap flips between showing the first three items and the full list.
                    isActivityExpand = !isActivityExpand;
                    setNewsListExpand();
                });
            }

            if (mTvApplyReward != null) {
                mTvApplyReward.setOnClickListener(view -> {
                    if (checkLogin()) {
                        // Needs a login. The argument "3" is passed through as given.
                        start(ApplyNewRewardFragment.newInstance("3"));
                    }
                });
            }

        }

    }

    /**
     * 游戏简介控件
     */
    protected void initGameInfoDes() {
        // The description's own enabled state and arrow are switched off, so only the more row
        // expands it. The expand listener keeps the row's label and arrow in step with the text.
        if (viewWelfare != null) {
            mLlNewGameDetailGameInfo = (LinearLayout) viewWelfare.findViewById(R.id.ll_new_game_detail_game_info);
            mLlGameInfoPic = (LinearLayout) viewWelfare.findViewById(R.id.ll_game_info_pic);
            mMtvGameInfo = (MoreTextView) viewWelfare.findViewById(R.id.mtv_game_info);
            mLlGameInfoMore = (LinearLayout) viewWelfare.findViewById(R.id.ll_game_info_more);
            mTvGameInfoMoreTextAction = (TextView) viewWelfare.findViewById(R.id.tv_game_info_more_text_action);
            mIvGameInfoMoreTextAction = (ImageView) viewWelfare.findViewById(R.id.iv_game_info_more_text_action);

            if (mLlGameInfoMore != null && mMtvGameInfo != null) {
                mLlGameInfoMore.setOnClickListener(view -> mMtvGameInfo.expand());

                mMtvGameInfo.setEnabled(false);
                mMtvGameInfo.setArrowVisible(false);
                mMtvGameInfo.setOnExpandListener(isExpand -> expandLlGameInfoMore(isExpand));
            }
        }
    }

    /**
     * 初始化开服列表控件
     */
    protected void initGameServerView() {
        // Sets up the server section; its more row starts hidden.
        if (viewWelfare != null) {
            mLlNewGameDetailServer = (LinearLayout) viewWelfare.findViewById(R.id.ll_new_game_detail_server);
            mRecyclerViewServer = (RecyclerView) viewWelfare.findViewById(R.id.recyclerView_server);
            mIvNoDataServer = (ImageView) viewWelfare.findViewById(R.id.iv_no_data_server);
            mLlServerMore = (LinearLayout) viewWelfare.findViewById(R.id.ll_server_more);
            mTvServerMoreTextAction = (TextView) viewWelfare.findViewById(R.id.tv_server_more_text_action);
            mIvServerMoreTextAction = (ImageView) viewWelfare.findViewById(R.id.iv_server_more_text_action);
            mLlListServer = (LinearLayout) viewWelfare.findViewById(R.id.ll_list_server);
            if (mIvNoDataServer != null) {
                mIvNoDataServer.setImageResource(R.mipmap.ic_no_server);
            }

            if (mLlNewGameDetailServer != null && mRecyclerViewServer != null) {
                LinearLayoutManager layoutManagerServer = new LinearLayoutManager(_mActivity);
                layoutManagerServer.setSmoothScrollbarEnabled(true);
                mRecyclerViewServer.setNestedScrollingEnabled(false);
                mRecyclerViewServer.setLayoutManager(layoutManagerServer);

                List<GameInfoBean.ServerlistBean> list = new ArrayList<>();
                mServerAdapter = new BaseRecyclerAdapter<>(list, R.layout.item_h5_server, H5GameServerHolder.class);
                mRecyclerViewServer.setAdapter(mServerAdapter);
            }

            if (mLlServerMore != null) {
                mLlServerMore.setOnClickListener(view -> {
                    // Toggling re-sorts and re-groups the list in setServerListExpand. Until then,
                    // the list shown by setGameServer keeps the order the server sent.
                    isServerExpand = !isServerExpand;
                    setServerListExpand();
                });

                mLlServerMore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 游戏礼包界面初始化
     */
    protected void initGameGiftView() {
        if (viewWelfare != null) {
            mLlNewGameDetailGift = (LinearLayout) viewWelfare.findViewById(R.id.ll_new_game_detail_gift);
            mRecyclerViewGift = (RecyclerView) viewWelfare.findViewById(R.id.recyclerView_gift);
            mIvNoDataGift = (ImageView) viewWelfare.findViewById(R.id.iv_no_data_gift);
            mLlGiftMore = (LinearLayout) viewWelfare.findViewById(R.id.ll_gift_more);
            mTvGiftMoreTextAction = (TextView) viewWelfare.findViewById(R.id.tv_gift_more_text_action);
            mIvGiftMoreTextAction = (ImageView) viewWelfare.findViewById(R.id.iv_gift_more_text_action);

            if (mIvNoDataGift != null) {
                mIvNoDataGift.setImageResource(R.mipmap.ic_no_gift);
            }

            if (mLlNewGameDetailGift != null && mRecyclerViewGift != null) {
                LinearLayoutManager layoutManagerGift = new LinearLayoutManager(_mActivity);
                layoutManagerGift.setSmoothScrollbarEnabled(true);
                mRecyclerViewGift.setNestedScrollingEnabled(false);
                mRecyclerViewGift.setLayoutManager(layoutManagerGift);

                List<GameInfoBean.CardlistBean> list = new ArrayList<>();
                // The fragment is stored on this adapter under R.id.tag_first, as on the welfare
                // comment adapter.
                mGiftAdapter = new BaseRecyclerAdapter<>(list, R.layout.item_gift, GiftHolder.class)
                        .setTag(R.id.tag_first, this);
                mRecyclerViewGift.setAdapter(mGiftAdapter);
            }

            if (mLlGiftMore != null) {
                mLlGiftMore.setOnClickListener(view -> {
                    // Each tap flips between the first three cards and all cards.
                    isCardExpand = !isCardExpand;
                    setCardListExpand();
                });
            }
        }
    }

    /**
     * 游戏最新评论界面初始化
     */
    protected void initGameNewCommentView() {
        if (viewWelfare != null) {
            mLlNewGameDetailComment = (LinearLayout) viewWelfare.findViewById(R.id.ll_new_game_detail_comment);
            mRecyclerViewComment = (RecyclerView) viewWelfare.findViewById(R.id.recyclerView_comment);
            mLlCommentMore = (LinearLayout) viewWelfare.findViewById(R.id.ll_comment_more);
            mTvCommentMoreTextAction = (TextView) viewWelfare.findViewById(R.id.tv_comment_more_text_action);
            mIvCommentMoreTextAction = (ImageView) viewWelfare.findViewById(R.id.iv_comment_more_text_action);

            if (mLlNewGameDetailComment != null && mRecyclerViewComment != null) {
                LinearLayoutManager layoutManagerComment = new LinearLayoutManager(_mActivity);
                layoutManagerComment.setSmoothScrollbarEnabled(true);
                mRecyclerViewComment.setNestedScrollingEnabled(false);
                mRecyclerViewComment.setLayoutManager(layoutManagerComment);

                List<GameInfoBean.CommentListBean> list = new ArrayList<>();
                mCommentAdapter = new BaseRecyclerAdapter<>(list, R.layout.item_comments, CommentHolder.class)
                        .setTag(R.id.tag_first, this);
                mRecyclerViewComment.setAdapter(mCommentAdapter);
            }

            if (mLlCommentMore != null) {
                // The more row switches to the comment tab instead of expanding in place.
                mLlCommentMore.setOnClickListener(v -> TabCommentClick());
            }

            if (mLlNewGameDetailComment != null) {
                // The preview section starts hidden, and setGameNewComment hides it again after
                // each first page.
                mLlNewGameDetailComment.setVisibility(View.GONE); //隐藏评论列表
            }
        }
    }

    /**
     * Public callbacks taking a comment id, URL or picture list. They act on this page: open a
     * comment's detail, reply, show a portrait, like, show pictures, or open a user's comments.
     */
    public void commentToDetail(String cid) {
        start(CommentDetailFragment.newInstance(cid));
    }

    /**
     * Replying needs a login. The cid becomes targetCid for the reply dialog.
     */
    public void commentReply(String cid) {
        if (checkLogin()) {
            showEditDialog(cid);
        }
    }

    /**
     * An empty portrait URL is ignored. Otherwise a one-image preview opens at index 0.
     */
    public void commentShowPortrait(String portraitUrl) {
        if (!TextUtils.isEmpty(portraitUrl)) {
            ArrayList<Image> images = new ArrayList<>();
            Image image = new Image();
            image.setType(1);
            image.setPath(portraitUrl);
            images.add(image);
            PreviewActivity.openActivity(_mActivity, images, true, 0, true);
        }
    }

    /**
     * Liking needs a login. The response updates both comment lists through setCommentLike and
     * refreshCommentList.
     */
    public void commentLikeOrNot(String cid) {
        if (checkLogin()) {
            setCommentLike(cid);
        }
    }

    /**
     * Builds the preview from each picture's normal and high-resolution paths and opens it at the
     * tapped position. A null list is ignored.
     */
    public void ShowCommentPics(List<GameInfoBean.PicBean> picBeanList, int position) {
        if (picBeanList != null) {
            ArrayList<Image> images = new ArrayList<>();
            for (GameInfoBean.PicBean picBean : picBeanList) {
                Image image = new Image();
                image.setType(1);
                image.setPath(picBean.getPic_path());
                image.setHigh_path(picBean.getHigh_pic_path());
                images.add(image);
            }
            PreviewActivity.openActivity(_mActivity, images, true, position, true);
        }
    }

    public void goUserCommentList(String uid) {
        start(UserCommentInfoFragment.newInstance(uid));
    }

    /**
     * Sends the reply with the user's name and token; nothing is sent without stored user info. On
     * success the input dialog closes, and its dismiss listener clears the text. On failure the
     * server's message is shown and the dialog stays open.
     */
    private void setCommentReply(final String content, String rid, String cid) {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            HttpApiHelper.getInstance().setCommentReply(null, cid, userInfoBean.getUsername(), userInfoBean.getToken(), content, rid, new DataCallBack() {
                @Override
                public void onData(String json) {
                    // Parsed as a bare BaseBean, since only the state and message are read.
                    Type listType = new TypeToken<BaseBean>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseBean data = gson.fromJson(json, listType);
                    if (data.isStateOK()) {
                        UIHelper.showToast("回復成功");
                        if (mEditDialog != null && mEditDialog.isShowing()) {
                            mEditDialog.dismiss();
                        }
                    } else {
                        UIHelper.showToast(data.getMsg());
                    }
                }
            });
        }
    }


    /**
     * 游戏猜你喜欢控件初始化
     */
    protected void initYouLikeView() {
        if (viewWelfare != null) {
            mLlNewGameDetailYoulike = (LinearLayout) viewWelfare.findViewById(R.id.ll_new_game_detail_youlike);
            mRecyclerViewYoulike = (RecyclerView) viewWelfare.findViewById(R.id.recyclerView_youlike);

            if (mLlNewGameDetailYoulike != null && mRecyclerViewYoulike != null) {
                // Four equal columns; setYouLikeGameList caps the list at four, so it fills one
                // row.
                GridLayoutManager layoutManagerYouLike = new GridLayoutManager(_mActivity, 4);
                layoutManagerYouLike.setSmoothScrollbarEnabled(true);
                mRecyclerViewYoulike.setNestedScrollingEnabled(false);
                mRecyclerViewYoulike.setLayoutManager(layoutManagerYouLike);

                List<GameInfoBean.LikeGameInfoBean> listMoreGame = new ArrayList<>();
                youLikeAdapter = new BaseRecyclerAdapter<>(listMoreGame, R.layout.item_more_game, MoreGameHolder.class);
                mRecyclerViewYoulike.setAdapter(youLikeAdapter);
                // A tap opens that game's detail through goGameDetail, with its id and type.
                youLikeAdapter.setmOnItemClickListener((view, position, data) -> {
                    if (data != null && data instanceof GameInfoBean.LikeGameInfoBean) {
                        GameInfoBean.LikeGameInfoBean gameInfoBean = (GameInfoBean.LikeGameInfoBean) data;
                        goGameDetail(gameInfoBean.getGameid(), gameInfoBean.getGame_type());
                    }
                });
            }
        }
    }

    /**
     * 游戏攻略界面初始化
     */
    protected void initGameStrategyView() {
        // Unlike the other sections, the strategy list is used without a null check. The welfare
        // view must therefore contain R.id.recyclerView_strategy.
        if (viewWelfare != null) {
            mLlNewGameDetailStrategy = (LinearLayout) viewWelfare.findViewById(R.id.ll_new_game_detail_strategy);
            mRecyclerViewStrategy = (RecyclerView) viewWelfare.findViewById(R.id.recyclerView_strategy);

            LinearLayoutManager layoutManagerStrategy = new LinearLayoutManager(_mActivity);
            layoutManagerStrategy.setSmoothScrollbarEnabled(true);
            mRecyclerViewStrategy.setNestedScrollingEnabled(false);
            mRecyclerViewStrategy.setLayoutManager(layoutManagerStrategy);

            List<GameInfoBean.GongLvInfoBean> gongLvInfoBeans = new ArrayList<>();
            // Reuses the news item layout with its own holder class.
            mStrategyAdapter = new BaseRecyclerAdapter<>(gongLvInfoBeans, R.layout.item_game_news, GameStrategyHolder.class);
            mRecyclerViewStrategy.setAdapter(mStrategyAdapter);
            // A tapped guide opens ActivityInfoFragment with the guide's id.
            mStrategyAdapter.setmOnItemClickListener((view, position, data) -> {
                if (data != null && data instanceof GameInfoBean.GongLvInfoBean) {
                    GameInfoBean.GongLvInfoBean gongLvInfoBean = (GameInfoBean.GongLvInfoBean) data;
                    start(ActivityInfoFragment.newInstance(gongLvInfoBean.getId()));
                }
            });
        }
    }

    /**
     * 初始化下载控件
     */
    private void initGameDownloadView() {
        mFlDownloadOutside = (FrameLayout) findViewById(R.id.fl_download_outside);
        mFlDownload = (FrameLayout) findViewById(R.id.fl_download);
        mDownloadProgress = (ProgressBar) findViewById(R.id.download_progress);
        mTvDownload = (TextView) findViewById(R.id.tv_download);

        if (mFlDownload != null) {
            GradientDrawable gd = new GradientDrawable();
            // density scales dp to pixels. At a density of 3, the 39 dp radius becomes 117 px.
            gd.setCornerRadius(39.0f * density);
            gd.setColor(ContextCompat.getColor(_mActivity, R.color.color_ff8f19));
            mFlDownload.setBackground(gd);
        }

        if (mFlDownload != null && mDownloadProgress != null) {
            // Both the frame and the progress bar forward to onClick, which handles their two ids
            // in the same case.
            mFlDownload.setOnClickListener(this);
            mDownloadProgress.setOnClickListener(this);
        }

        if (mTvDownload != null) {
            // The first label comes from the argument's game type. setGameDownloadStatus sets it
            // again from the server's type once data arrives.
            if ("3".equals(game_type)) {
                mTvDownload.setText("開始玩");
            } else {
                mTvDownload.setText("APK下載");
            }
        }
    }

    /**
     * 设置游戏基本信息
     *
     * @param gameInfoBean
     */
    protected void setGameDetailViews(GameInfoBean gameInfoBean) {
        // Stores the bean and replaces game_type with the server's value before any section setter
        // runs, since several setters and the download label branch on it. setGameDownloadStatus
        // comes last, so it sees both the final type and the loaded bean.
        this.gameInfoBean = gameInfoBean;
        game_type = gameInfoBean.getGame_type();
        //设置游戏头图，名称等
        setGameIconInfo();
        //设置游戏动态
        setGameActivities();
        //设置游戏简介
        setGameDes();
        //设置开服信息
        setGameServer();
        //设置礼包信息
        setGameCards();
        //设置猜你喜欢
        setYouLikeGameList();
        //设置游戏攻略
        setGameStrategy();
        //设置评论数目
        setCommentCount();
        //设置下载信息
        setGameDownloadStatus();
    }

    /**
     * A count of 0 hides the tab badge; any other count is shown as its number.
     */
    private void setCommentCount() {
        if (gameInfoBean != null && mTvTabCommentCount != null) {
            int count = gameInfoBean.getComment_count();
            if (count == 0) {
                mTvTabCommentCount.setVisibility(View.GONE);
            } else {
                mTvTabCommentCount.setText(String.valueOf(count));
                mTvTabCommentCount.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置游戏图标信息
     */
    private void setGameIconInfo() {
        // Fills the header from gameInfoBean. The divider is made visible first, then hidden again
        // when the size or the intro is left out.
        if (gameInfoBean != null) {

            if (mViewMidLine != null) {
                mViewMidLine.setVisibility(View.VISIBLE);
            }

            if (mGameIconIV != null) {
                GlideLoadHelper.getInstance().loadBTPortrait(gameInfoBean.getGameicon(), mGameIconIV);
            }
            if (mIvGameBg != null) {
                // The icon is loaded a second time as a raw bitmap so it can be blurred into the
                // header background. A null bitmap leaves the background unchanged.
                Glide.with(this)
                        .load(gameInfoBean.getGameicon())
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                if (resource != null) {
                                    setBlurImage(_mActivity, mIvGameBg, resource);
                                }
                            }
                        });
            }
            if (mTvGameName != null) {
                mTvGameName.setText(gameInfoBean.getGamename());
            }

            setGameTypes();

            if (mTvGameSize != null) {
                // The size gets an M suffix, so "85" shows as "85M". The size and its divider are
                // hidden for game type "3" or an empty size.
                mTvGameSize.setText(gameInfoBean.getApksize() + "M");
                if ("3".equals(game_type) || TextUtils.isEmpty(gameInfoBean.getApksize())) {
                    if (mViewMidLine != null) {
                        mViewMidLine.setVisibility(View.GONE);
                    }
                    mTvGameSize.setVisibility(View.GONE);
                }
            }
            if (mTvGameIntro != null) {
                // The intro is wrapped in double quotes. An empty intro hides the divider but
                // still shows the empty quotes.
                mTvGameIntro.setText("\"" + gameInfoBean.getGame_intro() + "\"");
                if (TextUtils.isEmpty(gameInfoBean.getGame_intro())) {
                    mViewMidLine.setVisibility(View.GONE);
                }
            }
            if (mTvGameDiscount != null) {
                mTvGameDiscount.setText(gameInfoBean.getDiscount());
            }
            if (mFlDiscount != null) {
                // The discount badge is hidden for game type "1" or when hide_discount_label is 1,
                // and shown otherwise.
                if ("1".equals(game_type) || gameInfoBean.getHide_discount_label() == 1) {
                    mFlDiscount.setVisibility(View.GONE);
                } else {
                    mFlDiscount.setVisibility(View.VISIBLE);
                }
            }
            // The tag cloud layout is hidden on every load; the flexbox row below shows the tags
            // instead.
            if (mTagCloudLayout != null) {
                mTagCloudLayout.setVisibility(View.GONE);
            }
            // Only game type "1" shows the flexible tag row. Other types hide its frame, which is
            // used without a null check in that branch.
            if ("1".equals(game_type)) {
                if (mFlCloudLayout != null && mFlexboxLayout != null) {
                    // A reload replaces the tags of the last one.
                    mFlexboxLayout.removeAllViews();
                    if (gameInfoBean.getBiaoqianarr() != null && gameInfoBean.getBiaoqianarr().size() > 0) {
                        mFlCloudLayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < gameInfoBean.getBiaoqianarr().size(); i++) {
                            GameInfoBean.BiaoqianBean biaoqianBean = gameInfoBean.getBiaoqianarr().get(i);
                            View itemView = createTagView(biaoqianBean, i);

                            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Each tag gets 4 dp margins on the sides and 3 dp above and below,
                            // scaled by density.
                            params.setMargins((int) (4 * density), (int) (3 * density), (int) (4 * density), (int) (3 * density));
                            mFlexboxLayout.addView(itemView, params);
                        }
                    } else {
                        mFlCloudLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                mFlCloudLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the top tag row from top_biaoqianarr. Game type "1" gets bordered white tags, other
     * types get coloured tags, each with a 6 dp right margin. mLlGameType and the tag list must
     * both be non-null.
     */
    private void setGameTypes() {
        mLlGameType.removeAllViews();
        for (int i = 0; i < gameInfoBean.getTop_biaoqianarr().size(); i++) {
            View targetView;
            if ("1".equals(game_type)) {
                targetView = createBTTypeTags(gameInfoBean.getTop_biaoqianarr().get(i));
            } else {
                targetView = createTagView(gameInfoBean.getTop_biaoqianarr().get(i), i);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, (int) (6 * density), 0);
            mLlGameType.addView(targetView, params);
        }
    }

    /**
     * 创建BT游戏标签
     *
     * @param biaoqianBean
     * @return
     */
    private View createBTTypeTags(GameInfoBean.BiaoqianBean biaoqianBean) {
        // Grey 10 sp text on a white rounded tag with a 1 dp light-grey border. The tag's position
        // plays no part here.
        View itemView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_tagview, null);
        TextView tagBtn = (TextView) itemView.findViewById(R.id.tag_btn);
        tagBtn.setText(biaoqianBean.getBiaoqian());

        tagBtn.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_8e8e94));
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(24.0f * density);
        gd.setColor(ContextCompat.getColor(_mActivity, R.color.white));
        gd.setStroke((int) (1 * density), ContextCompat.getColor(_mActivity, R.color.color_cccccc));

        tagBtn.setBackground(gd);
        tagBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        return itemView;
    }

    /**
     * White text on a coloured rounded tag. The server's bgcolor is used when present. When it is
     * empty, or Color.parseColor rejects it with an exception, the palette colour for this
     * position is used instead. The tag is fixed at 20 dp tall.
     */
    private View createTagView(GameInfoBean.BiaoqianBean biaoqianBean, int position) {
        View itemView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_tagview, null);
        TextView tagBtn = (TextView) itemView.findViewById(R.id.tag_btn);
        tagBtn.setText(biaoqianBean.getBiaoqian());
        GradientDrawable gd = new GradientDrawable();

        tagBtn.setTextColor(Color.parseColor("#FFFFFF"));
        if (TextUtils.isEmpty(biaoqianBean.getBgcolor())) {
            gd.setColor(Color.parseColor(getRandomColor(position)));
        } else {
            try {
                gd.setColor(Color.parseColor(biaoqianBean.getBgcolor()));
            } catch (Exception e) {
                e.printStackTrace();
                gd.setColor(Color.parseColor(getRandomColor(position)));
            }
        }


        gd.setCornerRadius(24.0f * density);
        tagBtn.setPadding((int) (6 * density), (int) (1 * density), (int) (6 * density), (int) (1 * density));
        tagBtn.setBackgroundDrawable(gd);

        tagBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (20 * density));
        itemView.setLayoutParams(params);
        return itemView;
    }

    /**
     * The choice depends only on position, which wraps around the palette. With 5 colours,
     * position 2 gives index 2 and position 7 gives 7 % 5 = 2. Both branches give the same index
     * for positions below the size.
     */
    public String getRandomColor(int position) {
        return position < colorList.size() ? colorList.get(position) : colorList.get(position % colorList.size());
    }

    /**
     * 设置游戏动态数据
     */
    private void setGameActivities() {
        // Game type "1" starts collapsed at three items, with a more row when there are more than
        // three. Other types show every item and hide the more row. An empty or missing list hides
        // the whole section.
        if (gameInfoBean != null) {
            newslistBeanList = gameInfoBean.getDujiahuodong();
            if (mLlNewGameDetailActivity != null) {
                mActivityAdapter.clear();
                if (newslistBeanList != null && newslistBeanList.size() > 0) {
                    mLlNewGameDetailActivity.setVisibility(View.VISIBLE);
                    if ("1".equals(game_type)) {
                        isActivityExpand = false;
                        setNewsListExpand();
                        if (mLlActivityMore != null) {
                            if (newslistBeanList.size() <= 3) {
                                mLlActivityMore.setVisibility(View.GONE);
                            } else {
                                mLlActivityMore.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        mActivityAdapter.addAll(newslistBeanList);
                        mLlActivityMore.setVisibility(View.GONE);
                    }
                } else {
                    mLlNewGameDetailActivity.setVisibility(View.GONE);
                }
                mActivityAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Rebuilds the adapter from newslistBeanList. Collapsed shows the first three items, expanded
     * shows all: with 5 items, collapsed gives items 0 to 2 and expanded all 5. The list is filled
     * only when both label views exist; otherwise the adapter is left empty.
     */
    private void setNewsListExpand() {
        if (newslistBeanList != null) {
            List<GameInfoBean.NewslistBean> targetNewList = new ArrayList<>();
            mActivityAdapter.clear();
            if (mTvActivityMoreTextAction != null && mIvActivityMoreTextAction != null) {
                if (!isActivityExpand) {
                    mTvActivityMoreTextAction.setText("查看全部活動");
                    mIvActivityMoreTextAction.setImageResource(R.mipmap.ic_new_game_detail_more_txt_down);
                    if (newslistBeanList.size() > 3) {
                        // addAll copies the subList into a new list, so the adapter holds its own
                        // items, not a view of the source.
                        targetNewList.addAll(newslistBeanList.subList(0, 3));
                    } else {
                        targetNewList.addAll(newslistBeanList);
                    }
                } else {
                    mTvActivityMoreTextAction.setText("收起");
                    mIvActivityMoreTextAction.setImageResource(R.mipmap.ic_new_game_detail_more_txt_up);
                    targetNewList.addAll(newslistBeanList);
                }
            }
            mActivityAdapter.addAll(targetNewList);
            mActivityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置游戏简介数据
     */
    private void setGameDes() {
        // Fills the screenshots and description, then resets the more row to its collapsed label.
        if (gameInfoBean != null) {
            if (mLlGameInfoPic != null) {
                setGameInfoPics(gameInfoBean.getGame_shoot_list());
            }

            if (mMtvGameInfo != null && mLlGameInfoMore != null) {
                mMtvGameInfo.setText(gameInfoBean.getGamedes());
                expandLlGameInfoMore(false);
                // The more row appears only when the text reaches its maximum line count. If the
                // maximum were 4, a 3-line description would hide the row and a 4-line one would
                // show it.
                if (mMtvGameInfo.getMoreTextLineCount() < mMtvGameInfo.getMaxLine()) {
                    mLlGameInfoMore.setVisibility(View.GONE);
                } else {
                    mLlGameInfoMore.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 设置游戏图片
     */
    private void setGameInfoPics(final List<String> picUrls) {
        // An empty or null list returns early, leaving any earlier pictures in place.
        if (picUrls != null && picUrls.size() > 0) {
            mLlGameInfoPic.removeAllViews();

            int dp = 152;
            DisplayMetrics dm = new DisplayMetrics();
            _mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            float density = dm.density;
            // The strip is as wide as every picture plus a quarter of one picture. With 3 pictures
            // at density 2: 3 * 152 * 2 = 912, plus 304 / 4 = 76, gives 988 px, while each child
            // is 304 px wide. Density here comes from the display metrics, not from the density
            // field.
            int totalWidth = (int) (picUrls.size() * dp * density) + (int) ((dp * density) / 4);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(totalWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            mLlGameInfoPic.setLayoutParams(params);

            for (int i = 0; i < picUrls.size(); i++) {
                View childView = createGameInfoPicView(picUrls, i);
                LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams((int) (dp * density), ViewGroup.LayoutParams.MATCH_PARENT);
                mLlGameInfoPic.addView(childView, childParams);
            }
        }
    }

    /**
     * 单个游戏图片view
     *
     * @param picUrls
     * @param position
     * @return
     */
    private View createGameInfoPicView(final List<String> picUrls, final int position) {
        // Each picture opens a preview of the whole screenshot list starting at its own index,
        // which the listener captures as position.
        View view = LayoutInflater.from(_mActivity).inflate(R.layout.item_game_info_pic, null);
        String url = picUrls.get(position);

        ImageView mPic = (ImageView) view.findViewById(R.id.pic);
        GlideLoadHelper.getInstance().loadImage(url, mPic, R.mipmap.ic_placeholder_vertical);
        mPic.setOnClickListener(v -> {
            if (picUrls != null) {
                ArrayList<Image> images = new ArrayList<>();
                for (String path : picUrls) {
                    Image image = new Image();
                    image.setType(1);
                    image.setPath(path);
                    images.add(image);
                }
                PreviewActivity.openActivity(_mActivity, images, true, position, true);
            }
        });
        return view;
    }

    /**
     * 游戏简介展开
     *
     * @param isExpand
     */
    private void expandLlGameInfoMore(boolean isExpand) {
        // Switches the more row between the collapsed label with a down arrow and the collapse
        // label with an up arrow.
        if (mTvGameInfoMoreTextAction != null && mTvGameInfoMoreTextAction != null) {
            if (!isExpand) {
                mTvGameInfoMoreTextAction.setText("查看全部簡介");
                mIvGameInfoMoreTextAction.setImageResource(R.mipmap.ic_new_game_detail_more_txt_down);
            } else {
                mTvGameInfoMoreTextAction.setText("收起");
                mIvGameInfoMoreTextAction.setImageResource(R.mipmap.ic_new_game_detail_more_txt_up);
            }
        }
    }

    /**
     * 设置开服信息
     */
    private void setGameServer() {
        // Fills the server list in the order received; sorting and grouping happen only in
        // setServerListExpand. After the fill, an adapter with no items hides the list container
        // and shows the no-data image.
        if (gameInfoBean != null) {
            serverlistBeanList = gameInfoBean.getServerlist();
            boolean hasServer = serverlistBeanList != null && serverlistBeanList.size() > 0;
            if (mLlNewGameDetailServer != null && mServerAdapter != null && mIvNoDataServer != null) {
                mServerAdapter.clear();
                if (hasServer) {
                    mServerAdapter.addAll(serverlistBeanList);
                } else {
                    mLlServerMore.setVisibility(View.GONE);
                }
                mServerAdapter.notifyDataSetChanged();
                if (mLlListServer != null) {
                    mLlListServer.setVisibility(mServerAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
                }
                if (mIvNoDataServer != null) {
                    mIvNoDataServer.setVisibility(mServerAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * Rebuilds the server list for the current expand state.
     */
    private void setServerListExpand() {
        if (serverlistBeanList != null) {
            // Sorts the shared list in place, earliest first. The collapsed branch relies on this
            // for the today group, which is not sorted again. The ascending order also stays in
            // serverlistBeanList afterwards.
            Collections.sort(serverlistBeanList, new Comparator<GameInfoBean.ServerlistBean>() {
                @Override
                public int compare(GameInfoBean.ServerlistBean o1, GameInfoBean.ServerlistBean o2) {
                    long ms1 = Long.parseLong(o1.getBegintime());
                    long ms2 = Long.parseLong(o2.getBegintime());
                    return ms1 > ms2 ? 1 : -1;
                }
            });

            List<GameInfoBean.ServerlistBean> targetServerList = new ArrayList<>();
            if (mServerAdapter != null) {
                mServerAdapter.clear();
                if (mTvServerMoreTextAction != null && mIvServerMoreTextAction != null) {
                    if (!isServerExpand) {
                        mTvServerMoreTextAction.setText("查看全部開服");
                        mIvServerMoreTextAction.setImageResource(R.mipmap.ic_new_game_detail_more_txt_down);

                        List<GameInfoBean.ServerlistBean> tempServerList = new ArrayList<>(); //最后全部添加的集合
                        List<GameInfoBean.ServerlistBean> todayServerList = new ArrayList<>(); //今天开服列表
                        List<GameInfoBean.ServerlistBean> yesterdayServerList = new ArrayList<>(); //昨天(包含昨天及昨天以前)开服列表
                        List<GameInfoBean.ServerlistBean> tomorrowServerList = new ArrayList<>();  //明天(包含明天及明天之后)开服列表


                        /**
                         * 今日开服按时间升序排在最前，其后是明日及以后、昨日及以前的开服，均按时间倒序；
                         * 收起时只显示前3条
                         */
                        for (GameInfoBean.ServerlistBean serverlistBean : serverlistBeanList) {
                            // Begin times are in seconds, so they are scaled to milliseconds for
                            // the day test. isTodayOrTomorrow gives 0 for today and -1 for
                            // yesterday or earlier; anything else means tomorrow or later.
                            // Every begintime must be a numeric string, or parsing throws here and
                            // in every comparator.
                            long time = Long.parseLong(serverlistBean.getBegintime()) * 1000L;
                            if (Utils.isTodayOrTomorrow(time) == 0) {
                                todayServerList.add(serverlistBean);
                            } else if (Utils.isTodayOrTomorrow(time) == -1) {
                                yesterdayServerList.add(serverlistBean);
                            } else {
                                tomorrowServerList.add(serverlistBean);
                            }
                        }
                        // Worked order: today at 10:00 and 14:00, later days at +1 and +3 days,
                        // earlier days at -1 and -2. The result is 10:00, 14:00, +3, +1, -1, -2,
                        // and the collapsed view keeps the first three: 10:00, 14:00 and +3.
                        Collections.sort(yesterdayServerList, serverlistBeanComparator);
                        Collections.sort(tomorrowServerList, serverlistBeanComparator);
                        tempServerList.addAll(todayServerList);
                        tempServerList.addAll(tomorrowServerList);
                        tempServerList.addAll(yesterdayServerList);
                        if (tempServerList.size() > 3) {
                            targetServerList.addAll(tempServerList.subList(0, 3));
                        } else {
                            targetServerList.addAll(tempServerList);
                        }
                    } else {
                        mTvServerMoreTextAction.setText("收起");
                        mIvServerMoreTextAction.setImageResource(R.mipmap.ic_new_game_detail_more_txt_up);
                        // Expanded shows every server, latest first. The sort runs on a copy, so
                        // serverlistBeanList keeps its ascending order.
                        targetServerList.addAll(serverlistBeanList);
                        Collections.sort(targetServerList, new Comparator<GameInfoBean.ServerlistBean>() {
                            @Override
                            public int compare(GameInfoBean.ServerlistBean o1, GameInfoBean.ServerlistBean o2) {
                                long ms1 = Long.parseLong(o1.getBegintime());
                                long ms2 = Long.parseLong(o2.getBegintime());
                                return ms1 > ms2 ? -1 : 1;
                            }
                        });
                    }
                }
                mServerAdapter.addAll(targetServerList);
                mServerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置礼包信息
     */
    private void setGameCards() {
        // Cards are filled only while the gift section is visible, so a hidden section keeps
        // whatever it held. With cards, the list starts collapsed, and the more row shows only for
        // more than three cards.
        if (gameInfoBean != null) {
            cardlistBeanList = gameInfoBean.getCardlist();
            boolean hasCards = cardlistBeanList != null && cardlistBeanList.size() > 0;
            if (mLlNewGameDetailGift != null && mLlNewGameDetailGift.getVisibility() == View.VISIBLE) {
                if (mGiftAdapter != null && mIvNoDataGift != null) {
                    if (hasCards) {
                        isCardExpand = false;
                        setCardListExpand();
                        if (mLlGiftMore != null) {
                            if (cardlistBeanList.size() <= 3) {
                                mLlGiftMore.setVisibility(View.GONE);
                            } else {
                                mLlGiftMore.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        mLlGiftMore.setVisibility(View.GONE);
                    }
                    if (mIvNoDataGift != null) {
                        // The no-data image follows the adapter's item count after the fill.
                        mIvNoDataGift.setVisibility(mGiftAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Same three-item rule as the news list: with 5 cards, collapsed shows cards 0 to 2 and
     * expanded shows all 5. The adapter stays empty if either label view is missing.
     */
    private void setCardListExpand() {
        if (cardlistBeanList != null) {
            List<GameInfoBean.CardlistBean> targetGiftList = new ArrayList<>();
            if (mGiftAdapter != null) {
                mGiftAdapter.clear();
                if (mTvGiftMoreTextAction != null && mIvGiftMoreTextAction != null) {
                    if (!isCardExpand) {
                        mTvGiftMoreTextAction.setText("查看全部禮包");
                        mIvGiftMoreTextAction.setImageResource(R.mipmap.ic_new_game_detail_more_txt_down);
                        if (cardlistBeanList.size() > 3) {
                            targetGiftList.addAll(cardlistBeanList.subList(0, 3));
                        } else {
                            targetGiftList.addAll(cardlistBeanList);
                        }
                    } else {
                        mTvGiftMoreTextAction.setText("收起");
                        mIvGiftMoreTextAction.setImageResource(R.mipmap.ic_new_game_detail_more_txt_up);
                        targetGiftList.addAll(cardlistBeanList);
                    }
                }
                mGiftAdapter.addAll(targetGiftList);
                mGiftAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置猜你喜欢
     */
    private void setYouLikeGameList() {
        // Takes up to four suggested games, skipping the game on this page. Six suggestions with
        // this game second yield the first, third, fourth and fifth. getGameInfo requests only
        // with a non-empty gameid, so the equals call has a value to compare.
        if (gameInfoBean != null) {
            if (gameInfoBean.getLike_game_list() != null) {
                List<GameInfoBean.LikeGameInfoBean> likeGameInfoBeanList = new ArrayList<>();
                int maxListSize = 4;
                int count = 0;
                for (GameInfoBean.LikeGameInfoBean likeGameInfoBean : gameInfoBean.getLike_game_list()) {
                    if (count == maxListSize) {
                        break;
                    }
                    if (!gameid.equals(likeGameInfoBean.getGameid())) {
                        likeGameInfoBeanList.add(likeGameInfoBean);
                        count++;
                    }
                }
                youLikeAdapter.clear();
                youLikeAdapter.addAll(likeGameInfoBeanList);
                youLikeAdapter.notifyDataSetChanged();
            }
            if (mLlNewGameDetailYoulike != null) {
                // The section is hidden when the adapter holds no games, including when no list
                // came back.
                mLlNewGameDetailYoulike.setVisibility(youLikeAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * 设置游戏攻略
     */
    private void setGameStrategy() {
        // Replaces the guide list when the server sends one; a missing list keeps the old items.
        // The section is hidden when the adapter ends up empty.
        if (gameInfoBean != null) {
            if (gameInfoBean.getGonglv_list() != null) {
                mStrategyAdapter.clear();
                mStrategyAdapter.addAll(gameInfoBean.getGonglv_list());
                mStrategyAdapter.notifyDataSetChanged();
            }
            if (mLlNewGameDetailStrategy != null) {
                mLlNewGameDetailStrategy.setVisibility(mStrategyAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Builds a new dialog for each received card. It is 24 dp narrower than the screen and cannot
     * be closed by touching outside. It shows the card code with buttons to copy it, close, or
     * open MyGiftFragment.
     */
    private void showGiftDialog(String card) {
        final CommonDialog cardDialog = new CommonDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_card, null),
                ScreenUtils.getScreenWidth(_mActivity) - SizeUtils.dp2px(_mActivity, 24), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        cardDialog.setCanceledOnTouchOutside(false);
        tvGift = (TextView) cardDialog.findViewById(R.id.tv_gift);
        cardCode = (TextView) cardDialog.findViewById(R.id.card_code);
        tvCopy = (TextView) cardDialog.findViewById(R.id.tv_copy);
        tvClose = (TextView) cardDialog.findViewById(R.id.tv_close);
        mViewLine = cardDialog.findViewById(R.id.view_line);
        mTvOpenGame = (TextView) cardDialog.findViewById(R.id.tv_open_game);
        // Only when isFromSDK is set does the dialog offer to launch SDKPackageName. Any exception
        // from finding or starting the launch intent is caught and printed.
        if (isFromSDK) {
            mViewLine.setVisibility(View.VISIBLE);
            mTvOpenGame.setVisibility(View.VISIBLE);
            mTvOpenGame.setOnClickListener(v -> {
                try {
                    Intent intent = _mActivity.getPackageManager().getLaunchIntentForPackage(SDKPackageName);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
        cardCode.setText(card);
        tvGift.setOnClickListener(v -> {
            if (cardDialog != null && cardDialog.isShowing()) {
                cardDialog.dismiss();
            }
            start(new MyGiftFragment());
        });
        tvCopy.setOnClickListener(v -> {
            // The toast appears only when Utils.copyString reports success.
            if (Utils.copyString(_mActivity, card)) {
                UIHelper.showToast("序列號已複製");
            }
        });
        tvClose.setOnClickListener(v -> {
            if (cardDialog != null && cardDialog.isShowing()) {
                cardDialog.dismiss();
            }
        });
        cardDialog.show();
    }

    /**
     * The dialog and its text views are created once and reused; each call only rewrites the three
     * texts. An empty usage or validity falls back to fixed default text.
     */
    public void showGiftDetail(GameInfoBean.CardlistBean cardlistBean) {
        if (cardDetailDialog == null) {
            cardDetailDialog = new CommonDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_gift_detail, null),
                    ScreenUtils.getScreenWidth(_mActivity) - SizeUtils.dp2px(_mActivity, 24), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            cardDetailDialog.setCanceledOnTouchOutside(false);
            tvGiftContent = (TextView) cardDetailDialog.findViewById(R.id.tv_gift_content);
            tvGiftUsage = (TextView) cardDetailDialog.findViewById(R.id.tv_gift_usage);
            tvGiftTime = (TextView) cardDetailDialog.findViewById(R.id.tv_gift_time);
            tvClose2 = (TextView) cardDetailDialog.findViewById(R.id.tv_close);
            tvClose2.setOnClickListener(v -> {
                if (cardDetailDialog != null && cardDetailDialog.isShowing()) {
                    cardDetailDialog.dismiss();
                }
            });
        }
        tvGiftContent.setText(cardlistBean.getCardcontent());

        if (!TextUtils.isEmpty(cardlistBean.getCardusage())) {
            tvGiftUsage.setText(cardlistBean.getCardusage());
        } else {
            tvGiftUsage.setText("請在遊戲內兌換使用");
        }

        if (!TextUtils.isEmpty(cardlistBean.getYouxiaoqi())) {
            tvGiftTime.setText(cardlistBean.getYouxiaoqi());
        } else {
            tvGiftTime.setText("無限制");
        }

        cardDetailDialog.show();
    }

    /**
     * Needs a login. A card with codes left claims a new code and shows it in showGiftDialog; a
     * left count of 0 asks getTaoCard and shows the code in showSearchCardDialog. Both parse
     * BaseBean<CardInfo> and show the server's message when the state is not OK or data is
     * missing.
     */
    public void getCard(String cardid, int cardLeftCount) {
        if (checkLogin()) {
            // userInfoBean is used without a null check, so a passed login check must imply stored
            // user info.
            final UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
            if (cardLeftCount != 0) {
                HttpApiHelper.getInstance().getCardInfo(null, userInfoBean.getUsername(), userInfoBean.getToken(), cardid, gameid, new DataCallBack() {
                    @Override
                    public void onData(String json) {
                        Type type = new TypeToken<BaseBean<CardInfo>>() {
                        }.getType();
                        Gson gson = new Gson();
                        BaseBean<CardInfo> baseBean = gson.fromJson(json, type);
                        if (baseBean.isStateOK() && baseBean.getData() != null) {
                            showGiftDialog(baseBean.getData().getCard());
                        } else {
                            UIHelper.showToast(baseBean.getMsg());
                        }
                    }
                });
            } else {
                //礼包已领完，改为淘号
                HttpApiHelper.getInstance().getTaoCard(null, userInfoBean.getUsername(), userInfoBean.getToken(), cardid, gameid, new DataCallBack() {
                    @Override
                    public void onData(String json) {
                        Type listType = new TypeToken<BaseBean<CardInfo>>() {
                        }.getType();
                        Gson gson = new Gson();
                        BaseBean<CardInfo> baseBean = gson.fromJson(json, listType);
                        if (baseBean.isStateOK() && baseBean.getData() != null) {
                            showSearchCardDialog(baseBean.getData().getCard());
                        } else {
                            UIHelper.showToast(baseBean.getMsg());
                        }
                    }
                });
            }
        }
    }

    /**
     * The dialog is built once. The copy listener is set again on every call because it captures
     * the current card; the cancel and open-game listeners do not depend on the card.
     */
    public void showSearchCardDialog(String card) {
        if (searchCardDialog == null) {
            searchCardDialog = new CommonDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_search_card, null),
                    ScreenUtils.getScreenWidth(_mActivity) - SizeUtils.dp2px(_mActivity, 24), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            mTvCardCode = (TextView) searchCardDialog.findViewById(R.id.tv_card_code);
            mTvCopy = (TextView) searchCardDialog.findViewById(R.id.tv_copy);
            mTvCancel = (TextView) searchCardDialog.findViewById(R.id.tv_cancel);
            mViewTaoLine = searchCardDialog.findViewById(R.id.view_tao_line);
            mTvTaoOpenGame = (TextView) searchCardDialog.findViewById(R.id.tv_tao_open_game);
            mTvCancel.setOnClickListener(v -> {
                if (searchCardDialog != null && searchCardDialog.isShowing()) {
                    searchCardDialog.dismiss();
                }
            });

            GradientDrawable gd = new GradientDrawable();
            // Rounded 12 dp background in the primary colour for the copy button.
            gd.setCornerRadius(12.0f * density);
            gd.setColor(ContextCompat.getColor(_mActivity, R.color.colorPrimary));
            mTvCopy.setBackground(gd);

            /**
             * 内部demo使用，跳转APP
             */
            if (isFromSDK) {
                mViewTaoLine.setVisibility(View.VISIBLE);
                mTvTaoOpenGame.setVisibility(View.VISIBLE);
                mTvTaoOpenGame.setOnClickListener(v -> {
                    try {
                        Intent intent = _mActivity.getPackageManager().getLaunchIntentForPackage(SDKPackageName);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }

        mTvCopy.setOnClickListener(v -> {
            if (Utils.copyString(_mActivity, card)) {
                UIHelper.showToast("複製成功");
            }
        });
        // The code is shown after a fixed label prefix, while the copy button copies the bare
        // code.
        mTvCardCode.setText("序列號：" + card);
        searchCardDialog.show();
    }

    /**
     * Keeps the comment preview on the welfare page hidden, whatever list it is given.
     */
    private void setGameNewComment(List<GameInfoBean.CommentListBean> commentListBeanList) {
        if (mLlNewGameDetailComment != null) {
            //隐藏评论列表
            mLlNewGameDetailComment.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新下载状态
     */
    protected void setGameDownloadStatus() {

        // Resets the button label by game type. For a logged-in user, it then shows the stored
        // task's state and reattaches downloadListener so later progress reaches this page.
        // Without a task record, the progress bar is hidden and the default label stays. A
        // logged-out user sees only the label reset.
        if (gameInfoBean != null) {
            if (mDownloadProgress != null && mTvDownload != null && mTvDownload != null && mFlDownload != null) {
                if ("3".equals(game_type)) {
                    mTvDownload.setText("開始玩");
                } else {
                    mTvDownload.setText("APK下載");
                }
                if (UserInfoModel.getInstance().isLogined()) {
                    String downloadUrl = getDownloadUrl();
                    // Logs the URL being looked up in the download manager.
                    Logger.e("downloadUrl:" + downloadUrl);
                    final DownloadInfo downloadInfo = downloadManager.getDownloadInfo(downloadUrl);
                    if (downloadInfo != null) { //如果下载管理中已存在该信息
                        refresh(downloadInfo);
                        downloadInfo.setListener(downloadListener);
                    } else { //如果不存在该信息
                        mDownloadProgress.setVisibility(View.GONE);
                        if ("3".equals(game_type)) {
                            mTvDownload.setText("開始玩");
                        } else {
                            mTvDownload.setText("APK下載");
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取游戏下载链接地址
     *
     * @return
     */
    protected String getDownloadUrl() {
        // Needs a loaded gameInfoBean. Subclasses can override it; onDestroy,
        // setGameDownloadStatus and download all find the task through it.
        return gameInfoBean.getGame_download();
    }

    /**
     * 开始下载
     */
    public void download() {
        // An invalid URL or a server-provided error text is refused with a toast before the
        // download manager is touched.
        if (gameInfoBean != null) {
            final String downloadUrl = getDownloadUrl();

            if (!Utils.downloadUrlVerification(downloadUrl)) {
                UIHelper.showToast("下載鏈接不合法");
                return;
            }

            String downloadErrorInfo = gameInfoBean.getGame_download_error();
            if (!TextUtils.isEmpty(downloadErrorInfo)) {
                UIHelper.showToast(downloadErrorInfo);
                return;
            }

            DownloadInfo downloadInfo = downloadManager.getDownloadInfo(downloadUrl);
            // States NONE, PAUSE and ERROR and a missing record all take the else branch and start a
            // fresh fileDownload. DOWNLOADING pauses the task. FINISH opens, installs or
            // re-downloads. WAITING does nothing here except the refresh below.
            if (downloadInfo != null && downloadInfo.getState() != DownloadManager.NONE && downloadInfo.getState() != DownloadManager.PAUSE && downloadInfo.getState() != DownloadManager.ERROR) {
                if (downloadInfo.getState() == DownloadManager.DOWNLOADING) { //下载中
                    downloadManager.pauseTask(downloadUrl);
                } else if (downloadInfo.getState() == DownloadManager.FINISH) { //下载已结束
                    // On FINISH, an installed package is opened. Otherwise the saved APK is
                    // installed; if the file is gone, the task is restarted after the Wi-Fi check
                    // and the listener is attached again. The package name comes from the data
                    // cached in fileDownload.
                    CacheGameBean apkInfo = CacheManager.getInstance().getCacheDownloadData(downloadInfo.getTaskKey());
                    String packageName = null;
                    if (apkInfo != null) {
                        packageName = apkInfo.getGamePackageName();
                    }
                    if (!TextUtils.isEmpty(packageName) && ApkUtils.isAvailable(_mActivity, packageName)) {
                        //软件已安装，打开app
                        ApkUtils.open(_mActivity, packageName);
                    } else {
                        //软件未安装，安装app
                        File targetFile = new File(downloadInfo.getTargetPath());
                        if (targetFile.exists()) {
                            ApkUtils.install(_mActivity, targetFile);
                        } else {
                            checkWiFiType(new WifiActionCallBack() {
                                @Override
                                public void onAction() {
                                    downloadManager.restartTask(downloadInfo.getUrl());
                                    downloadInfo.setListener(downloadListener);
                                }
                            });
                        }
                    }
                }
            } else { //下载不存在、未开始、暂停或出错
                checkWiFiType(new WifiActionCallBack() {
                    @Override
                    public void onAction() {
                        fileDownload(downloadUrl, gameInfoBean.getGamename(), gameInfoBean);
                    }
                });
            }
            // refresh gets the record read before the action, and returns at once when there was
            // none.
            refresh(downloadInfo);
        }
    }

    /**
     * 下载游戏，并缓存游戏信息
     *
     * @param urlPath  下载的url
     * @param fileName 任务名称
     */
    private void fileDownload(String urlPath, String fileName, GameInfoBean gameInfoBean) {
        // Logs a "download" analytics event with the game name, then builds a GET request tagged
        // with its own URL.
        MobclickAgent.onEvent(_mActivity, "download", fileName);

        BaseRequest baseRequest = OkGo.get(urlPath).tag(urlPath);
        CacheGameBean cacheGameBean = new CacheGameBean();
        cacheGameBean.setGamename(gameInfoBean.getGamename());
        cacheGameBean.setGameicon(gameInfoBean.getGameicon());
        cacheGameBean.setGameDownloadUrl(urlPath);
        cacheGameBean.setGameid(gameInfoBean.getGameid());
        cacheGameBean.setGamePackageName(gameInfoBean.getPackagename());
        // The game's metadata, including the package name, is cached before the task is queued.
        // That lets refresh() and download() look it up by task key once the state reaches FINISH.
        CacheManager.getInstance().cacheDownloadData(cacheGameBean);

        // The task is later found again by the same URL through getDownloadInfo, and the listener
        // is attached from the start.
        downloadManager.addTask(fileName, urlPath, baseRequest, downloadListener);
        // Observers receive ACTION_ADD_DOWNLOAD, which update() turns into showing the download tip
        // dot.
        DownloadManagerModel.getInstance().notifyDownload(DownloadManagerModel.ACTION_ADD_DOWNLOAD);
    }

    /**
     * Single listener shared by this game's task; onDestroy detaches it if it is still attached.
     * Progress updates the button and the download notification, finish starts the install, and an
     * error cancels the notification and shows a toast.
     */
    DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onProgress(DownloadInfo downloadInfo) {
            refresh(downloadInfo);
            DownloadNotifyManager.getInstance().doNotify(_mActivity, gameInfoBean.getGamename(), downloadInfo);
        }

        @Override
        public void onFinish(DownloadInfo downloadInfo) {
            File targetFile = new File(downloadInfo.getTargetPath());
            ApkUtils.install(_mActivity, targetFile);
        }

        @Override
        public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
            if (e != null) {
                e.printStackTrace();
            }
            DownloadNotifyManager.getInstance().cancelNotify();
            Toast.makeText(_mActivity, R.string.string_download_game_fail, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Maps the task state onto the progress bar and label; a null record does nothing. Progress is
     * a fraction: 0.4567 sets the bar to (int) 45.67 = 45 out of 100 and the text to 45.67 through
     * the #0.00 pattern.
     */
    private void refresh(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        if (downloadInfo.getState() == DownloadManager.DOWNLOADING || downloadInfo.getState() == DownloadManager.WAITING) { //下载中或等待中
            float progress = downloadInfo.getProgress();
            mDownloadProgress.setVisibility(View.VISIBLE);
            mDownloadProgress.setMax(100);
            mDownloadProgress.setProgress((int) (progress * 100));
            DecimalFormat df = new DecimalFormat("#0.00");
            mTvDownload.setText("已下載" + df.format(progress * 100) + "%");
        } else if (downloadInfo.getState() == DownloadManager.NONE) {
            float progress = downloadInfo.getProgress();
            mDownloadProgress.setVisibility(View.VISIBLE);
            mDownloadProgress.setMax(100);
            mDownloadProgress.setProgress((int) (progress * 100));
            mTvDownload.setText("繼續下載");
        } else if (downloadInfo.getState() == DownloadManager.PAUSE) {
            float progress = downloadInfo.getProgress();
            mDownloadProgress.setVisibility(View.VISIBLE);
            mDownloadProgress.setMax(100);
            mDownloadProgress.setProgress((int) (progress * 100));
            mTvDownload.setText("暫停中...");
        } else if (downloadInfo.getState() == DownloadManager.ERROR) {
            mDownloadProgress.setVisibility(View.VISIBLE);
            mTvDownload.setText("下載暫停，點擊繼續");
        } else if (downloadInfo.getState() == DownloadManager.FINISH) { //下载已结束
            // On FINISH the bar is hidden. The label reads open when the cached package is
            // installed, install when the APK file exists, and otherwise the default label. These
            // match the branches download() takes on the next tap.
            String packageName = null;
            CacheGameBean apkInfo = CacheManager.getInstance().getCacheDownloadData(downloadInfo.getTaskKey());
            if (apkInfo != null) {
                packageName = apkInfo.getGamePackageName();
            }
            mDownloadProgress.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(packageName) && ApkUtils.isAvailable(_mActivity, packageName)) {
                //软件已安装
                mTvDownload.setText("打開");
            } else {
                //软件未安装
                File targetFile = new File(downloadInfo.getTargetPath());
                if (targetFile.exists()) {
                    mTvDownload.setText("安裝");
                } else {
                    if ("3".equals(game_type)) {
                        mTvDownload.setText("開始玩");
                    } else {
                        mTvDownload.setText("APK下載");
                    }
                }
            }
        }
    }

    /**
     * Supplies page 0 of the pager; called once from initViewpagerTab. When it returns null, the
     * welfare-section init methods skip their lookups.
     */
    abstract protected View getViewWelfare();

    /**
     * Called near the end of bindView, after the download view is set up and before the observers
     * are registered.
     */
    abstract protected void initOtherView();

    /**
     * 获取游戏数据
     */
    protected void getGameInfo() {
        // Same as getGameInfo(true), with the loading indicator shown.
        getGameInfo(true);
    }

    protected void getGameInfo(final boolean isLoading) {
        // An empty gameid stops here with a toast, before the loading indicator starts, so no
        // loadingComplete is needed on that path.
        if (TextUtils.isEmpty(gameid)) {
            UIHelper.showToast("未知gameid");
            return;
        }

        if (isLoading) {
            loading();
        }
        // Parameters go into a TreeMap, which keeps them in key order; the five list keys each
        // carry "1".
        Map<String, String> params = new TreeMap<>();
        params.put("gameid", gameid);
        params.put("serverlist", "1");
        params.put("newslist", "1");
        params.put("cardlist", "1");
        params.put("like_games", "1");
        params.put("gonglv_list", "1");
        HttpApiHelper.getInstance().getGameInfo(null, params, new DataCallBack() {
            @Override
            public void onData(String json) {
                Type listType = new TypeToken<BaseBean<GameInfoBean>>() {
                }.getType();
                Gson gson = new Gson();
                BaseBean<GameInfoBean> data = gson.fromJson(json, listType);
                // Only an OK state with data reaches setGameDetailViews. Otherwise the server's
                // message is shown and the page keeps its previous content.
                if (data.isStateOK() && data.getData() != null) {
                    setGameDetailViews(data.getData());
                } else {
                    UIHelper.showToast(data.getMsg());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Ends the loading indicator started above; the quiet reloads from update() never
                // started one.
                loadingComplete();
            }
        });
    }

    /**
     * Loads one page of pageCount comments for the current page number; nothing is sent without a
     * gameid.
     */
    private void getCommentLis() {
        if (!TextUtils.isEmpty(gameid)) {
            HttpApiHelper.getInstance().getCommentList(null, gameid, page, pageCount, new DataCallBack() {
                @Override
                public void onData(String json) {
                    Type listType = new TypeToken<BaseBean<List<GameInfoBean.CommentListBean>>>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseBean<List<GameInfoBean.CommentListBean>> data = gson.fromJson(json, listType);
                    if (data.isStateOK()) {
                        List<GameInfoBean.CommentListBean> commentListBeen = new ArrayList<>();
                        if (data.getData() != null) {
                            // On page 1, up to the first three comments go to setGameNewComment,
                            // and the adapter is cleared so the new page replaces the old list;
                            // later pages are appended. A first page of 5 passes comments 0 to 2,
                            // and all 5 fill the tab.
                            if (page == 1) {
                                if (data.getData().size() == 1) {
                                    commentListBeen.add(data.getData().get(0));
                                }
                                if (data.getData().size() == 2) {
                                    commentListBeen.addAll(data.getData().subList(0, 2));
                                }
                                if (data.getData().size() >= 3) {
                                    commentListBeen.addAll(data.getData().subList(0, 3));
                                }
                                setGameNewComment(commentListBeen);
                                mAllCommentAdapter.clear();
                            }
                            mAllCommentAdapter.addAll(data.getData());
                            mAllCommentAdapter.notifyDataSetChanged();
                        } else {
                            // A missing data field on page 1 empties the list. On a later page it
                            // marks the end: page becomes -1, load-more is switched off, and a
                            // placeholder with cid "-1" is appended as the last row. A present but
                            // empty list takes the branch above and adds nothing.
                            if (page == 1) {
                                setGameNewComment(commentListBeen);
                                mAllCommentAdapter.clear();
                                mAllCommentAdapter.notifyDataSetChanged();
                            } else {
                                page = -1;
                                mXrecyclerViewComment.setNoMore(true);
                                GameInfoBean.CommentListBean commentListBean = new GameInfoBean.CommentListBean();
                                commentListBean.setCid("-1");
                                mAllCommentAdapter.add(commentListBean);
                                mAllCommentAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        UIHelper.showToast(data.getMsg());
                    }
                    // The no-data image follows the adapter's item count, including after a failed
                    // response.
                    if (mAllCommentAdapter.getItemCount() == 0) {
                        mIvNoDataComment.setVisibility(View.VISIBLE);
                    } else {
                        mIvNoDataComment.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    if (mXrecyclerViewComment != null) {
                        // Page 1 closes the pull-to-refresh. Any other value, including -1 after
                        // the end, closes load-more.
                        if (page == 1) {
                            mXrecyclerViewComment.refreshComplete();
                        } else {
                            mXrecyclerViewComment.loadMoreComplete();
                        }
                    }
                }
            });
        }
    }

    /**
     * Gson target for the like response. like_shift tells refreshCommentList how to update the
     * liked comment.
     */
    class CommentLikeResultsBean {
        private int like_shift;

        public int getLike_shift() {
            return like_shift;
        }

        public void setLike_shift(int like_shift) {
            this.like_shift = like_shift;
        }
    }

    /**
     * Sends the like with the user's name and token; nothing is sent without stored user info.
     */
    private void setCommentLike(final String cid) {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            HttpApiHelper.getInstance().setCommentLike(null, cid, userInfoBean.getUsername(), userInfoBean.getToken(), new DataCallBack() {
                @Override
                public void onData(String json) {
                    Type listType = new TypeToken<BaseBean<CommentLikeResultsBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseBean<CommentLikeResultsBean> data = gson.fromJson(json, listType);
                    if (data.isStateOK()) {
                        if (data.getData() != null) {
                            CommentLikeResultsBean likeResultsBean = data.getData();
                            // The switch has only a default case, so every like_shift value goes
                            // to refreshCommentList.
                            switch (likeResultsBean.getLike_shift()) {
                                default:
                                    refreshCommentList(cid, likeResultsBean.getLike_shift());
                                    break;
                            }
                        }
                    } else {
                        UIHelper.showToast(data.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Updates the comment with this cid in both lists in place, stopping at the first match. In
     * the full list only like_shift 1 changes anything: the count goes up by one, so 7 becomes 8,
     * and me_like becomes 1. In the preview list me_like becomes 1 for like_shift 1 and 0 for any
     * other value, and the count is left alone.
     */
    private void refreshCommentList(String cid, int like_shift) {
        //全部评论列表
        if (mAllCommentAdapter != null) {
            List<GameInfoBean.CommentListBean> commentListAllBeen = mAllCommentAdapter.getData();
            for (GameInfoBean.CommentListBean commentListBean : commentListAllBeen) {
                if (!commentListBean.getCid().equals(cid)) {
                    continue;
                }
                if (like_shift == 1) {
                    int newCount = commentListBean.getLike_count() + 1;
                    commentListBean.setLike_count(newCount);
                    commentListBean.setMe_like(1);
                    mAllCommentAdapter.notifyDataSetChanged();
                }
                break;
            }
        }

        //首页列表
        if (mCommentAdapter != null) {
            List<GameInfoBean.CommentListBean> commentListBeen = mCommentAdapter.getData();
            for (GameInfoBean.CommentListBean commentListBean : commentListBeen) {
                if (!commentListBean.getCid().equals(cid)) {
                    continue;
                }
                if (like_shift == 1) {
                    commentListBean.setMe_like(1);
                } else {
                    commentListBean.setMe_like(0);
                }
                break;
            }
            mCommentAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Handles the download button and its progress bar, the reply-release button, and both tabs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_download:
            case R.id.download_progress:
                // Game type "3" opens the game_download URL in BrowserActivity for a logged-in
                // user instead of downloading.
                if ("3".equals(game_type)) {
                    if (checkLogin() && gameInfoBean != null) {
                        BrowserActivity.newInstance(_mActivity, gameInfoBean.getGame_download(), true, gameInfoBean.getGamename(), gameid);
                    }
                } else {
                    download();
                }
                break;
            case R.id.tv_comment_release:
                if (checkLogin()) {
                    // The trimmed text must be non-empty and at most 150 characters. The dialog's
                    // watcher already cuts input to 149 characters as it is typed.
                    String strContent = mEtComment.getText().toString().trim();
                    if (TextUtils.isEmpty(strContent)) {
                        UIHelper.showToast("請輸入內容");
                    } else {
                        if (strContent.length() > 150) {
                            UIHelper.showToast("親，字數超過了~");
                            return;
                        }
                        // A reply is sent only when targetCid is set, with an empty rid.
                        if (!TextUtils.isEmpty(targetCid)) {
                            setCommentReply(strContent, "", targetCid);
                        }
                    }
                }
                break;
            case R.id.fl_game_detail_tab_welfare:
                TabWelfareClick();
                break;
            case R.id.fl_game_detail_tab_comment:
                TabCommentClick();
                break;
        }
    }

    /**
     * 回复评论的输入dialog
     */
    private void showEditDialog(String cid) {
        // targetCid is updated on every call before the dialog is reused, so one dialog serves
        // replies to any comment.
        targetCid = cid;
        if (mEditDialog == null) {
            View mEditView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_edit_comment, null);
            mEditDialog = new CommonDialog(_mActivity, mEditView, ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            mEtComment = (EditText) mEditView.findViewById(R.id.et_comment);
            mTvCommentRelease = (TextView) mEditView.findViewById(R.id.tv_comment_release);
            mEtComment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Text over 149 characters after trimming is cut to its first 149, and the
                    // cursor moves to the end. The setText call runs this watcher again, but the
                    // text is then at most 149 long, so it stops there: 160 typed characters are
                    // cut once, to 149.
                    String strComment = mEtComment.getText().toString().trim();
                    if (strComment.length() > 149) {
                        mEtComment.setText(strComment.substring(0, 149));
                        mEtComment.setSelection(mEtComment.getText().toString().length());
                        UIHelper.showToast("親，字數超過啦~");
                    }
                    // The release button is disabled and greyed while the trimmed text is empty.
                    if (strComment.length() == 0) {
                        mTvCommentRelease.setEnabled(false);
                        mTvCommentRelease.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_b7b7b7));
                    } else {
                        mTvCommentRelease.setEnabled(true);
                        mTvCommentRelease.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_007aff));
                    }
                }
            });
            mTvCommentRelease.setOnClickListener(this);

            mEditDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Closing the dialog, including after a successful reply, clears the text and
                    // hides the keyboard.
                    mEtComment.getText().clear();
                    //软键盘收起
                    hideSoftInput();
                }
            });

            GradientDrawable gd = new GradientDrawable();
            gd.setColor(ContextCompat.getColor(_mActivity, R.color.color_f4f5f6));
            gd.setCornerRadius(18.0f * density);
            gd.setStroke((int) (1 * density), ContextCompat.getColor(_mActivity, R.color.color_efefef));
            mEtComment.setBackground(gd);
            mEtComment.setHint("向Ta請教");
        }
        showSoftInput(mEtComment);
        mEditDialog.show();
    }

    /**
     * Gson target for card responses. Only the card code is read, by the two callbacks in getCard.
     */
    class CardInfo {
        private String card;

        public String getCard() {
            return card;
        }

        public void setCard(String card) {
            this.card = card;
        }
    }
}
