/*
 * Home recommend page. On creation it shows cached home data if there is any, then initData
 * fetches fresh data, shows it, and caches it only if it parsed and displayed correctly. The
 * header holds four entry buttons, three of which require login. setIndexGameData turns each game
 * into a list row type by its index_tutui value and always ends the list with one ad row. The
 * banner loop runs only between onResume and onPause.
 */
package com.quavizo.asia.btgame.ui.fragment.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.cache.CacheManager;
import com.quavizo.asia.btgame.model.BaseBean;
import com.quavizo.asia.btgame.model.bean.GameInfoBean;
import com.quavizo.asia.btgame.model.bean.IndexAdBean;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;
import com.quavizo.asia.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.asia.btgame.ui.adapter.HomeIndexBean;
import com.quavizo.asia.btgame.ui.fragment.ApplyNewRewardFragment;
import com.quavizo.asia.btgame.ui.fragment.InviteFriendsFragment;
import com.quavizo.asia.btgame.ui.fragment.StoreRmbFragment;
import com.quavizo.asia.btgame.ui.fragment.StrategyFragment;
import com.quavizo.asia.btgame.utils.UIHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 推荐页（首页默认页）：轮播图、四个入口（代储人民币、申请回馈、邀请好友、新玩家必读）、
 * 首页推荐游戏（bt_index_page_v3）、广告与“更多热门”入口，加载更多为热门游戏
 */
public class GameRecommendFragment extends AbstractGameHomeFragment {

    @Override
    protected String getBaseFragmentTag() {
        return "推薦";
    }

    @Override
    protected String getGame_type() {
        // This value also flows into ApplyNewRewardFragment and into the ad built by plaqueAd
        // through the inherited game_type.
        return "1";
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        super.bindView(savedInstanceState);
        // 有缓存时先显示缓存的首页数据，fetchData 再刷新
        if (hasCacheData) {
            // The return value is ignored here; the cached JSON is only displayed and is not
            // written back.
            setIndexGameData(getIndexGameCacheData());
        }
    }

    @Override
    protected View createHeaderView() {
        View headerView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_game_recommend_header, null);
        // Three entries go through loginToPage, while the strategy page opens without a login
        // check.
        headerView.findViewById(R.id.tv_store_rmb).setOnClickListener(v -> loginToPage(new StoreRmbFragment()));
        headerView.findViewById(R.id.tv_apply_reward).setOnClickListener(v -> loginToPage(ApplyNewRewardFragment.newInstance(game_type)));
        headerView.findViewById(R.id.tv_invite_friends).setOnClickListener(v -> loginToPage(new InviteFriendsFragment()));
        headerView.findViewById(R.id.tv_strategy).setOnClickListener(v ->
                FragmentHolderActivity.startFragmentInActivity(_mActivity, new StrategyFragment()));
        return headerView;
    }

    private void loginToPage(SupportFragment page) {
        // If checkLogin returns false, nothing is opened here.
        if (checkLogin()) {
            FragmentHolderActivity.startFragmentInActivity(_mActivity, page);
        }
    }

    /**
     * 下拉刷新与首次加载：请求首页数据，成功后写入缓存
     */
    @Override
    protected void initData() {
        super.initData();
        HttpApiHelper.getInstance().getBTIndexGame(null, new DataCallBack() {
            @Override
            public void onData(String json) {
                // Only a response that parsed and displayed replaces the cache, so an error or
                // malformed reply keeps the last good data for the next start.
                if (setIndexGameData(json)) {
                    setIndexGameCacheData(json);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Ends the pull-to-refresh indicator from onAfter rather than onData.
                mXrecyclerView.refreshComplete();
            }
        });
    }

    /**
     * 显示首页数据：轮播图和推荐游戏列表（index_tutui 1 图片条目、2 合集条目、其他为普通游戏条目）
     *
     * @return 数据正常并已显示
     */
    private boolean setIndexGameData(String json) {
        try {
            Type listType = new TypeToken<BaseBean<HomeGameIndexBean>>() {
            }.getType();
            BaseBean<HomeGameIndexBean> baseBean = new Gson().fromJson(json, listType);
            // A failed state shows the server message; an OK state with null data returns false
            // silently. Either way, the list and cache stay as they were.
            if (!baseBean.isStateOK()) {
                UIHelper.showToast(baseBean.getMsg());
                return false;
            }
            if (baseBean.getData() == null) {
                return false;
            }
            homeGameIndexBean = baseBean.getData();
            if (homeGameIndexBean.getLunbotu() != null) {
                initBanner(homeGameIndexBean.getLunbotu());
            }
            List<HomeIndexBean> btIndexBeen = new ArrayList<>();
            if (homeGameIndexBean.getGamelist() != null) {
                for (GameInfoBean bean : homeGameIndexBean.getGamelist()) {
                    // Maps index_tutui to a row type: 1 gives type 2, 2 gives type 5, and any
                    // other value gives type 1. For example, a game with index_tutui 0 becomes a
                    // type 1 row.
                    if (bean.getIndex_tutui() == 1) {
                        btIndexBeen.add(new HomeIndexBean(2, bean));
                    } else if (bean.getIndex_tutui() == 2) {
                        btIndexBeen.add(new HomeIndexBean(5, bean));
                    } else {
                        btIndexBeen.add(new HomeIndexBean(1, bean));
                    }
                }
            }
            // 推荐游戏之后：插屏广告（没有时为本地占位图）与“查看更多热门游戏”，再往下加载更多
            btIndexBeen.add(new HomeIndexBean(4, plaqueAd(homeGameIndexBean.getChapingguanggao())));
            // Clearing first replaces whatever was shown, including the cached data from bindView,
            // instead of appending to it.
            mAdapter.clear();
            mAdapter.addAll(btIndexBeen);
            mAdapter.notifyDataSetChanged();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private IndexAdBean plaqueAd(List<IndexAdBean> ads) {
        // Uses only the first ad of the list.
        if (ads != null && !ads.isEmpty()) {
            return ads.get(0);
        }
        // When there is no ad, builds one with id "-1" and this page's game_type so the ad row
        // still has an item.
        IndexAdBean placeholder = new IndexAdBean();
        placeholder.setId("-1");
        placeholder.setGame_type(game_type);
        return placeholder;
    }

    @Override
    protected void setIndexGameCacheData(String data) {
        // Uses the same key that getIndexGameCacheData reads, so what is written here is what
        // bindView shows on the next creation.
        CacheManager.getInstance().cacheJsonData(CacheManager.homeIndexAllData, data);
    }

    @Override
    protected String getIndexGameCacheData() {
        return CacheManager.getInstance().getCacheJsonData(CacheManager.homeIndexAllData);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        // Started here and stopped in onPause so the banner only cycles while the page is visible.
        startBannerLoop();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        stopBannerLoop();
    }
}
