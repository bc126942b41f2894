/*
 * Shows a game's server-opening schedule as three pull-to-refresh XRecyclerView lists (today,
 * tomorrow and history), one per ViewPager page, with radio buttons kept in step with the pager. A
 * tab change, by click or by swipe, goes through switchTab. It sets tabPosition, the request key
 * dt and the page counter, then refreshes that tab's list once. Each list's loading listener calls
 * getServerInfo, which fetches a page for the current dt and fills or clears that list's adapter.
 * page and dt are fields shared by all three lists, so they describe whichever tab was last
 * switched to. switchTab needs the lists and entry views that bindView builds, and the fragment
 * observes two model singletons between onCreate and onDestroy so it can redraw every list.
 */
package com.quavizo.asia.btgame.ui.fragment.homepage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.base.BaseRecyclerAdapter;
import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.adapter.ViewPagerAdapter;
import com.quavizo.asia.btgame.base.BasePresenter;
import com.quavizo.asia.btgame.base.LazzBaseFragment;
import com.quavizo.asia.btgame.model.BaseBean;
import com.quavizo.asia.btgame.model.GameControlModel;
import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.model.bean.GameInfoBean;
import com.quavizo.asia.btgame.model.bean.UserInfoBean;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;
import com.quavizo.asia.btgame.ui.holder.ServerHolder;
import com.quavizo.asia.btgame.ui.inter.OnGameDetail;
import com.quavizo.asia.btgame.utils.UIHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ServerInfoFragment extends LazzBaseFragment implements OnGameDetail, Observer {

    /**
     * Page number of the current tab. onRefresh sets it to 1. An empty load-more sets it to -1,
     * which makes onLoadMore skip further requests until the next refresh.
     */
    private int page = 1;
    /**
     * Rows requested per page; also the divisor when switchTab works out how many pages a tab
     * already holds.
     */
    private int pageCount = 12;
    /**
     * Read from the arguments in bindView, sent with every request, and attached to each adapter
     * as a tag. Only the value "1" turns on the tab-hiding logic for empty first pages.
     */
    private String game_type;

    @BindView(R.id.rg_server)
    RadioGroup rgServer;
    @BindView(R.id.tab_server_today)
    RadioButton tabServerToday;
    @BindView(R.id.tab_server_tomorrow)
    RadioButton tabServerTomorrow;
    @BindView(R.id.tab_server_history)
    RadioButton tabServerHistory;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.fab)
    FloatingActionButton mFab;


    private List<View> viewPagers;
    private List<XRecyclerView> lRecyclerViews;
    private List<RadioButton> radioButtonList;

    private View mEntryToday;
    private View mEntryTomorrow;
    private View mEntryHistory;

    /**
     * Each flag is set once a response for that tab carries non-null data, and switchTab refreshes
     * a tab only while its flag is false.
     */
    private boolean isLoadToday = false;
    private boolean isLoadTomorrow = false;
    private boolean isLoadHistory = false;

    /**
     * Request key of the current tab: "today", "tomorrow" or "lishi". While it is empty,
     * getServerInfo sends no request.
     */
    private String dt = "";
    /**
     * Index of the current tab and pager page, 0 to 2, in the same order as radioButtonList and
     * lRecyclerViews.
     */
    private int tabPosition = 0;

    /**
     * Stores game_type in the arguments bundle, where bindView reads it back.
     */
    public static ServerInfoFragment newInstance(String game_type) {
        ServerInfoFragment fragment = new ServerInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("game_type", game_type);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected String getBaseFragmentTag() {
        return "開服表";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Reached from radio clicks, from onPageSelected, from doDefault and from getServerInfo when a
     * tab turns out empty.
     */
    @OnClick({R.id.tab_server_today, R.id.tab_server_tomorrow, R.id.tab_server_history})
    public void switchTab(View view) {
        switch (view.getId()) {
            case R.id.tab_server_today:
                tabPosition = 0;
                // Pages already filled, rounded up. With 12 rows per page, 0 rows give 0, 12 give
                // 1 and 13 give 2, so the next load-more asks for the page after them.
                page = (lRecyclerViews.get(tabPosition).getAdapter().getItemCount() + pageCount - 1) / pageCount;
                dt = "today";
                // Each tab refreshes only on its first visit. Later visits show the rows already
                // held by its adapter, and load-more goes on after the pages they fill.
                if (!isLoadToday) {
                    lRecyclerViews.get(tabPosition).refresh();
                }
                break;
            case R.id.tab_server_tomorrow:
                tabPosition = 1;
                page = (lRecyclerViews.get(tabPosition).getAdapter().getItemCount() + pageCount - 1) / pageCount;
                dt = "tomorrow";
                if (!isLoadTomorrow) {
                    lRecyclerViews.get(tabPosition).refresh();
                }
                break;
            case R.id.tab_server_history:
                tabPosition = 2;
                page = (lRecyclerViews.get(tabPosition).getAdapter().getItemCount() + pageCount - 1) / pageCount;
                dt = "lishi";
                if (!isLoadHistory) {
                    lRecyclerViews.get(tabPosition).refresh();
                }
                break;
            default:
                break;
        }
        // If the pager was on another page, this fires onPageSelected, which calls switchTab once
        // more for the same tab.
        mViewPager.setCurrentItem(tabPosition);
        loadLineStatus();
    }

    /**
     * Shows only the entry view of the current tab. A tabPosition outside 0 to 2 leaves all three
     * hidden.
     */
    private void loadLineStatus() {
        mEntryToday.setVisibility(View.INVISIBLE);
        mEntryTomorrow.setVisibility(View.INVISIBLE);
        mEntryHistory.setVisibility(View.INVISIBLE);

        switch (tabPosition) {
            case 0:
                mEntryToday.setVisibility(View.VISIBLE);
                break;
            case 1:
                mEntryTomorrow.setVisibility(View.VISIBLE);
                break;
            case 2:
                mEntryHistory.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with deleteObserver in onDestroy so the singletons stop calling a destroyed
        // fragment.
        UserInfoModel.getInstance().addObserver(this);
        GameControlModel.getInstance().addObserver(this);
    }

    @Override
    public void fetchData() {
        doDefault();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserInfoModel.getInstance().deleteObserver(this);
        GameControlModel.getInstance().deleteObserver(this);
    }

    /**
     * Redraws every list when notified with null, a UserInfoBean or the GAME_TAB_CHANGE integer,
     * and ignores any other argument.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (arg == null || arg instanceof UserInfoBean) {
            refreshAdapters();
        }
        if (arg instanceof Integer && (int) arg == GameControlModel.GAME_TAB_CHANGE) {
            refreshAdapters();
        }
    }

    /**
     * update can arrive after onCreate but before bindView builds the lists, hence the null check.
     * A failing cast is caught per list, so the remaining lists still redraw.
     */
    private void refreshAdapters() {
        if (lRecyclerViews != null) {

            for (XRecyclerView lRecyclerView : lRecyclerViews) {
                try {
                    BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) lRecyclerView.getAdapter();
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Must be read before initViewPager, because initRecycleView tags each adapter with
        // game_type.
        game_type = getArguments().getString("game_type");

        initViews();

        initViewPager();

        setListeners();
    }

    private void initViews() {
        mEntryToday = findViewById(R.id.entry_today);
        mEntryTomorrow = findViewById(R.id.entry_tomorrow);
        mEntryHistory = findViewById(R.id.entry_history);
    }

    private void setListeners() {

    }

    /**
     * Builds one page per radio button in today, tomorrow, history order, so index i in
     * viewPagers, lRecyclerViews and radioButtonList refers to the same tab.
     */
    private void initViewPager() {
        viewPagers = new ArrayList<>();
        lRecyclerViews = new ArrayList<>();
        radioButtonList = new ArrayList<>();

        radioButtonList.add(tabServerToday);
        radioButtonList.add(tabServerTomorrow);
        radioButtonList.add(tabServerHistory);

        for (int i = 0; i < radioButtonList.size(); i++) {
            View view = LayoutInflater.from(_mActivity).inflate(R.layout.layout_list, null);
            XRecyclerView lRecyclerView = (XRecyclerView) view.findViewById(R.id.lRecyclerView);
            ImageView mBackTop = (ImageView) view.findViewById(R.id.back_top);
            viewPagers.add(view);
            lRecyclerViews.add(lRecyclerView);
            initRecycleView(lRecyclerView, mBackTop);
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(viewPagers);
        mViewPager.setAdapter(adapter);
        // A limit equal to the page count keeps all three pages attached, so no list loses its
        // rows or scroll position when swiped away.
        mViewPager.setOffscreenPageLimit(radioButtonList.size());
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabPosition = position;
                rgServer.check(radioButtonList.get(position).getId());
                switchTab(radioButtonList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(0);
    }

    /**
     * First load: selects today, and switchTab then refreshes it because isLoadToday is still
     * false.
     */
    private void doDefault() {
        rgServer.check(R.id.tab_server_today);
        switchTab(tabServerToday);
    }

    /**
     * Each list gets its own empty adapter tagged with this fragment and game_type. Only the
     * listeners here tie the list to the shared page field.
     */
    private void initRecycleView(XRecyclerView mLRecyclerView, ImageView mBackTop) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);

        mLRecyclerView.setLayoutManager(layoutManager);

        List<GameInfoBean> list = new ArrayList<>();

        //设置Adapter
        BaseRecyclerAdapter mAdapter = new BaseRecyclerAdapter<>(list, R.layout.item_gameinfo_server, ServerHolder.class)
                .setTag(R.id.tag_first, this)
                .setTag(R.id.tag_second, game_type);
        mLRecyclerView.setAdapter(mAdapter);

        //设置头部加载样式
        mLRecyclerView.setRefreshProgressStyle(3);
        mLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mLRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 makes getServerInfo replace the adapter's rows and end with
                // refreshComplete.
                page = 1;
                getServerInfo(mLRecyclerView, mAdapter);
            }

            @Override
            public void onLoadMore() {
                // page is -1 after an empty load-more, so nothing is requested until a refresh
                // sets it back to 1.
                if (page >= 0) {
                    page++;
                    getServerInfo(mLRecyclerView, mAdapter);
                }
            }
        });
        mLRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                selectItem(layoutManager, mBackTop);
            }
        });
        // Jumps straight to the top without animating, unlike the floating button.
        mBackTop.setOnClickListener(v -> mLRecyclerView.scrollToPosition(0));

    }

    /**
     * Scrolls the current tab's list to the top with animation, then hides the button.
     */
    @OnClick({R.id.fab})
    public void onClickFab() {
        lRecyclerViews.get(tabPosition).smoothScrollToPosition(0);
        mFab.setVisibility(View.GONE);
    }

    /**
     * Passes this fragment's game_type along with the game id.
     */
    @Override
    public void goGameDetail(String gameid) {
        goGameDetail(gameid, game_type);
    }

    /**
     * Set once the today tab has received data. When tomorrow is also empty, it decides whether to
     * hide the whole radio group or only the tomorrow button.
     */
    private boolean isTodayList = false;

    @Override
    public int getContentLayout() {
        return R.layout.fragment_server_info;
    }

    /**
     * Uses the dt and page fields as they stand when called, so the request is for the tab last
     * switched to, whichever list is passed in.
     */
    public void getServerInfo(XRecyclerView mLRecyclerView, BaseRecyclerAdapter mAdapter) {
        if (!TextUtils.isEmpty(dt)) {
            HttpApiHelper.getInstance().getServerInfo(this, game_type, dt, page, pageCount, new DataCallBack() {
                @Override
                public void onData(String json) {
                    // The TypeToken keeps the generic list type so Gson builds GameInfoBean
                    // objects rather than plain maps.
                    Type listType = new TypeToken<BaseBean<List<GameInfoBean>>>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseBean<List<GameInfoBean>> data = gson.fromJson(json, listType);
                    if (data.isStateOK()) {

                        if(data.getData()!=null){
                            switch (dt){
                                case "today":
                                    isLoadToday = true;
                                    break;
                                case "tomorrow":
                                    isLoadTomorrow = true;
                                    break;
                                case "lishi":
                                    isLoadHistory = true;
                                    break;
                                default:
                                    break;
                            }

                            // Page 1 replaces the rows; later pages are appended after them.
                            if (page == 1) {
                                mAdapter.clear();
                            }
                            mAdapter.addAll(data.getData());
                            mAdapter.notifyDataSetChanged();

                            if ("today".equals(dt)) {
                                isTodayList = true;
                            }
                        }else {
                            // For game_type "1", an empty today tab hides its button, restyles
                            // tomorrow as the left button and moves on to tomorrow. If tomorrow is
                            // also empty, the fragment moves on to history and hides the whole
                            // group when today never had data, or otherwise only the tomorrow
                            // button. Other game types just show an empty list.
                            if(page==1){
                                mAdapter.clear();
                                if ("1".equals(game_type)) {
                                    switch (dt) {
                                        case "today":
                                            tabServerToday.setVisibility(View.GONE);
                                            tabServerTomorrow.setBackgroundResource(R.drawable.tab_button_left_bg_selector);
                                            rgServer.check(R.id.tab_server_tomorrow);
                                            switchTab(tabServerTomorrow);
                                            break;
                                        case "tomorrow":
                                            rgServer.check(R.id.tab_server_history);
                                            switchTab(tabServerHistory);
                                            if (!isTodayList) {
                                                rgServer.setVisibility(View.GONE);
                                            } else {
                                                tabServerTomorrow.setVisibility(View.GONE);
                                            }
                                            break;
                                    }
                                }
                            }else {
                                // An empty later page ends paging: page becomes -1 and the list
                                // shows its no-more state.
                                UIHelper.showToast("沒有更多記錄了");
                                page = -1;
                                mLRecyclerView.setNoMore(true);
                            }
                        }
                    } else {
                        UIHelper.showToast(data.getMsg());
                    }

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // page is read when the request finishes. After an empty load-more it is -1,
                    // so this branch still closes the load-more footer.
                    if (page == 1) {
                        mLRecyclerView.refreshComplete();
                    } else {
                        mLRecyclerView.loadMoreComplete();
                    }
                }
            });
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts page tracking, which onPause ends with the same simple class name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onEvent(_mActivity, "page_main_server");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
