/*
 * Shows two paged lists of ActivitiesInfoBean items behind a pair of tabs, one filled by
 * getActivities2List and the other by getActivityAnnouncementList, each with its own
 * XRecyclerView, adapter and page counter. bindView finds the views, builds both lists, then
 * selects the tab chosen by the type argument. Selecting a tab whose adapter is empty starts a
 * refresh, so each list is first fetched only when its tab is shown. Pull-to-refresh and load-more
 * call the fetch methods, whose callbacks parse the JSON with Gson, replace or append rows, and
 * stop the list's indicator according to the page number. Tapping a row opens its URL in
 * BrowserActivity.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.base.BaseRecyclerAdapter;
import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.base.BasePresenter;
import com.quavizo.asia.btgame.base.IBaseView;
import com.quavizo.asia.btgame.model.BaseBean;
import com.quavizo.asia.btgame.model.bean.ActivitiesInfoBean;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;
import com.quavizo.asia.btgame.ui.activity.BrowserActivity;
import com.quavizo.asia.btgame.ui.holder.Activities2Holder;
import com.quavizo.asia.btgame.ui.holder.ActivitiesAnnouncementHolder;
import com.quavizo.asia.btgame.utils.UIHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 活動中心
 */
public class ActivitiesCenterFragment extends BaseFragment<BasePresenter<IBaseView>> implements View.OnClickListener {

    /**
     * Packs the tab selector into the arguments, where bindView reads it back: 0 opens the
     * recommend tab and any other value opens the announcement tab.
     */
    public static ActivitiesCenterFragment newInstance(int type) {
        ActivitiesCenterFragment fragment = new ActivitiesCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Bound by ButterKnife, unlike the announcement list, which initViews looks up with
     * findViewById; both must exist before initList configures them.
     */
    @BindView(R.id.lRecyclerView)
    XRecyclerView mLRecyclerView;
    BaseRecyclerAdapter mAdapter;
    BaseRecyclerAdapter mAdapterAnnouncement;

    private LinearLayout mLlActivityRecommend;
    private LinearLayout mLlActivityAnnouncement;
    private TextView mTvActivityRecommend;
    private View mViewActivityRecommend;
    private TextView mTvActivityAnnouncement;
    private View mViewActivityAnnouncement;
    private XRecyclerView mLRecyclerViewAnnouncement;

    /**
     * Page counters for the two lists: 0 before the first fetch, 1 after a refresh, raised by each
     * load-more, and -1 once the server returns no data for a later page, which makes onLoadMore
     * stop asking.
     */
    private int page = 0;
    /**
     * Page size sent with both list requests.
     */
    private int pageCount = 12;
    private int pageAnnouncement = 0;

    /**
     * Tab to open first, read from the arguments in bindView.
     */
    private int type;

    @Override
    protected String getBaseFragmentTag() {
        return "活動中心";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        type = getArguments().getInt("type");
        setImmersiveStatusBar(true);
        initActionBackBarAndTitle("活動中心");
        // initViews must run before initList, which configures mLRecyclerViewAnnouncement. The tab
        // selection below needs both adapters.
        initViews();
        initList();

        // Calling onClick directly reuses the tab-switch logic, including the refresh of an empty
        // list, for the first display.
        if (type == 0) {
            onClick(mLlActivityRecommend);
        } else {
            onClick(mLlActivityAnnouncement);
        }
    }

    private void initViews() {
        mLlActivityRecommend = findViewById(R.id.ll_activity_recommend);
        mLlActivityAnnouncement = findViewById(R.id.ll_activity_announcement);
        mTvActivityRecommend = findViewById(R.id.tv_activity_recommend);
        mViewActivityRecommend = findViewById(R.id.view_activity_recommend);
        mTvActivityAnnouncement = findViewById(R.id.tv_activity_announcement);
        mViewActivityAnnouncement = findViewById(R.id.view_activity_announcement);
        mLRecyclerViewAnnouncement = findViewById(R.id.lRecyclerView_announcement);
        mLlActivityRecommend.setOnClickListener(this);
        mLlActivityAnnouncement.setOnClickListener(this);
    }

    /**
     * Gives each list a vertical LinearLayoutManager, an empty adapter with its row layout and
     * holder class, refresh and load-more listeners tied to its own page counter, and a row click
     * that opens the row's URL.
     */
    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mLRecyclerView.setLayoutManager(layoutManager);

        List<ActivitiesInfoBean> list = new ArrayList<>();
        mAdapter = new BaseRecyclerAdapter<>(list, R.layout.item_activities_2, Activities2Holder.class);
        mLRecyclerView.setAdapter(mAdapter);

        mLRecyclerView.setRefreshProgressStyle(3);
        mLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mLRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1, which also tells onData to clear the old
                // rows before adding new ones.
                page = 1;
                getActivitiesList();
            }

            @Override
            public void onLoadMore() {
                // page is -1 after the last page, so load-more does nothing until a refresh resets
                // it to 1.
                if (page >= 0) {
                    page++;
                    getActivitiesList();
                }
            }
        });
        mAdapter.setmOnItemClickListener((view, position, data) -> {
            // instanceof is false for null and for any other row type, so such taps are ignored.
            if (data != null && data instanceof ActivitiesInfoBean) {
                ActivitiesInfoBean activitiesInfoBean = (ActivitiesInfoBean) data;
                BrowserActivity.newInstance(_mActivity, activitiesInfoBean.getUrl());
            }

        });

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(_mActivity);
        mLRecyclerViewAnnouncement.setLayoutManager(layoutManager1);

        List<ActivitiesInfoBean> list2 = new ArrayList<>();
        mAdapterAnnouncement = new BaseRecyclerAdapter<>(list2, R.layout.item_activities_announcement, ActivitiesAnnouncementHolder.class)
                .setTag(R.id.tag_first, this);
        mLRecyclerViewAnnouncement.setAdapter(mAdapterAnnouncement);

        mLRecyclerViewAnnouncement.setRefreshProgressStyle(3);
        mLRecyclerViewAnnouncement.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mLRecyclerViewAnnouncement.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageAnnouncement = 1;
                getActivityAnnouncements();
            }

            @Override
            public void onLoadMore() {
                if (pageAnnouncement >= 0) {
                    pageAnnouncement++;
                    getActivityAnnouncements();
                }
            }
        });
        mAdapterAnnouncement.setmOnItemClickListener((view, position, data) -> {
            if (data != null && data instanceof ActivitiesInfoBean) {
                ActivitiesInfoBean activitiesInfoBean = (ActivitiesInfoBean) data;
                BrowserActivity.newInstance(_mActivity, activitiesInfoBean.getUrl());
            }
        });
    }

    /**
     * Styles the chosen tab with colorPrimary and a visible underline view, greys the other tab,
     * and shows only the chosen list. The other underline is INVISIBLE, so it keeps its space,
     * while the other list is GONE. Any other view id reaches default and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_activity_recommend:
                mTvActivityRecommend.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorPrimary));
                mViewActivityRecommend.setVisibility(View.VISIBLE);

                mTvActivityAnnouncement.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_666666));
                mViewActivityAnnouncement.setVisibility(View.INVISIBLE);

                mLRecyclerView.setVisibility(View.VISIBLE);
                mLRecyclerViewAnnouncement.setVisibility(View.GONE);
                // An empty adapter means this tab has not loaded yet or its last result was empty.
                // refresh() runs the onRefresh listener from initList, which fetches page 1.
                // Switching back to a filled tab keeps its rows and its page number.
                if (mAdapter.getItemCount() == 0) {
                    mLRecyclerView.refresh();
                }
                break;
            case R.id.ll_activity_announcement:
                mTvActivityRecommend.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_666666));
                mViewActivityRecommend.setVisibility(View.INVISIBLE);

                mTvActivityAnnouncement.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorPrimary));
                mViewActivityAnnouncement.setVisibility(View.VISIBLE);

                mLRecyclerView.setVisibility(View.GONE);
                mLRecyclerViewAnnouncement.setVisibility(View.VISIBLE);
                if (mAdapterAnnouncement.getItemCount() == 0) {
                    mLRecyclerViewAnnouncement.refresh();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_activities_center;
    }

    /**
     * Fetches the current page of the recommend list and merges the result into mAdapter. page
     * must already be set, by onRefresh or onLoadMore, before this runs.
     */
    private void getActivitiesList() {
        HttpApiHelper.getInstance().getActivities2List(this, page, pageCount, new DataCallBack() {
            @Override
            public void onData(String json) {
                Type type = new TypeToken<BaseBean<List<ActivitiesInfoBean>>>() {
                }.getType();
                Gson gson = new Gson();
                BaseBean<List<ActivitiesInfoBean>> data = gson.fromJson(json, type);

                // There are three outcomes: rows returned, success with no data, or a failed
                // state. For example, a refresh (page 1) clears the list and then adds the rows,
                // while page 3 adds its rows after those of pages 1 and 2.
                if (data.isStateOK() && data.getData() != null) {
                    if (page == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addAll(data.getData());
                    mAdapter.notifyDataSetChanged();
                } else if (data.isStateOK() && data.getData() == null) {
                    if (page == 1) {
                        mAdapter.clear();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        UIHelper.showToast("沒有更多記錄了");
                        page = -1;
                        mLRecyclerView.setNoMore(true);
                    }
                } else {
                    // A failed state shows the server's message and leaves the page counter
                    // unchanged.
                    UIHelper.showToast(data.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // The failed page is asked for again by the next load-more.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();

                // The page number decides which indicator to stop. Page 1 ends the refresh (and a
                // failed page 2, set back to 1, its load-more with it), and any other page,
                // including -1 after the last page, ends load-more.
                if (page == 1) {
                    mLRecyclerView.refreshComplete();
                } else {
                    mLRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Follows the same flow as getActivitiesList, applied to pageAnnouncement,
     * mAdapterAnnouncement and mLRecyclerViewAnnouncement; the two lists never share a counter or
     * an adapter.
     */
    private void getActivityAnnouncements() {
        HttpApiHelper.getInstance().getActivityAnnouncementList(this, pageAnnouncement, pageCount, new DataCallBack() {
            @Override
            public void onData(String json) {
                Type type = new TypeToken<BaseBean<List<ActivitiesInfoBean>>>() {
                }.getType();
                Gson gson = new Gson();
                BaseBean<List<ActivitiesInfoBean>> data = gson.fromJson(json, type);

                if (data.isStateOK() && data.getData() != null) {
                    if (pageAnnouncement == 1) {
                        mAdapterAnnouncement.clear();
                    }
                    mAdapterAnnouncement.addAll(data.getData());
                    mAdapterAnnouncement.notifyDataSetChanged();
                } else if (data.isStateOK() && data.getData() == null) {
                    if (pageAnnouncement == 1) {
                        mAdapterAnnouncement.clear();
                        mAdapterAnnouncement.notifyDataSetChanged();
                    } else {
                        // Marks the end of the announcement list: -1 blocks its onLoadMore guard
                        // until a refresh sets pageAnnouncement back to 1.
                        UIHelper.showToast("沒有更多記錄了");
                        pageAnnouncement = -1;
                        mLRecyclerViewAnnouncement.setNoMore(true);
                    }
                } else {
                    UIHelper.showToast(data.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Example: a load-more raises pageAnnouncement from 2 to 3 and fails, so it
                // returns to 2 and the next load-more requests 3 again. A failed page 1 stays at
                // 1.
                if (pageAnnouncement > 1) {
                    pageAnnouncement--;
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Page 1 ends the refresh indicator; every other value, including -1, ends
                // load-more.
                if (pageAnnouncement == 1) {
                    mLRecyclerViewAnnouncement.refreshComplete();
                } else {
                    mLRecyclerViewAnnouncement.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Starts the analytics page named by the simple class name and logs a page_active event.
     * onPause ends the same page name, so the two calls stay paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onEvent(_mActivity, "page_active");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

}
