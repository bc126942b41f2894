/*
 * Lists the user's reward applications for one game type and refreshes them on pull-down. The type
 * string given to newInstance travels through the fragment arguments into bindView. There it picks
 * the title and tip wording, and it is also passed to each request and to the detail screen. The
 * tips header is inflated once but attached to the list only after the first successful reply that
 * carries data, while an empty list shows the no-data image instead. Analytics page timing starts
 * in onResume and ends in onPause.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.base.BaseRecyclerAdapter;
import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.base.BasePresenter;
import com.quavizo.asia.btgame.model.BaseBean;
import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.model.bean.GameRewardDetailInfoBean;
import com.quavizo.asia.btgame.model.bean.UserInfoBean;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;
import com.quavizo.asia.btgame.ui.holder.GameRewardListHolder;
import com.quavizo.asia.btgame.utils.UIHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RewardRecordFragment extends BaseFragment {
    /**
     * The type is kept in the arguments bundle so bindView can read it back.
     */
    public static RewardRecordFragment newInstance(String game_type) {

        RewardRecordFragment fragment = new RewardRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("game_type", game_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.layout_no_data)
    View layoutNoData;
    @BindView(R.id.recyclerView)
    XRecyclerView mLRecyclerView;
    BaseRecyclerAdapter mAdapter;
    @BindView(R.id.rootView)
    LinearLayout mRootView;
    private View mHeadView;
    /**
     * Guards against adding the same header view more than once across refreshes.
     */
    private boolean isAddHeaderView = false;

    private TextView mTvRewardTips1, mTvRewardTips2, mTvRewardTips3;
    String game_type;
    @Override
    protected String getBaseFragmentTag() {
        return "儲值回饋申請明細";
    }
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @BindView(R.id.iv_no_data)
    ImageView iv_no_data;

    @OnClick(R.id.iv_kefu)
    public void goToKefu() {
        goToNewKefu();
    }

    @Override
    public void bindView(final Bundle savedInstanceState) {

        // initList must run before the tip text is rewritten below, because it creates the three
        // tip views.
        game_type = getArguments().getString("game_type");
        initActionBackBarAndTitle("儲值回饋申請明細");
        initList();
        getGameRewardDetail();
        // Types 1, 2 and 3 get their own titles; any other value keeps the default title set
        // above.
        switch (game_type) {
            case "1":
                setTitle("BT儲值回饋申請明細");
                break;
            case "2":
                setTitle("折扣遊戲申請明細");
                break;
            case "3":
                setTitle("H5獎勵申請明細");
                break;
        }
        // For types 2 and 3 the phrase 儲值回饋 in each tip becomes 獎勵, and type 1 keeps the original
        // wording.
        if ("3".equals(game_type) || "2".equals(game_type)) {
            mTvRewardTips1.setText(mTvRewardTips1.getText().toString().replace("儲值回饋", "獎勵"));
            mTvRewardTips2.setText(mTvRewardTips2.getText().toString().replace("儲值回饋", "獎勵"));
            mTvRewardTips3.setText(mTvRewardTips3.getText().toString().replace("儲值回饋", "獎勵"));
        }
    }

    private void initList() {

        // Passing mRootView with attachToRoot false gives the header proper layout params without
        // adding it to the root.
        mHeadView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_rebate_tips, mRootView, false);
        mTvRewardTips1 = (TextView) mHeadView.findViewById(R.id.tv_reward_tips_1);
        mTvRewardTips2 = (TextView) mHeadView.findViewById(R.id.tv_reward_tips_2);
        mTvRewardTips3 = (TextView) mHeadView.findViewById(R.id.tv_reward_tips_3);

        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mLRecyclerView.setLayoutManager(layoutManager);
        List<GameRewardDetailInfoBean> list = new ArrayList<>();
        // The adapter starts empty and stores this fragment under the tag_first key.
        mAdapter = new BaseRecyclerAdapter<GameRewardDetailInfoBean>(list, R.layout.item_game_reward, GameRewardListHolder.class).setTag(R.id.tag_first, this);

        if (mAdapter != null) {
            mLRecyclerView.setAdapter(mAdapter);
            mLRecyclerView.setRefreshProgressStyle(3);
            mLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
            // Only pull-to-refresh is used; load more is turned off and onLoadMore does nothing.
            mLRecyclerView.setLoadingMoreEnabled(false);

            mLRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    getGameRewardDetail();
                }

                @Override
                public void onLoadMore() {

                }
            });

        }

    }

    /**
     * Opens the detail screen for one game id, passing false and the current game type.
     */
    public void goGameRewardDetail(String gameid){
        start(GameRewardDetailFragment.newInstance(false,gameid,game_type));
    }
    private void setEmptyImage() {
        // The adapter's item count does not include the list header, so a refresh with no records
        // shows the no-record image.
        if (mAdapter.getItemCount() == 0) {
            layoutNoData.setVisibility(View.VISIBLE);
            iv_no_data.setImageResource(R.mipmap.ic_no_record);
        } else {
            layoutNoData.setVisibility(View.GONE);
        }
    }
    @Override
    public int getContentLayout() {
        return R.layout.fragment_reward_record;
    }

    public void getGameRewardDetail() {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        // With no stored user info no request is sent and the list stays as it was.
        if (userInfoBean != null) {
            HttpApiHelper.getInstance().getGameRewardDetail(this, userInfoBean.getUsername(), userInfoBean.getToken(),null,game_type,
                    new DataCallBack() {
                        @Override
                        public void onData(String data) {
                            Type type = new TypeToken<BaseBean<List<GameRewardDetailInfoBean>>>() {
                            }.getType();
                            Gson gson = new Gson();
                            BaseBean<List<GameRewardDetailInfoBean>> resultInfo = gson.fromJson(data, type);
                            if (resultInfo.isStateOK()){
                                if (mAdapter == null) {
                                    return;
                                }
                                // The list is cleared before it is refilled, so an OK reply with
                                // null data leaves it empty and the no-data view appears.
                                mAdapter.clear();
                                if (resultInfo.getData()!=null){
                                    mAdapter.addAll(resultInfo.getData());
                                    if (!isAddHeaderView) {
                                        mLRecyclerView.addHeaderView(mHeadView);
                                        isAddHeaderView = true;
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                                setEmptyImage();
                            }else {
                                UIHelper.showToast(resultInfo.getMsg());
                            }
                        }
                        @Override
                        public void onAfter() {
                            super.onAfter();
                            // Stops the pull-to-refresh indicator in onAfter, outside the success
                            // and failure branches.
                            mLRecyclerView.refreshComplete();
                        }
                    });

        }
    }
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
