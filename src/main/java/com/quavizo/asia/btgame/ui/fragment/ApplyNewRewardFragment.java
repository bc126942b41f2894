/*
 * Shows the reward application screen with two tabs: a list of reward entries fetched from the
 * server, and a static guide built from a string array. bindView looks up the views, builds both
 * lists, selects the application tab, registers with UserInfoModel and calls refreshData, which
 * requests the reward list and the scrolling roll data for the current game_type. Refreshes also
 * run on pull-to-refresh, on an UserInfoModel update carrying a UserInfoBean, and after a
 * successful login result. A successful apply result reloads only the reward list. game_type comes
 * from the arguments and defaults to "1"; "2" or "3" change the title, tab labels, tips and guide
 * entries.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.andexert.expandablelayout.library.ExpandableLayoutListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.base.BaseRecyclerAdapter;
import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.MainActivity;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.adapter.RebateGuideAdapter;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.base.BasePresenter;
import com.quavizo.asia.btgame.model.BaseBean;
import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.model.bean.RebateGuideBean;
import com.quavizo.asia.btgame.model.bean.RebateInfoBean;
import com.quavizo.asia.btgame.model.bean.RewardGameInfoBean;
import com.quavizo.asia.btgame.model.bean.RollDataBean;
import com.quavizo.asia.btgame.model.bean.UserInfoBean;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;
import com.quavizo.asia.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.asia.btgame.ui.holder.RebateGameListHolder;
import com.quavizo.asia.btgame.utils.UIHelper;
import com.quavizo.asia.btgame.widget.scrolltextview.ScrollTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * @Description ApplyNewRewardFragment 储值回馈
 */
public class ApplyNewRewardFragment extends BaseFragment implements Observer {

    /**
     * Bound together with layoutNoData, ivNoData and mSwipeRefreshLayout by
     * ApplyNewRewardFragment_ViewBinding; the other view fields are looked up in initViews.
     */
    @BindView(R.id.rootView)
    LinearLayout rootView;

    private TextView tvApplyRecord;

    private RadioButton tabRebateApplication, tabRebateGuide;

    private LinearLayout llRebateApplication, llRebateGuide;

    private RecyclerView lRecyclerView;

    /**
     * Holds one RebateInfoBean per reward day; setData replaces its contents and setEmptyImage
     * reads its count.
     */
    BaseRecyclerAdapter mAdapter;
    private ExpandableLayoutListView listItem;
    private LinearLayout llAdview;
    /**
     * Scrolling roll text inside llAdview, fed by getRebateRollData.
     */
    private ScrollTextView mScrollTextView;

    @BindView(R.id.layout_no_data)
    FrameLayout layoutNoData;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    private TextView mTvRewardTips;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;


    /**
     * Stores game_type in the arguments so onCreate can read it back, including when the fragment
     * is recreated from saved state.
     */
    public static ApplyNewRewardFragment newInstance(String game_type) {
        ApplyNewRewardFragment fragment = new ApplyNewRewardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("game_type", game_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getBaseFragmentTag() {
        return "儲值回饋申請";
    }

    /**
     * Shows one tab's panel and hides the other; any id other than the two tab buttons changes
     * nothing. bindView also calls it directly so the screen starts on the application panel.
     */
    @OnClick({R.id.tab_rebate_application, R.id.tab_rebate_guide})
    public void switchTab(View view) {
        switch (view.getId()) {
            case R.id.tab_rebate_application:
                llRebateApplication.setVisibility(View.VISIBLE);
                llRebateGuide.setVisibility(View.GONE);
                break;
            case R.id.tab_rebate_guide:
                llRebateApplication.setVisibility(View.GONE);
                llRebateGuide.setVisibility(View.VISIBLE);
                break;
        }
    }
    @OnClick({R.id.tv_apply_record})
    public void rewardRecord(){
        // Passes the current game_type on so the record list matches this screen.
        FragmentHolderActivity.startFragmentInActivity(_mActivity, RewardRecordFragment.newInstance(game_type));
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }


    /**
     * Defaults to "1" when no arguments were set. setViewInfo and initList only change wording for
     * "2" and "3", and every request sends this value.
     */
    private String game_type = "1";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If arguments exist without the key, getString returns null and game_type becomes null.
        if (getArguments() != null) {
            game_type = getArguments().getString("game_type");
        }
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        if (_mActivity instanceof MainActivity) {
            initActionBackBarAndTitle("儲值回饋申請", false);
        } else {
            initActionBackBarAndTitle("儲值回饋申請");
        }

        // initViews must run before initList and switchTab, since both use fields it assigns.
        initViews();
        initList();
        tabRebateApplication.setChecked(true);
        switchTab(tabRebateApplication);

        // Paired with deleteObserver in onDestroy; update then calls refreshData.
        UserInfoModel.getInstance().addObserver(this);

        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            refreshData();
        });
        refreshData();

        // Runs after the title set above, so for "2" and "3" it overrides that title.
        setViewInfo();
    }

    /**
     * "3" and "2" differ only in the title; any other value keeps the layout's texts and the title
     * set in bindView.
     */
    private void setViewInfo() {
        if ("3".equals(game_type)) {
            setTitle("H5獎勵申請");
            tabRebateApplication.setText("獎勵申請");
            tabRebateGuide.setText("獎勵指南");
            mTvRewardTips.setText("溫馨提示：請儘快申請您的獎勵，避免逾期無法申請！");
        } else if ("2".equals(game_type)) {
            setTitle("折扣遊戲獎勵申請");
            tabRebateApplication.setText("獎勵申請");
            tabRebateGuide.setText("獎勵指南");
            mTvRewardTips.setText("溫馨提示：請儘快申請您的獎勵，避免逾期無法申請！");
        }
    }

    /**
     * The two requests are independent of each other, and both are skipped when no user info is
     * stored.
     */
    private void refreshData(){
        getGameReward();
        getRebateRollData();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only notifications carrying a UserInfoBean trigger a reload; other arguments are
        // ignored.
        if (arg != null && arg instanceof UserInfoBean) {
            refreshData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the observer so the model stops calling update on this destroyed fragment.
        UserInfoModel.getInstance().deleteObserver(this);
    }


    /**
     * 獎勵遊戲列表與指南列表
     */
    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        lRecyclerView.setLayoutManager(layoutManager);

        List<RebateInfoBean> list = new ArrayList<>();
        mAdapter = new BaseRecyclerAdapter<RebateInfoBean>(list, R.layout.item_rebate_game, RebateGameListHolder.class)
                .setTag(R.id.tag_first, this);
        lRecyclerView.setAdapter(mAdapter);

        List<RebateGuideBean> rebateGuideBeanList = new ArrayList<>();
        // Each entry is parsed as title#content with an optional third field. A third field equal
        // to "1" sets the bean's flag, and entries with fewer than two fields are dropped. For
        // example, "A#B#1" gives title A, content B and flag true, while "A#B" gives flag false.
        String[] rebateGuides = _mActivity.getResources().getStringArray(R.array.tips_list_rebate_guide);
        for (int i =0;i<rebateGuides.length;i++) {
            String str = rebateGuides[i];

            // For game_type "2" or "3" the wording is replaced and the entries at indices 3 and 5
            // are skipped, so an eight-entry array yields six guide items.
            if("3".equals(game_type) || "2".equals(game_type)){
                 str = str.replace("儲值回饋","獎勵");

                // H5 折扣游戏  删除3,5
                if(i == 3 || i == 5){
                    continue;
                }
            }
            String[] split = str.split("#");
            if (split.length >= 2) {
                String tipTitle = split[0];
                String tipContent = split[1];
                rebateGuideBeanList.add(new RebateGuideBean(tipTitle, tipContent, split.length > 2 && "1".equals(split[2])));
            }
        }
        RebateGuideAdapter guideAdapter = new RebateGuideAdapter(_mActivity, rebateGuideBeanList);
        listItem.setAdapter(guideAdapter);
    }

    private void initViews() {
        tvApplyRecord = (TextView) findViewById(R.id.tv_apply_record);

        tabRebateApplication = (RadioButton) findViewById(R.id.tab_rebate_application);
        tabRebateGuide = (RadioButton) findViewById(R.id.tab_rebate_guide);

        llRebateApplication = (LinearLayout) findViewById(R.id.ll_rebate_application);
        lRecyclerView = (RecyclerView) findViewById(R.id.lRecyclerView);

        llRebateGuide = (LinearLayout) findViewById(R.id.ll_rebate_guide);
        listItem = (ExpandableLayoutListView) findViewById(R.id.list_item);
        llAdview = (LinearLayout) findViewById(R.id.ll_adview);
        mScrollTextView = (ScrollTextView) findViewById(R.id.ScrollTextView);
        mTvRewardTips = (TextView) findViewById(R.id.tv_reward_tips);

        // The roll banner stays hidden until getRebateRollData receives data.
        llAdview.setVisibility(View.GONE);
    }

    /**
     * Opens ApplyRewardFragment with request code 2111, which onActivityResult matches to reload
     * the reward list.
     */
    public void goApplyReward(RebateInfoBean rebateInfoBean) {
        FragmentHolderActivity.startFragmentForResult(_mActivity, ApplyRewardFragment.newInstance(rebateInfoBean,game_type), 2111);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2111 with ApplyRewardFragment.resultCode comes back from ApplyRewardFragment and reloads
        // only the reward list. The roll data is left untouched.
        if (requestCode == 2111 && resultCode == ApplyRewardFragment.resultCode) {
            getGameReward();
        }
        // 1000 is the request code used by onNoLogin; a successful login reloads both the reward
        // list and the roll data.
        if (requestCode == 1000 && resultCode == LoginFragment.LoginSuccessResultCode) {
            refreshData();
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_apply_new_reward;
    }

    /**
     * Shows the no-data layout when the adapter is empty and hides it otherwise. It is called only
     * after a successful reward list response, right after setData.
     */
    private void setEmptyImage() {
        if (mAdapter != null) {
            layoutNoData.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            ivNoData.setImageResource(R.mipmap.ic_no_rebate);
        }
    }

    /**
     * Flattens the response into one RebateInfoBean per day entry and copies the game fields onto
     * each. Every bean is inserted at index 0, so the final order is reversed: game A with days
     * d1, d2 and game B with d3 give d3, d2, d1. A game with null days adds nothing, and a null
     * list clears the adapter.
     */
    private void setData(List<RewardGameInfoBean> rewardGameInfoBeanList) {
        List<RebateInfoBean> rebateInfoBeanList = new ArrayList<>();
        if (rewardGameInfoBeanList != null) {
            for (RewardGameInfoBean rewardGameInfoBean : rewardGameInfoBeanList) {
                List<RewardGameInfoBean.DaysBean> daysBeen = rewardGameInfoBean.getDays();
                if (daysBeen != null) {
                    for (RewardGameInfoBean.DaysBean daysBean : daysBeen) {
                        RebateInfoBean rebateInfoBean = new RebateInfoBean();

                        rebateInfoBean.setGameicon(rewardGameInfoBean.getGameicon());
                        rebateInfoBean.setGameid(rewardGameInfoBean.getGameid());
                        rebateInfoBean.setGamename(rewardGameInfoBean.getGamename());
                        rebateInfoBean.setLeastAmount(rewardGameInfoBean.getFl_zuidijine());
                        rebateInfoBean.setFl_jiaoseid(rewardGameInfoBean.getFl_jiaoseid());
                        rebateInfoBean.setFl_jiaoseidnote(rewardGameInfoBean.getFl_jiaoseidnote());
                        rebateInfoBean.setXh_username(rewardGameInfoBean.getUsername());
                        rebateInfoBean.setUsershowname(rewardGameInfoBean.getUsershowname());
                        rebateInfoBean.setRechargeTime(String.valueOf(daysBean.getDay()));
                        rebateInfoBean.setRechargeAmount(String.valueOf(daysBean.getTotal()));
                        rebateInfoBean.setJiangli_jilu(rewardGameInfoBean.getJiangli_jilu());
                        rebateInfoBeanList.add(0, rebateInfoBean);
                    }
                }
            }
        }
        // Clearing before adding replaces the rows rather than appending, so repeated refreshes
        // don't duplicate them.
        mAdapter.clear();
        mAdapter.addAll(rebateInfoBeanList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 獲取遊戲獎勵
     */
    private void getGameReward() {

        // Without stored user info, no request is made.
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            HttpApiHelper.getInstance().getGameRewardList(this, userInfoBean.getUsername(), userInfoBean.getToken(), game_type,new DataCallBack() {
                @Override
                public void onData(String data) {

                    // The refresh spinner is stopped in onData, onError and onAfter; the
                    // isRefreshing check means whichever callback runs first ends it.
                    if(mSwipeRefreshLayout!=null && mSwipeRefreshLayout.isRefreshing()){
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    Type type = new TypeToken<BaseBean<List<RewardGameInfoBean>>>() {}.getType();
                    Gson gson = new Gson();
                    BaseBean<List<RewardGameInfoBean>> baseData = gson.fromJson(data, type);
                    // On a failed state the old list stays and the server message is shown.
                    if (baseData.isStateOK()) {
                        setData(baseData.getData());
                        setEmptyImage();

                    } else {
                        UIHelper.showToast(baseData.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if(mSwipeRefreshLayout!=null && mSwipeRefreshLayout.isRefreshing()){
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }


                @Override
                public void onAfter() {
                    super.onAfter();
                    if(mSwipeRefreshLayout!=null && mSwipeRefreshLayout.isRefreshing()){
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onNoLogin() {
                    super.onNoLogin();

                    // Request code 1000 links this to the login branch of onActivityResult.
                    FragmentHolderActivity.startFragmentForResult(_mActivity, new LoginFragment(), 1000);
                }
            });
        }
    }

    /**
     * 跑马灯数据
     */
    private void getRebateRollData() {
        // Hidden first so earlier roll data isn't shown if this request fails or returns nothing.
        // It becomes visible only on an OK state with a non-null list.
        llAdview.setVisibility(View.GONE);
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            HttpApiHelper.getInstance().getRebateRollData(this, userInfoBean.getUsername(), userInfoBean.getToken(), game_type,new DataCallBack() {
                @Override
                public void onData(String data) {
                    Type type = new TypeToken<BaseBean<List<RollDataBean>>>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseBean<List<RollDataBean>> baseData = gson.fromJson(data, type);
                    if (baseData.isStateOK()) {
                        if (baseData.getData() != null) {

                            llAdview.setVisibility(View.VISIBLE);
                            mScrollTextView.setData(baseData.getData());
                        }
                    } else {
                        UIHelper.showToast(baseData.getMsg());
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //统计时长
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        // onPageStart here pairs with onPageEnd in onPause, both keyed by the class name, to time
        // the page.
        MobclickAgent.onEvent(_mActivity, "page_store_feed");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

}
