/*
 * Base fragment for a game home tab: it builds a header (banner carousel and an optional news
 * banner) above a pull-to-refresh XRecyclerView, and pages game rows into a HomeIndexAdapter.
 * bindView registers with the user and game-control singletons, reads the subclass's game type,
 * then builds the views and the list in that order, and onDestroy unregisters. Refresh, the first
 * lazy fetch and user changes all go through initData, which resets paging. Load-more raises page
 * and requests the next page, whose JSON setMoreGameData turns into typed rows. When a success
 * response carries no data, page is set to -1 and the end-of-list row is added.
 */
package com.quavizo.asia.btgame.ui.fragment.homepage;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.github.why168.LoopViewPagerLayout;
import com.github.why168.listener.OnBannerItemClickListener;
import com.github.why168.loader.OnDefaultImageViewLoader;
import com.github.why168.modle.BannerInfo;
import com.github.why168.modle.IndicatorLocation;
import com.github.why168.modle.LoopStyle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.adapter.BannerAdapter;
import com.quavizo.asia.btgame.base.BasePresenter;
import com.quavizo.asia.btgame.base.LazzBaseFragment;
import com.quavizo.asia.btgame.cache.ACache;
import com.quavizo.asia.btgame.model.BaseBean;
import com.quavizo.asia.btgame.model.GameControlModel;
import com.quavizo.asia.btgame.model.HomePageInfoBean;
import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.model.bean.GameInfoBean;
import com.quavizo.asia.btgame.model.bean.IndexAdBean;
import com.quavizo.asia.btgame.model.bean.RollDataBean;
import com.quavizo.asia.btgame.model.bean.SliderInfoBean;
import com.quavizo.asia.btgame.model.bean.UserInfoBean;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;
import com.quavizo.asia.btgame.ui.adapter.CollectionHolder;
import com.quavizo.asia.btgame.ui.adapter.GameItemHolder;
import com.quavizo.asia.btgame.ui.adapter.HomeIndexAdapter;
import com.quavizo.asia.btgame.ui.adapter.HomeIndexBean;
import com.quavizo.asia.btgame.utils.UIHelper;
import com.quavizo.asia.btgame.utils.glide.GlideLoadHelper;
import com.quavizo.asia.btgame.utils.logger.Logger;
import com.quavizo.asia.btgame.utils.utilcode.ScreenUtils;
import com.quavizo.asia.btgame.utils.utilcode.SizeUtils;
import com.quavizo.asia.btgame.widget.loop.LoopViewPager;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.TreeMap;

/**
 * Subclasses supply the game type, the header view and the cache accessors; implementing Observer
 * lets the fragment react to UserInfoModel and GameControlModel notifications.
 */
public abstract class AbstractGameHomeFragment extends LazzBaseFragment implements Observer {

    /**
     * Read once in bindView, then compared with "1", "2" and "3" to choose request parameters and
     * observer reactions, and passed to the adapter and row holders.
     */
    protected String game_type;

    /**
     * setSwitchTab clears the top game list only when this is non-null.
     */
    protected HomeGameIndexBean homeGameIndexBean;
    /**
     * 首页游戏数据缓存
     */
    protected boolean hasCacheData;

    /**
     * Load-more cursor: initData resets it to firstPage, each onLoadMore adds one, and the end of
     * data sets it to -1, which blocks further load-more calls.
     */
    protected int page = 1;
    /**
     * 每页加载数量
     */
    protected final int pageCount = 10;
    /**
     * 起始页：默认=1
     */
    protected int firstPage = 1;

    protected HomeIndexAdapter mAdapter;
    protected XRecyclerView mXrecyclerView;

    protected ImageView mIvActionTop;

    protected View mHeaderView;

    protected View mViewRedDot;

    protected FrameLayout mFlMoreGame;

    protected LinearLayout mLlTopGameList;

    protected ImageView mIvAd;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Each addObserver here is paired with a deleteObserver in onDestroy; without that the
        // singletons would keep notifying a destroyed fragment.
        UserInfoModel.getInstance().addObserver(this);
        GameControlModel.getInstance().addObserver(this);
        // Must run before initList, because the adapter is built with game_type.
        game_type = getGame_type();
        setFirstPage();
        // Fixed at bind time from the subclass's cache string, so it reflects the cache before any
        // network load.
        hasCacheData = !TextUtils.isEmpty(getIndexGameCacheData());
        // initViews creates mHeaderView, which initList then attaches as the list header, so this
        // order matters.
        initViews();
        initList();
    }

    protected void setFirstPage() {
        firstPage = 1;
    }

    @Override
    public void fetchData() {//页面数据初始化方法
        Logger.d("lazzFragment", "game_type = " + game_type + " fetchData");
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here mirrors bindView; then the adapter rows are dropped and the list's
        // child views removed.
        UserInfoModel.getInstance().deleteObserver(this);
        GameControlModel.getInstance().deleteObserver(this);

        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
        }

        if (mXrecyclerView != null) {
            mXrecyclerView.removeAllViews();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only fragments of game type "3" react to the GAME_TAB_CHANGE notification, and only by
        // redrawing the current rows. No data is reloaded.
        if (data instanceof Integer && ((Integer) data).intValue() == GameControlModel.GAME_TAB_CHANGE) {
            if ("3".equals(game_type)) {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
        // A null payload or a UserInfoBean means the user changed. Only types "2" and "3" respond,
        // by calling initData as a refresh would. For example, a UserInfoBean update resets page
        // to firstPage in a type "2" fragment, and a type "1" fragment ignores it.
        if (data == null || data instanceof UserInfoBean) {
            if ("2".equals(game_type) || "3".equals(game_type)) {
                initData();
            }
        }
    }

    /**
     * Called once from bindView; the value is then held in game_type.
     */
    protected abstract String getGame_type();

    private void initViews() {
        mXrecyclerView = (XRecyclerView) findViewById(R.id.xrecyclerView);

        mIvActionTop = (ImageView) findViewById(R.id.iv_action_top);

        mHeaderView = createHeaderView();

        initHeaderView();
    }

    /**
     * The returned header must contain the mLoopViewPagerLayout view, which initBannerView uses
     * without a null check. The news-banner and line views are optional.
     */
    protected abstract View createHeaderView();

    /**
     * Overridable hook; the banner is set up before the news banner, and both read from
     * mHeaderView, which must already exist.
     */
    protected void initHeaderView() {
        initBannerView();
        initNewsBanner();
    }

    private View mViewLine;
    private ImageView mIvNewsBanner;
    private LinearLayout mLlNewsBanner;

    private void initNewsBanner() {
        mLlNewsBanner = (LinearLayout) mHeaderView.findViewById(R.id.ll_news_banner);
        mViewLine = mHeaderView.findViewById(R.id.view_line);
        mIvNewsBanner = (ImageView) mHeaderView.findViewById(R.id.iv_news_banner);

        // The divider line is hidden whenever the header contains it.
        if (mViewLine != null) {
            mViewLine.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the cached home-page config JSON from an ACache in the app's external "menu"
     * directory. When the parsed response is OK and has an interstitial, it shows it and wires
     * clicks to AppJumpAction. When the response is OK but has no interstitial, it hides the
     * container. A missing or failed config leaves visibility unchanged.
     */
    private void newsBannerAction() {
        if (mLlNewsBanner != null) {
            // The directory is created if absent so ACache has a folder to read.
            File file = _mActivity.getExternalFilesDir("menu");
            if (!file.exists()) {
                file.mkdirs();
            }

            String json = ACache.get(file).getAsString("HomePageIconsConfigs_Key");
            // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson builds a
            // HomePageInfoBean inside BaseBean instead of untyped maps.
            Type listType=new TypeToken<BaseBean<HomePageInfoBean>>(){}.getType();
            Gson gson = new Gson();
            BaseBean<HomePageInfoBean> baseBean = gson.fromJson(json, listType);
            // Gson returns null for a null JSON string, so a missing cache entry ends here without
            // any change.
            if (baseBean != null && baseBean.isStateOK() && baseBean.getData() != null) {
                HomePageInfoBean pageInfoBean = baseBean.getData();
                if (pageInfoBean.getInterstitial() != null) {
                    mLlNewsBanner.setVisibility(View.VISIBLE);
                    GlideLoadHelper.getInstance().loadImage(pageInfoBean.getInterstitial().getPic(), mIvNewsBanner);
                    mIvNewsBanner.setOnClickListener(v->AppJumpAction(pageInfoBean.getInterstitial()));
                } else {
                    mLlNewsBanner.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initList() {
        // The adapter starts with an empty list; rows arrive only through setMoreGameData or
        // subclass code.
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mXrecyclerView.setLayoutManager(layoutManager);
        List<HomeIndexBean> list = new ArrayList<>();
        mAdapter = new HomeIndexAdapter(_mActivity, this,game_type, list);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mHeaderView.setLayoutParams(params);
        // The header is registered before setAdapter, so it is in place when the list first draws.
        mXrecyclerView.addHeaderView(mHeaderView);
        mXrecyclerView.setAdapter(mAdapter);
        mXrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {
                // page is -1 after the last page, so further load-more events neither advance the
                // cursor nor send requests.
                if (page >= 0) {
                    page++;
                    getMoreIndexGames();
                }
            }
        });

        mXrecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                selectItem(layoutManager, mIvActionTop);
            }
        });

        // Jumps straight to the first position (the header) with no scroll animation.
        mIvActionTop.setOnClickListener(v -> {
            mXrecyclerView.scrollToPosition(0);
        });
    }

    protected void initData() {
        // Clearing the no-more flag lets load-more run again after an earlier end of data. For
        // example, after page had become -1, a refresh sets it back to 1 and onLoadMore resumes at
        // page 2.
        if(mXrecyclerView!=null){
            mXrecyclerView.setNoMore(false);
        }
        // Only paging state is reset here; the list rows are left untouched.
        page = firstPage;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_game_home;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Stops the carousel's auto-scroll while the fragment is hidden and restarts it when it is
        // shown again.
        super.onHiddenChanged(hidden);
        if (mLoopViewPagerLayout != null) {
            if (hidden) {
                mLoopViewPagerLayout.stopLoop();
            } else {
                mLoopViewPagerLayout.startLoop();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /************************************banner*************************************/
    private LoopViewPagerLayout mLoopViewPagerLayout;

    /**
     * Public start and stop methods let the host pause the carousel without reaching into the
     * header.
     */
    public void startBannerLoop() {
        if (mLoopViewPagerLayout != null) {
            mLoopViewPagerLayout.startLoop();
        }
    }

    public void stopBannerLoop() {
        if (mLoopViewPagerLayout != null) {
            mLoopViewPagerLayout.stopLoop();
        }
    }

    private boolean initBannerView2() {
        Logger.e("TAG", getGame_type() + "------initBannerView");
        if (mHeaderView != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(_mActivity) - SizeUtils.dp2px(_mActivity, 0), SizeUtils.dp2px(_mActivity, 180));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            return mLoopViewPager != null;
        }
        return false;
    }

    /**
     * Sizes the carousel to full screen width and width/2.3 height; on a 1080 px wide screen that
     * is 469 px, since 469.56 is truncated by the int cast. initializeData is called last, after
     * every style setter.
     */
    private void initBannerView() {

        mLoopViewPagerLayout = (LoopViewPagerLayout) mHeaderView.findViewById(R.id.mLoopViewPagerLayout);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(_mActivity), (int) (ScreenUtils.getScreenWidth(_mActivity) / 2.3f));
        mLoopViewPagerLayout.setLayoutParams(lp);

        mLoopViewPagerLayout.setLoop_ms(2500);//自动轮播时间间隔
        mLoopViewPagerLayout.setLoop_duration(1000);//滚动速度
        mLoopViewPagerLayout.setLoop_style(LoopStyle.Empty);//轮播动画
        mLoopViewPagerLayout.setIndicatorLocation(IndicatorLocation.Center);//底部标记位置
        mLoopViewPagerLayout.setNormalBackground(R.drawable.home_page_indicator_normal_background);//指示器未选中图标
        mLoopViewPagerLayout.setSelectedBackground(R.drawable.home_page_indicator_select_background);//指示器选中图标
        mLoopViewPagerLayout.initializeData(_mActivity);
    }

    private LoopViewPager mLoopViewPager;
    BannerAdapter mBannerAdapter;

    protected void initBanner2(List<SliderInfoBean> sliderInfoBeanList) {
        Logger.e("TAG", getGame_type() + "------initBanner");
        if (sliderInfoBeanList == null || sliderInfoBeanList.size() == 0) {
            return;
        }
        mLoopViewPager.setOffscreenPageLimit(sliderInfoBeanList.size());
        if (mBannerAdapter == null) {
            mBannerAdapter = new BannerAdapter(_mActivity, sliderInfoBeanList);
            mLoopViewPager.setAdapter(mBannerAdapter);
            mLoopViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {

                private float scale = 0.9f;

                @Override
                public void transformPage(View page, float position) {
                    // Scales the adjacent page vertically between 0.9 and 1. At position 0 the
                    // scale is 1, at 1 it is 0.9 and at -0.5 it is 0.95; pages further away stay
                    // at 0.9.
                    if (position >= 0.0f && position <= 1.0f) {
                        // right (next)
                        page.setScaleY(scale + (1 - scale) * (1 - position));
                    } else if (position > -1.0f && position < 0.0f) {
                        // left (previous)
                        page.setScaleY((1 - scale) * position + 1.0f);
                    } else {
                        page.setScaleY(scale);
                    }
                }
            });
            mLoopViewPager.autoLoop(true);
            mBannerAdapter.setOnItemClickListener(new BannerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object data) {
                    if (data != null && data instanceof SliderInfoBean) {
                        SliderInfoBean sliderInfoBean = (SliderInfoBean) data;
                        if (sliderInfoBean != null) {
                            onBannerItemClick(sliderInfoBean, game_type);
                        }
                    }
                }
            });
        } else {
            mBannerAdapter.clear();
            mBannerAdapter.addAll(sliderInfoBeanList);
        }
        mBannerAdapter.notifyDataSetChanged();
    }

    /**
     * Expects a non-null list, which it iterates. Each slide becomes a BannerInfo of picture and
     * title. Clicks are mapped back to sliderInfoBeanList by index, so that list must keep the
     * same order after this call.
     */
    protected void initBanner(final List<SliderInfoBean> sliderInfoBeanList) {

        ArrayList<BannerInfo> bannerInfos = new ArrayList<>();
        for (SliderInfoBean sliderInfoBean : sliderInfoBeanList) {
            bannerInfos.add(new BannerInfo(sliderInfoBean.getPic(), sliderInfoBean.getTitle()));
        }
        // The image loader handles only String URLs; any other value leaves the ImageView
        // untouched.
        mLoopViewPagerLayout.setOnLoadImageViewListener(new OnDefaultImageViewLoader() {

            @Override
            public void onLoadImageView(ImageView view, Object url) {
                if (url != null && url instanceof String) {
                    String data = (String) url;
                    GlideLoadHelper.getInstance().loadBannerPic(data, view);
                }
            }

        });
        //item click
        mLoopViewPagerLayout.setOnBannerItemClickListener(new OnBannerItemClickListener() {
            @Override
            public void onBannerClick(int index, ArrayList<BannerInfo> bannerData) {
                // The index is used directly on the original slider list, so it assumes a
                // one-to-one match with bannerInfos, which the loop above builds in the same
                // order.
                SliderInfoBean sliderInfoBean = sliderInfoBeanList.get(index);
                if (sliderInfoBean != null) {
                    onBannerItemClick(sliderInfoBean, game_type);
                }
            }
        });

        // A new BannerAdapter is built on every call, and its click listener routes to
        // onBannerItemClick just as the carousel listener does.
        mBannerAdapter = new BannerAdapter(_mActivity, sliderInfoBeanList);
        mBannerAdapter.setOnItemClickListener(new BannerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                if (data != null && data instanceof SliderInfoBean) {
                    SliderInfoBean sliderInfoBean = (SliderInfoBean) data;
                    if (sliderInfoBean != null) {
                        onBannerItemClick(sliderInfoBean, game_type);
                    }
                }
            }
        });

        mLoopViewPagerLayout.setmInnerPagerAdapter(mBannerAdapter);
        mLoopViewPagerLayout.setLoopData(bannerInfos);
        // Setting the offscreen limit to the slide count keeps every banner page built, so
        // switching pages does not reload images.
        mLoopViewPagerLayout.getLoopViewPager().setOffscreenPageLimit(sliderInfoBeanList.size());
        if (!isLoopedViewPager) {
            isLoopedViewPager = true;

        }

    }

    private boolean isLoopedViewPager = false;

    /**
     * True only when all three tab views exist; headers without them make setSwitchTab and
     * setPlaqueAd do nothing.
     */
    private boolean checkSwitchTabView() {
        if ( mLlTopGameList != null
                && mIvAd != null&&mFlMoreGame!=null) {
            return true;
        }
        return false;
    }

    protected  void setSwitchTab(){
        if(checkSwitchTabView()){
            if(homeGameIndexBean!=null){
                mLlTopGameList.removeAllViews();
            }
        }
    }

    /**
     * 设置插屏广告
     */
    protected void setPlaqueAd(HomeGameIndexBean homeGameIndexBean) {
        // checkSwitchTabView is evaluated first, so the bean is only dereferenced once the views
        // exist; a null or empty ad list skips the ad.
        if (checkSwitchTabView() && homeGameIndexBean.getChapingguanggao() != null
                && homeGameIndexBean.getChapingguanggao().size() > 0) {
            // Only the first ad of the list is shown.
            IndexAdBean indexAdBean = homeGameIndexBean.getChapingguanggao().get(0);
            GlideLoadHelper.getInstance().loadDiscountBanner(indexAdBean.getPic(), mIvAd);
            mIvAd.setOnClickListener(v -> IndexAdBeanJump(indexAdBean));
        }
    }

    /**
     * Rows with index_tutui 2 use the collection layout and CollectionHolder; all other values use
     * the common game layout and GameItemHolder.
     */
    private void fillGameList(List<GameInfoBean> gameInfoBeans) {
        for (GameInfoBean temp : gameInfoBeans) {
            View itemView = null;
            if (temp.getIndex_tutui() == 2) {
                // The layout is inflated with a null parent, which drops its root layout params.
                // For that reason addView passes explicit MATCH_PARENT by WRAP_CONTENT params
                // below.
                itemView = LayoutInflater.from(_mActivity).inflate(R.layout.item_new_game_type_collection, null);
                CollectionHolder collectionHolder = new CollectionHolder(itemView);
                collectionHolder.init(_mActivity,this,game_type);
                collectionHolder.setData(temp);
            } else {
                itemView = LayoutInflater.from(_mActivity).inflate(R.layout.item_new_game_type_list_common_game, null);
                GameItemHolder gameItemHolder = new GameItemHolder(itemView);
                gameItemHolder.init(_mActivity,this,game_type);
                gameItemHolder.setData(temp);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            mLlTopGameList.addView(itemView,params);
        }
    }

    /**
     * 查询更多游戏数据
     */
    private void getMoreIndexGames(){
        // A TreeMap sends keys in sorted order: game_type, index_tutui, order, page, pagecount.
        Map<String, String> params = new TreeMap<>();
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pageCount));
        params.put("game_type", game_type);
        params.put("order", "hot");
        // Only type "1" adds the index_tutui filter; other types request the plain hot-ordered
        // list.
        if ("1".equals(game_type)) {
            params.put("index_tutui", "1");
        }
        // The result is handled by setMoreGameData, and onAfter then ends the matching refresh or
        // load-more indicator.
        HttpApiHelper.getInstance().getGameList(null, params, new DataCallBack() {
            @Override
            public void onData(String data) {
                setMoreGameData(data);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // After a last-page response page is -1, which differs from firstPage, so the
                // load-more indicator is closed.
                if (page == firstPage) {
                    mXrecyclerView.refreshComplete();
                } else {
                    mXrecyclerView.loadMoreComplete();
                }
            }
        });
    }

    /**
     * 设置更多游戏数据
     * @param data
     */
    private void setMoreGameData(String data) {
        // An empty response does nothing here, and parse or runtime errors are printed and
        // swallowed; in both cases onAfter still ends the indicator.
        if (!TextUtils.isEmpty(data)) {
            try {
                Type listType=new TypeToken<BaseBean<List<GameInfoBean>>>(){}.getType();
                Gson gson = new Gson();
                BaseBean<List<GameInfoBean>> baseBean= gson.fromJson(data, listType);
                if (baseBean.isStateOK() && baseBean.getData() != null) {
                    List<HomeIndexBean> btIndexBeen = new ArrayList<>();
                    for (GameInfoBean bean : baseBean.getData()) {
                        // Maps index_tutui to adapter view types: 1 becomes type 2, 2 becomes type
                        // 5 and any other value becomes type 1. For example, a page with
                        // index_tutui values 1, 0 and 2 adds rows of types 2, 1 and 5.
                        if (bean.getIndex_tutui() == 1) {
                            btIndexBeen.add(new HomeIndexBean(2, bean));
                        } else if(bean.getIndex_tutui() == 2){
                            btIndexBeen.add(new HomeIndexBean(5, bean));
                        }else {
                            btIndexBeen.add(new HomeIndexBean(1, bean));
                        }
                    }
                    mAdapter.addAll(btIndexBeen);
                    mAdapter.notifyDataSetChanged();
                } else if (baseBean.isStateOK() && baseBean.getData() == null) {
                    page = -1;
                    List<HomeIndexBean> btIndexBeen = new ArrayList<>();
                    btIndexBeen.add(new HomeIndexBean(3));
                    mAdapter.addAll(btIndexBeen);
                    mAdapter.notifyDataSetChanged();
                    mXrecyclerView.setNoMore(true);
                } else {
                    // A non-OK state shows the server message and leaves page as it is.
                    UIHelper.showToast(baseBean.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置缓存数据
     * @param data
     */
    protected abstract void setIndexGameCacheData(String data);

    /**
     * 获取首页游戏缓存数据
     * @return
     */
    protected abstract String getIndexGameCacheData();

    /**
     * Non-static inner class, so each instance holds a reference to the enclosing fragment; it has
     * only getters and setters, and some fields lack accessors.
     */
    public class HomeGameIndexBean {
        private List<IndexAdBean> chapingguanggao;
        private List<RollDataBean> tixiangundong;
        private List<GameInfoBean> jingpin;
        private List<GameInfoBean> zuixinshangjia;
        private List<GameInfoBean> meizhouremen;
        private List<GameInfoBean> gamelist;
        private List<TemporaryBean> fuli_list;
        private List<GameInfoBean> gengduoyouxi;
        private int fuli_count;
        private List<GameInfoBean> game_history;
        private List<SliderInfoBean> lunbotu;
        private List<GameInfoBean> xinshangjia;
        private List<GameInfoBean> remen;
        private List<GameInfoBean> paihangbang;
        private List<IndexAdBean> gonggaokuaibao;
        private int h5_max_gameid;
        private int zk_max_gameid;

        public int getH5_max_gameid() {
            return h5_max_gameid;
        }

        public void setH5_max_gameid(int h5_max_gameid) {
            this.h5_max_gameid = h5_max_gameid;
        }

        public int getZk_max_gameid() {
            return zk_max_gameid;
        }

        public void setZk_max_gameid(int zk_max_gameid) {
            this.zk_max_gameid = zk_max_gameid;
        }

        public List<GameInfoBean> getXinshangjia() {
            return xinshangjia;
        }

        public void setXinshangjia(List<GameInfoBean> xinshangjia) {
            this.xinshangjia = xinshangjia;
        }

        public List<GameInfoBean> getRemen() {
            return remen;
        }

        public void setRemen(List<GameInfoBean> remen) {
            this.remen = remen;
        }

        public List<GameInfoBean> getPaihangbang() {
            return paihangbang;
        }

        public void setPaihangbang(List<GameInfoBean> paihangbang) {
            this.paihangbang = paihangbang;
        }

        public List<IndexAdBean> getGonggaokuaibao() {
            return gonggaokuaibao;
        }

        public void setGonggaokuaibao(List<IndexAdBean> gonggaokuaibao) {
            this.gonggaokuaibao = gonggaokuaibao;
        }

        public List<IndexAdBean> getChapingguanggao() {
            return chapingguanggao;
        }

        public void setChapingguanggao(List<IndexAdBean> chapingguanggao) {
            this.chapingguanggao = chapingguanggao;
        }

        public List<RollDataBean> getTixiangundong() {
            return tixiangundong;
        }

        public void setTixiangundong(List<RollDataBean> tixiangundong) {
            this.tixiangundong = tixiangundong;
        }

        public List<GameInfoBean> getJingpin() {
            return jingpin;
        }

        public void setJingpin(List<GameInfoBean> jingpin) {
            this.jingpin = jingpin;
        }

        public List<GameInfoBean> getZuixinshangjia() {
            return zuixinshangjia;
        }

        public void setZuixinshangjia(List<GameInfoBean> zuixinshangjia) {
            this.zuixinshangjia = zuixinshangjia;
        }

        public List<GameInfoBean> getMeizhouremen() {
            return meizhouremen;
        }

        public void setMeizhouremen(List<GameInfoBean> meizhouremen) {
            this.meizhouremen = meizhouremen;
        }

        public List<SliderInfoBean> getLunbotu() {
            return lunbotu;
        }

        public void setLunbotu(List<SliderInfoBean> lunbotu) {
            this.lunbotu = lunbotu;
        }

        public List<GameInfoBean> getGengduoyouxi() {
            return gengduoyouxi;
        }

        public void setGengduoyouxi(List<GameInfoBean> gengduoyouxi) {
            this.gengduoyouxi = gengduoyouxi;
        }

        public List<TemporaryBean> getFuli_list() {
            return fuli_list;
        }

        public void setFuli_list(List<TemporaryBean> fuli_list) {
            this.fuli_list = fuli_list;
        }

        public List<GameInfoBean> getGamelist() {
            return gamelist;
        }

        public void setGamelist(List<GameInfoBean> gamelist) {
            this.gamelist = gamelist;
        }

        public int getFuli_count() {
            return fuli_count;
        }

        public void setFuli_count(int fuli_count) {
            this.fuli_count = fuli_count;
        }

        public List<GameInfoBean> getGame_history() {
            return game_history;
        }

        public void setGame_history(List<GameInfoBean> game_history) {
            this.game_history = game_history;
        }
    }

    /**
     * Element type of HomeGameIndexBean's fuli_list; like that class it is non-static and holds
     * only fields and accessors.
     */
    public class TemporaryBean {

        private int coupon_id;
        private String label;
        private String gameid;
        private String gamename;
        private String gameicon;
        private String game_type;
        private int status;
        private String discount;

        public int getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(int coupon_id) {
            this.coupon_id = coupon_id;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getGameid() {
            return gameid;
        }

        public void setGameid(String gameid) {
            this.gameid = gameid;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getGameicon() {
            return gameicon;
        }

        public void setGameicon(String gameicon) {
            this.gameicon = gameicon;
        }

        public String getGame_type() {
            return game_type;
        }

        public void setGame_type(String game_type) {
            this.game_type = game_type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }
    }
}
