/*
 * Shows the signed-in user's gift cards in a RecyclerView. bindView sets up the toolbar and an
 * empty adapter bound to MyGiftHolder, then requests all gift records. The reply is parsed into
 * BaseBean<GiftInfo>, and its card list is appended to the adapter. After each reply, successful
 * or not, the empty-state layout is toggled by the adapter's item count. The fragment also puts
 * itself on the adapter as a tag, forwards game-detail requests with a fixed game type, and offers
 * a reusable first-charge usage dialog.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.base.BaseRecyclerAdapter;
import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.base.BasePresenter;
import com.quavizo.asia.btgame.model.BaseBean;
import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.model.bean.CardInfoBean;
import com.quavizo.asia.btgame.model.bean.UserInfoBean;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;
import com.quavizo.asia.btgame.ui.holder.MyGiftHolder;
import com.quavizo.asia.btgame.ui.inter.OnGameDetail;
import com.quavizo.asia.btgame.utils.UIHelper;
import com.quavizo.asia.btgame.utils.utilcode.ScreenUtils;
import com.quavizo.asia.btgame.widget.CommonDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的禮包
 */
public class MyGiftFragment extends BaseFragment implements OnGameDetail {

    public static final int TAB_BT_Gift = 1;


    @BindView(R.id.layout_no_data)
    View layoutNoData;
    @BindView(R.id.iv_no_data)
    ImageView iv_no_data;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Raw adapter of CardInfoBean rows, created empty in initList and filled by the
     * getAllGiftRecord callback.
     */
    private BaseRecyclerAdapter mAdapter;


    /**
     * Created on the first showFirstChargeUsageDialog call and reused after that. The four
     * TextViews below belong to it and stay null until then.
     */
    private CommonDialog firstChargeUsageDialog;
    private TextView mTvText1;
    private TextView mTvText3;
    private TextView mTvButton;
    private TextView mTvTextTips;


    public static MyGiftFragment newInstance() {
        MyGiftFragment fragment = new MyGiftFragment();
        return fragment;
    }

    @Override
    protected String getBaseFragmentTag() {
        return "我的禮包";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        initActionBackBarAndTitle("我的禮包");
        // Order matters: initList must create the adapter before getAllGiftRecord, whose callback
        // adds to it.
        initViews();
        initList();
        getAllGiftRecord();
    }

    private void initViews() {
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(layoutManager);

        List<CardInfoBean> list = new ArrayList<>();
        mAdapter = new BaseRecyclerAdapter<>(list, R.layout.item_my_gift, MyGiftHolder.class);
        // The fragment is attached to the adapter under tag_first, making this OnGameDetail
        // implementation reachable from the adapter side.
        mAdapter.setTag(R.id.tag_first, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void goGameDetail(String gameid) {
        // The one-argument form always passes game type "1" to the two-argument goGameDetail.
        String game_type = "1";
        goGameDetail(gameid,game_type);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_my_gift;
    }

    /**
     * Shows the no-data layout with the gift image when the adapter is empty and hides it
     * otherwise. A null adapter leaves the layout unchanged.
     */
    private void setEmptyImage(BaseRecyclerAdapter mAdapter) {
        if (mAdapter == null) {
            return;
        }
        if (mAdapter.getItemCount() == 0) {
            layoutNoData.setVisibility(View.VISIBLE);
            iv_no_data.setImageResource(R.mipmap.ic_no_my_gift);
        } else {
            layoutNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Public entry that builds the dialog once, at screen width and wrap-content height, centered.
     */
    public void showFirstChargeUsageDialog(String username, String gamename, String total) {
        if (firstChargeUsageDialog == null) {
            firstChargeUsageDialog = new CommonDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_game_first_charge_3, null), ScreenUtils.getScreenWidth(_mActivity), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            mTvText1 = (TextView) firstChargeUsageDialog.findViewById(R.id.tv_text_1);
            mTvText3 = (TextView) firstChargeUsageDialog.findViewById(R.id.tv_text_3);
            mTvTextTips = (TextView) firstChargeUsageDialog.findViewById(R.id.tv_text_tips);
            mTvButton = (TextView) firstChargeUsageDialog.findViewById(R.id.tv_button);
            // The button only dismisses the dialog and does not clear it, so the same instance is
            // shown again next time.
            mTvButton.setOnClickListener(v -> {
                if (firstChargeUsageDialog != null && firstChargeUsageDialog.isShowing()) {
                    firstChargeUsageDialog.dismiss();
                }
            });
        }

        // The texts are set from format strings on every call, so a reopened dialog shows the
        // latest arguments. The first string takes username, gamename and total; the other two
        // take gamename only.
        mTvText1.setText(getResources().getString(R.string.string_first_charge_list_1, username, gamename, total));
        mTvText3.setText(getResources().getString(R.string.string_first_charge_list_3, gamename));
        mTvTextTips.setText(getResources().getString(R.string.string_first_charge_list_tip, gamename));
        firstChargeUsageDialog.show();
    }


    private void getAllGiftRecord() {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        // With no stored user no request is made, and the empty-state view is never updated.
        if (userInfoBean != null) {
            HttpApiHelper.getInstance().getAllGiftRecord(this, userInfoBean.getUsername(), userInfoBean.getToken()
                    , new DataCallBack() {
                        @Override
                        public void onData(String json) {
                            Type listType = new TypeToken<BaseBean<GiftInfo>>() {
                            }.getType();
                            Gson gson = new Gson();
                            BaseBean<GiftInfo> data = gson.fromJson(json, listType);
                            // Cards are appended to what the adapter already holds. A null list is
                            // skipped, which leaves the adapter empty so setEmptyImage shows the
                            // no-data image.
                            if (data.isStateOK()) {
                                GiftInfo giftInfo = data.getData();
                                if (giftInfo.getBt_card_list() != null) {
                                    mAdapter.addAll(giftInfo.getBt_card_list());
                                }
                            } else {
                                UIHelper.showToast(data.getMsg());
                            }
                            setEmptyImage(mAdapter);
                        }
                    });

        }
    }

    /**
     * Shape of the data object in the gift-record reply. Gson fills bt_card_list by matching the
     * field name.
     */
    class GiftInfo {
        List<CardInfoBean> bt_card_list;

        public List<CardInfoBean> getBt_card_list() {
            return bt_card_list;
        }

        public void setBt_card_list(List<CardInfoBean> bt_card_list) {
            this.bt_card_list = bt_card_list;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        // Besides page timing, each resume also logs the page_mycard event.
        MobclickAgent.onEvent(_mActivity, "page_mycard");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }
}
