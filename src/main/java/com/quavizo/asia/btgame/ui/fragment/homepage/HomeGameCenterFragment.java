/*
 * Shows a paged, filterable game list with a tab strip of categories and a right-side dialog that
 * offers the same choices. The category list comes from the server, and three tabs built in code
 * go in front of it: hot, new, and, only when game_type is "1", a VIP tab. Picking a tab clears
 * the filter fields, sets the one that tab carries, and reloads page 1. Pull-to-refresh and
 * load-more both call getGameList, which turns the shared fields into a request and hands the
 * reply to setMoreGameData. Every dialog choice and every freshData call goes through
 * refreshDataFromRightDialog and then filtrationTabDiscount, which reads last_game_type as set by
 * getGameList, so a list request has to run before any of them.
 */
package com.quavizo.asia.btgame.ui.fragment.homepage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.base.BasePresenter;
import com.quavizo.asia.btgame.model.BaseBean;
import com.quavizo.asia.btgame.model.bean.GameGenreBean;
import com.quavizo.asia.btgame.model.bean.GameInfoBean;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;
import com.quavizo.asia.btgame.ui.adapter.HomeIndexAdapter;
import com.quavizo.asia.btgame.ui.adapter.HomeIndexBean;
import com.quavizo.asia.btgame.utils.UIHelper;
import com.quavizo.asia.btgame.utils.logger.Logger;
import com.quavizo.asia.btgame.widget.CommonDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 新版遊戲中心頁
 */
public class HomeGameCenterFragment extends BaseFragment {

    /**
     * Codes accepted by freshData; HOT_GAME maps to the hot tab id "-1" and NEW_GAME to the new
     * tab id "-2".
     */
    public static final int NEW_GAME = 1;
    public static final int HOT_GAME = 2;


    private TabLayout mTabChannel;
    private XRecyclerView mXrecyclerViewGameCenter;
    private ImageView mIvGameCenterClassification;
    private View emptyView;
    private ViewPager mVpContent;
    HomeIndexAdapter mHomeIndexAdapter;




    /**
     * Request filters shared by the tab listener and getGameList; each tab selection empties
     * order, genre_id, kw and has_hd, then sets only the one that tab uses.
     */
    private String game_type = "";
    private String order = "hot";
    private String genre_id = "";
    private String kw = "";
    private String has_hd = "";
    /**
     * 1-based page of the next request; setMoreGameData sets it to -1 after an empty later page so
     * onLoadMore stops asking. pageCount is sent as "pagecount".
     */
    private int page = 1;
    private int pageCount = 12;

    /**
     * gameGenreBeanList is what the tabs show (built-in tabs plus server categories);
     * originalGameGenreBeanList keeps the server categories alone so the tab list can be rebuilt.
     */
    private List<GameGenreBean> gameGenreBeanList;
    private List<GameGenreBean> originalGameGenreBeanList;
    private int pagePosition = 0;
    /**
     * Id of the chosen tab, matched against GameGenreBean ids to restore the selection after a
     * rebuild and to highlight items in the dialog.
     */
    private String selectTabId = "";
    /**
     * game_type of the most recent list request; it is null until getGameList first runs.
     */
    private String last_game_type;

    /**
     * TreeMap, so the parameters come out in key order; one map is cleared and reused for each
     * request.
     */
    Map<String, String> treeParams;

    private CommonDialog gameCenterDialog;
    private RecyclerView mRecyclerViewGenre;
    GameGenreAdapter mGenreAdapter;

    private RadioGroup mRgSecondTab;
    private RadioButton mRbSecondTabHot;
    private RadioButton mRbSecondTabNew;
    private RadioButton mRbSecondTabVip;

    private FlexboxLayout mFlexboxLayout1;
    private FlexboxLayout mFlexboxLayout2;


    /**
     * genreTxtViews holds every chip made by createGenreTabView; targetGenreTabView is the chip
     * last matched in refreshGenreTabs.
     */
    private TextView targetGenreTabView;
    private List<TextView> genreTxtViews = new ArrayList<>();

    @Override
    protected String getBaseFragmentTag() {
        return "新版遊戲中心頁面";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

        // Set before initList so the adapter receives it, and before the genre reply arrives so
        // the VIP tab gets added.
        game_type = "1";

        initActionBackBarAndTitle("遊戲大廳");
        initViews();
        initList();
        getGameGenreList();
        // Starts the first load through the listener's onRefresh, which also sets last_game_type.
        mXrecyclerViewGameCenter.refresh();

        setImmersiveStatusBar(true);
    }

    /**
     * Going back to page 1 makes setMoreGameData replace the list instead of appending to it.
     */
    private void initData() {
        page = 1;
        getGameList();
    }

    private void initViews() {
        mTabChannel = (TabLayout) findViewById(R.id.tab_channel);
        mIvGameCenterClassification = (ImageView) findViewById(R.id.iv_game_center_classification);
        mXrecyclerViewGameCenter = (XRecyclerView) findViewById(R.id.xrecyclerView_game_center);
        mVpContent = (ViewPager) findViewById(R.id.VpContent);
        emptyView = findViewById(R.id.ivEmpty);

        mIvGameCenterClassification.setOnClickListener(v -> showGameCenterDialog());
    }

    private void initList() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mXrecyclerViewGameCenter.setLayoutManager(layoutManager);

        List<HomeIndexBean> list = new ArrayList<>();

        mHomeIndexAdapter = new HomeIndexAdapter(_mActivity, this, game_type, list);
        mXrecyclerViewGameCenter.setAdapter(mHomeIndexAdapter);
        mXrecyclerViewGameCenter.setEmptyView(emptyView);


        mXrecyclerViewGameCenter.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {
                // A page of -1 marks the end of the data, so nothing more is requested until a
                // refresh resets it to 1.
                if (page >= 0) {
                    page += 1;
                    getGameList();
                }
            }
        });

    }


    /**
     * Binds the tab strip to gameGenreBeanList through the pager adapter, which supplies only the
     * count and titles. It gives each tab a custom label view and finds the tab whose id equals
     * selectTabId, falling back to position 0 when none matches.
     */
    private void initTabChannel() {
        if (gameGenreBeanList == null || gameGenreBeanList.size() == 0) {
            return;
        }
        TabVP tabVP = new TabVP(gameGenreBeanList);
        mVpContent.setAdapter(tabVP);
        // A zero-height indicator leaves the label's selected state as the only visible mark of
        // the chosen tab.
        mTabChannel.setSelectedTabIndicatorHeight(0);
        mTabChannel.setupWithViewPager(mVpContent);

        int selectTabPosition = -1;

        for (int i = 0; i < tabVP.getCount(); i++) {
            TabLayout.Tab tab = mTabChannel.getTabAt(i);
            tab.setCustomView(R.layout.item_h5_classification_tab);
            GameGenreBean genreBean = gameGenreBeanList.get(i);
            if (genreBean.getId().equals(selectTabId)) {
                selectTabPosition = i;
            }
            View targetView = tab.getCustomView();
            targetView.setSelected(false);
            TextView textView = targetView.findViewById(R.id.tab_text);
            textView.setText(gameGenreBeanList.get(i).getName());
        }

        // No tab matched selectTabId (for example a category missing from the new list), so the
        // first tab is used and the listener is called by hand below.
        if (selectTabPosition == -1) {
            selectTabPosition = 0;
            last_game_type = "";
        }


        // Added after the labels exist, so select() can mark the label and load data.
        mTabChannel.addOnTabSelectedListener(mTabSelectedListener);
        mTabChannel.getTabAt(selectTabPosition).select();

        // After setupWithViewPager, position 0 is already selected, so select() on it counts as a
        // reselect and onTabSelected would not run.
        if (TextUtils.isEmpty(last_game_type) || selectTabPosition == 0) {
            //last_game_type 為空；第一個tab，做特殊處理
            mTabSelectedListener.onTabSelected(mTabChannel.getTabAt(selectTabPosition));
        }


    }

    /**
     * Maps the chosen tab to a filter by its type: 0 puts its id in genre_id, 1 copies its order
     * (for example "hot"), 2 copies its order into kw, and 3 sets has_hd to "1". It then reloads
     * page 1. A type outside 0 to 3 leaves the filters as they were.
     */
    TabLayout.OnTabSelectedListener mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {

            if (tab != null) {
                // Stored so the same position can be looked up in gameGenreBeanList below.
                pagePosition = tab.getPosition();

                View tagView = tab.getCustomView();
                if (tagView != null) {
                    tagView.findViewById(R.id.tab_text).setSelected(true);
                }
            }
            if (gameGenreBeanList == null) {
                return;
            }
            // 重新選擇classification，重置filter tag
            GameGenreBean gameGenreBean = gameGenreBeanList.get(pagePosition);
            if (gameGenreBean != null) {
                selectTabId = gameGenreBean.getId();
                if (gameGenreBean.getType() == 0) {
                    clearParamValue();
                    genre_id = gameGenreBean.getId();
                } else if (gameGenreBean.getType() == 1) {
                    clearParamValue();
                    order = gameGenreBean.getOrder();
                } else if (gameGenreBean.getType() == 2) {
                    clearParamValue();
                    kw = gameGenreBean.getOrder();
                } else if (gameGenreBean.getType() == 3) {
                    clearParamValue();
                    has_hd = "1";
                }
            }
            mXrecyclerViewGameCenter.refresh();

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // Clears the label's selected state so only one tab looks active.
            tab.getCustomView().findViewById(R.id.tab_text).setSelected(false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Leaves game_type alone, since a tab chooses only the filter inside the current game type.
     */
    private void clearParamValue() {
        order = "";
        genre_id = "";
        kw = "";
        has_hd = "";
    }

    /**
     * game_type 是否與上一次請求不同（true：重新設置tab列表 false：直接選中對應tab）
     */
    private boolean isSwitchFirstTab() {
        // Calls equals on last_game_type, so it needs getGameList to have run at least once.
        return !last_game_type.equals(game_type);
    }


    /**
     * The adapter creates no pages; its count and titles are what setupWithViewPager uses to
     * create one tab per category.
     */
    class TabVP extends PagerAdapter {

        List<GameGenreBean> titleList;

        public TabVP(List<GameGenreBean> titleList) {
            this.titleList = titleList;

        }


        @Override
        public int getCount() {
            return titleList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position).getName();
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_home_game_center;
    }

    /**
     * 按類型切換到熱門（HOT_GAME）或新游（NEW_GAME）tab
     *
     * @param type
     */
    public void freshData(int type) {
        if (type == HOT_GAME) {
            refreshDataFromRightDialog("-1");
        } else if (type == NEW_GAME) {

            refreshDataFromRightDialog("-2");
        }
    }

    /**
     * 获取  大廳 tab
     */
    private void getGameGenreList() {
        // Loads the categories and builds the tab list. If the reply fails or has no data, the
        // previous server list is kept, or an empty one when there was none, so the built-in tabs
        // still appear. The built-in tabs are each inserted at index 0 in reverse order. Example
        // with game_type "1" and server categories [A, B]: the list ends as [熱門, 新游, 滿V, A, B].
        HttpApiHelper.getInstance().getGameGenreList(null, new DataCallBack() {
            @Override
            public void onData(String json) {
                Type listType = new TypeToken<BaseBean<List<GameGenreBean>>>() {
                }.getType();
                Gson gson = new Gson();
                BaseBean<List<GameGenreBean>> data = gson.fromJson(json, listType);
                gameGenreBeanList = new ArrayList<>();
                if (data.isStateOK() && data.getData() != null) {
                    originalGameGenreBeanList = data.getData();
                }
                if (originalGameGenreBeanList == null) {
                    originalGameGenreBeanList = new ArrayList<>();
                }

                gameGenreBeanList.addAll(originalGameGenreBeanList);

                GameGenreBean hotTab = new GameGenreBean(1);
                hotTab.setId("-1");
                hotTab.setName("熱門");
                hotTab.setOrder("hot");

                GameGenreBean newTab = new GameGenreBean(1);
                newTab.setId("-2");
                newTab.setName("新游");
                newTab.setOrder("new");

                if ("1".equals(game_type)) {
                    //game_type 為1時才有滿V tab
                    GameGenreBean vipTab = new GameGenreBean(2);
                    vipTab.setId("-4");
                    vipTab.setName("滿V");
                    vipTab.setOrder("滿V");
                    gameGenreBeanList.add(0, vipTab);
                }


                gameGenreBeanList.add(0, newTab);
                gameGenreBeanList.add(0, hotTab);

                initTabChannel();
            }
        });
    }


    /**
     * Builds the request from the shared fields and leaves out empty filters. Example for the hot
     * tab on the first page: game_type=1, order=hot, page=1, pagecount=12. It records game_type as
     * last_game_type before sending, so isSwitchFirstTab compares against the request actually
     * made.
     */
    private void getGameList() {

        StringBuilder sb = new StringBuilder();

        if (treeParams == null) {
            treeParams = new TreeMap<>();
        }

        treeParams.clear();
        treeParams.put("game_type", game_type);
        if (!TextUtils.isEmpty(order)) {
            treeParams.put("order", order);
        }
        if (!TextUtils.isEmpty(genre_id)) {
            treeParams.put("genre_id", genre_id);
        }

        if (!TextUtils.isEmpty(kw)) {
            treeParams.put("kw", kw);
        }
        if (!TextUtils.isEmpty(has_hd)) {
            treeParams.put("has_hd", has_hd);
        }

        treeParams.put("page", String.valueOf(page));
        treeParams.put("pagecount", String.valueOf(pageCount));

        last_game_type = game_type;


        for (String key : treeParams.keySet()) {
            sb.append(key).append("=").append(treeParams.get(key)).append("\n");
        }
        Logger.e(sb.toString());


        // Clears an earlier end-of-list state so a new filter can page again.
        if (page == 1) {
            mXrecyclerViewGameCenter.setNoMore(false);
        }
        HttpApiHelper.getInstance().getGameList(null, treeParams, new DataCallBack() {
            @Override
            public void onData(String json) {
                setMoreGameData(json);
            }

            // Runs after the reply is handled, so page may already be -1, which ends the load-more
            // indicator rather than the refresh one.
            @Override
            public void onAfter() {
                super.onAfter();
                if (page == 1) {
                    mXrecyclerViewGameCenter.refreshComplete();

                } else {
                    mXrecyclerViewGameCenter.loadMoreComplete();

                }
            }
        });
    }

    /**
     * Turns the reply into list rows: index_tutui 1 gives row kind 2, 2 gives kind 5, and any
     * other value gives kind 1. Page 1 clears the list before adding. A successful reply without
     * data empties the list on page 1; on a later page it adds one kind-3 row, sets page to -1 and
     * marks no more data. A failed state shows the server message. Parse errors are printed and
     * otherwise ignored.
     */
    private void setMoreGameData(String json) {

        if (!TextUtils.isEmpty(json)) {
            try {
                Type listType = new TypeToken<BaseBean<List<GameInfoBean>>>() {
                }.getType();
                Gson gson = new Gson();
                BaseBean<List<GameInfoBean>> data = gson.fromJson(json, listType);
                if (data.isStateOK() && data.getData() != null) {
                    List<HomeIndexBean> btIndexBeen = new ArrayList<>();

                    for (GameInfoBean gameInfoBean : data.getData()) {

                        if (gameInfoBean.getIndex_tutui() == 1) {
                            btIndexBeen.add(new HomeIndexBean(2, gameInfoBean));
                        }else if(gameInfoBean.getIndex_tutui() == 2){
                            btIndexBeen.add(new HomeIndexBean(5, gameInfoBean));
                        } else {
                            btIndexBeen.add(new HomeIndexBean(1, gameInfoBean));
                        }
                    }


                    if (page == 1) {
                        mHomeIndexAdapter.clear();
                    }

                    mHomeIndexAdapter.addAll(btIndexBeen);
                    mHomeIndexAdapter.notifyDataSetChanged();

                } else if (data.isStateOK() && data.getData() == null) {

                    if (page == 1) {
                        mHomeIndexAdapter.clear();
                        mHomeIndexAdapter.notifyDataSetChanged();
                    } else {
                        page = -1;
                        List<HomeIndexBean> btIndexBeen = new ArrayList<>();
                        btIndexBeen.add(new HomeIndexBean(3));
                        mHomeIndexAdapter.addAll(btIndexBeen);
                        mHomeIndexAdapter.notifyDataSetChanged();
                        mXrecyclerViewGameCenter.setNoMore(true);
                    }
                } else {
                    UIHelper.showToast(data.getMsg());
                }
                // Checked after the branches above, so a page set to -1 does not scroll.
                if (page == 1) {
                    mXrecyclerViewGameCenter.smoothScrollToPosition(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the dialog and looks up its views only on first use; each later opening only updates
     * the highlights before showing it.
     */
    private void showGameCenterDialog() {
        if (gameCenterDialog == null) {
            gameCenterDialog = new CommonDialog(_mActivity,
                    LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_new_game_center, null),
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.RIGHT, R.style.common_dialog_right_to_left);

            mRecyclerViewGenre = gameCenterDialog.findViewById(R.id.recyclerView_genre);

            mRgSecondTab = gameCenterDialog.findViewById(R.id.rg_second_tab);
            mRbSecondTabHot = gameCenterDialog.findViewById(R.id.rb_second_tab_hot);
            mRbSecondTabNew = gameCenterDialog.findViewById(R.id.rb_second_tab_new);
            mRbSecondTabVip = gameCenterDialog.findViewById(R.id.rb_second_tab_vip);

            mFlexboxLayout1 = gameCenterDialog.findViewById(R.id.flexbox_layout_1);
            mFlexboxLayout2 = gameCenterDialog.findViewById(R.id.flexbox_layout_2);


            // The genre grid and chips are built from the tab list as it stands when the dialog is
            // first opened.
            initDialogList();
            initFlexLayout();


            mRbSecondTabHot.setOnClickListener((v) -> {
                refreshDataFromRightDialog("-1");
            });
            mRbSecondTabNew.setOnClickListener((v) -> {
                refreshDataFromRightDialog("-2");
            });
            mRbSecondTabVip.setOnClickListener((v) -> {
                refreshDataFromRightDialog("-4");
            });

        }
        refreshAllTabs();

        gameCenterDialog.show();
    }


    /**
     * Splits categories of type 0 into two chip rows by genre_type 1 or 2; any other genre_type,
     * and every other type, gets no chip.
     */
    private void initFlexLayout() {
        if (gameGenreBeanList == null) {
            return;
        }
        for (GameGenreBean gameGenreBean : gameGenreBeanList) {
            if (gameGenreBean.getType() == 0) {
                if (gameGenreBean.getGenre_type() == 1) {
                    mFlexboxLayout1.addView(createGenreTabView(gameGenreBean));
                } else if (gameGenreBean.getGenre_type() == 2) {
                    mFlexboxLayout2.addView(createGenreTabView(gameGenreBean));
                }
            }
        }
    }

    /**
     * Makes one chip with margins of 2 horizontally and 1 vertically, scaled by density. The
     * chip's tag holds the category id so refreshGenreTabs can restyle it later. Orange text,
     * border and fill mark the selected category; grey with no border marks the rest.
     */
    private View createGenreTabView(GameGenreBean gameGenreBean) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_genre, null);

        FlexboxLayout.LayoutParams params = new FlexboxLayout
                .LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins((int) (2 * density), (int) (1 * density), (int) (2 * density), (int) (1 * density));
        itemView.setLayoutParams(params);

        TextView mTvTxt = itemView.findViewById(R.id.tv_txt);
        mTvTxt.setText(gameGenreBean.getName());

        mTvTxt.setTag(gameGenreBean.getId());

        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(6);

        if (selectTabId.equals(gameGenreBean.getId())) {
            mTvTxt.setTextColor(Color.parseColor("#FF8F19"));
            gd.setStroke(2, Color.parseColor("#FF8F19"));
            gd.setColor(Color.parseColor("#FFF9F3"));
        } else {
            mTvTxt.setTextColor(Color.parseColor("#666666"));
            gd.setStroke(0, Color.parseColor("#FF8F19"));
            gd.setColor(Color.parseColor("#EEEEEE"));
        }

        mTvTxt.setBackground(gd);

        genreTxtViews.add(mTvTxt);
        mTvTxt.setOnClickListener((v) -> {
            refreshDataFromRightDialog(gameGenreBean.getId());
        });

        return itemView;
    }

    /**
     * Closes the dialog first, then stores the id that filtrationTabDiscount looks for.
     */
    private void refreshDataFromRightDialog(String selectTabId) {
        //选择遊戲大廳 后隐藏
        if (gameCenterDialog != null && gameCenterDialog.isShowing()) {
            gameCenterDialog.dismiss();
        }
        this.selectTabId = selectTabId;
        filtrationTabDiscount();
    }

    /**
     * 重新选择一级tab（重设标签列表、重置参数）
     */
    private void filtrationTabDiscount() {
        if (gameGenreBeanList == null) {
            return;
        }
        if (isSwitchFirstTab()) {
            //游戏类型不一致，清空所有，重新设置标签列表
            gameGenreBeanList.clear();
            if (originalGameGenreBeanList != null) {
                gameGenreBeanList.addAll(originalGameGenreBeanList);
            }

            GameGenreBean hotTab = new GameGenreBean(1);
            hotTab.setId("-1");
            hotTab.setName("熱門");
            hotTab.setOrder("hot");

            GameGenreBean newTab = new GameGenreBean(1);
            newTab.setId("-2");
            newTab.setName("新游");
            newTab.setOrder("new");

            if ("1".equals(game_type)) {
                //game_type 為1時才有滿V tab
                GameGenreBean vipTab = new GameGenreBean(2);
                vipTab.setId("-4");
                vipTab.setName("滿V");
                vipTab.setOrder("滿V");
                gameGenreBeanList.add(0, vipTab);
            }


            gameGenreBeanList.add(0, newTab);
            gameGenreBeanList.add(0, hotTab);

            // The listener comes off before the tabs are removed, so clearing them runs no filter
            // change or reload; initTabChannel adds it again.
            mTabChannel.removeOnTabSelectedListener(mTabSelectedListener);
            mTabChannel.removeAllTabs();
            mTabChannel.clearOnTabSelectedListeners();
            initTabChannel();
        } else {
            int selectTabPosition = 0;

            for (int i = 0; i < gameGenreBeanList.size(); i++) {
                GameGenreBean genreBean = gameGenreBeanList.get(i);
                if (genreBean.getId().equals(selectTabId)) {
                    selectTabPosition = i;
                }

            }

            // Triggers onTabSelected, and so a reload, only when the tab is not already selected.
            mTabChannel.getTabAt(selectTabPosition).select();

        }
    }

    /**
     * Shows only the type-0 categories in a grid of four columns.
     */
    private void initDialogList() {
        GridLayoutManager layoutManagerGenre = new GridLayoutManager(_mActivity, 4);
        mRecyclerViewGenre.setLayoutManager(layoutManagerGenre);

        List<GameGenreBean> gameGenreBeanGenreList = new ArrayList<>();
        if (gameGenreBeanList != null) {
            for (GameGenreBean gameGenreBean : gameGenreBeanList) {
                if (gameGenreBean.getType() == 0) {
                    gameGenreBeanGenreList.add(gameGenreBean);
                }
            }
        }

        mGenreAdapter = new GameGenreAdapter(_mActivity, gameGenreBeanGenreList);
        mRecyclerViewGenre.setAdapter(mGenreAdapter);

    }

    /**
     * Keeps the list it is given instead of a copy. addAll reports the inserted range: with 3
     * items, adding 2 notifies start 3 and count 2.
     */
    class GameGenreAdapter extends RecyclerView.Adapter {

        private List<GameGenreBean> gameGenreBeanList = new ArrayList<>();
        private Context mContext;


        public GameGenreAdapter(Context context, List<GameGenreBean> gameGenreBeanOrderList) {
            mContext = context;
            gameGenreBeanList = gameGenreBeanOrderList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GenreHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_genre, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GenreHolder) {
                ((GenreHolder) holder).setPosition(position);
                ((GenreHolder) holder).setData(gameGenreBeanList.get(position));
            }


        }

        @Override
        public int getItemCount() {
            return gameGenreBeanList.size();
        }

        public void clear() {
            gameGenreBeanList.clear();
        }

        public void addAll(List<GameGenreBean> mDatas) {
            gameGenreBeanList.addAll(mDatas);
            notifyItemRangeInserted(gameGenreBeanList.size() - mDatas.size(), mDatas.size());
        }
    }

    class GenreHolder extends RecyclerView.ViewHolder {

        private int position;

        private TextView mTvTxt;

        public GenreHolder(View itemView) {
            super(itemView);

            mTvTxt = itemView.findViewById(R.id.tv_txt);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Uses the same selected and unselected styles as the chips; a tap routes through
         * refreshDataFromRightDialog like every other dialog choice.
         */
        public void setData(GameGenreBean gameGenreBean) {

            mTvTxt.setText(gameGenreBean.getName());

            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(6);

            if (selectTabId.equals(gameGenreBean.getId())) {
                mTvTxt.setTextColor(Color.parseColor("#FF8F19"));
                gd.setStroke(2, Color.parseColor("#FF8F19"));
                gd.setColor(Color.parseColor("#FFF9F3"));
            } else {
                mTvTxt.setTextColor(Color.parseColor("#666666"));
                gd.setStroke(0, Color.parseColor("#FF8F19"));
                gd.setColor(Color.parseColor("#EEEEEE"));
            }
            mTvTxt.setBackground(gd);


            mTvTxt.setOnClickListener((v) -> {
                refreshDataFromRightDialog(gameGenreBean.getId());
            });
        }
    }

    private void refreshAllTabs() {
        refreshSecondTabs();


    }


    /**
     * Unchecks all radio buttons, then checks the one for a built-in tab id; a category id leaves
     * none checked. It then rebinds the grid and restyles the chips so their highlight follows
     * selectTabId.
     */
    private void refreshSecondTabs() {
        mRgSecondTab.clearCheck();
        if (mGenreAdapter == null || gameGenreBeanList == null) {
            return;
        }
        switch (selectTabId) {
            case "-1"://热门
                mRgSecondTab.check(R.id.rb_second_tab_hot);
                break;

            case "-2"://新游
                mRgSecondTab.check(R.id.rb_second_tab_new);
                break;

            case "-4"://滿V
                mRgSecondTab.check(R.id.rb_second_tab_vip);
                break;

            default:

                break;
        }

        if (mGenreAdapter != null) {
            mGenreAdapter.notifyDataSetChanged();
        }
        refreshGenreTabs();
    }

    /**
     * Restyles each chip by comparing its tag with selectTabId.
     */
    private void refreshGenreTabs() {
        if (genreTxtViews == null) {
            return;
        }
        for (TextView targetView : genreTxtViews) {
            String tabId = (String) targetView.getTag();
            if (selectTabId.equals(tabId)) {
                targetGenreTabView = targetView;
                setGenreTabSelected(targetView);
            } else {
                setGenreTabUnSelected(targetView);
            }
        }
    }

    /**
     * Same look as the selected branch in createGenreTabView and GenreHolder.setData.
     */
    private void setGenreTabSelected(TextView targetView) {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(6);
        targetView.setTextColor(Color.parseColor("#FF8F19"));
        gd.setStroke(2, Color.parseColor("#FF8F19"));
        gd.setColor(Color.parseColor("#FFF9F3"));
        targetView.setBackground(gd);
    }

    /**
     * Same look as the unselected branch in createGenreTabView and GenreHolder.setData.
     */
    private void setGenreTabUnSelected(TextView targetView) {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(6);

        targetView.setTextColor(Color.parseColor("#666666"));
        gd.setStroke(0, Color.parseColor("#FF8F19"));
        gd.setColor(Color.parseColor("#EEEEEE"));

        targetView.setBackground(gd);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page tracking under the class name and logs a page event; onPause ends the same
        // page.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onEvent(_mActivity,"page_main_gamecenter");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }
}
