/*
 * Shows the logged-in user's invite figures (a people count and a gold sum) and lets them share an
 * invite link from a dialog at the bottom of the screen. bindView reads the optional game id,
 * subscribes to the shared user model and requests the invite data. The response is stored through
 * setViewData, and sharing is refused until that stored data exists. Notifications from the model
 * drive the rest: a user object reloads the figures, and an Integer counts as a finished share
 * that may return the game id to the caller and close the screen.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.base.BasePresenter;
import com.quavizo.asia.btgame.model.BaseBean;
import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.model.bean.InviteInfoBean;
import com.quavizo.asia.btgame.model.bean.UserInfoBean;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;
import com.quavizo.asia.btgame.utils.UIHelper;
import com.quavizo.asia.btgame.utils.Utils;
import com.quavizo.asia.btgame.utils.utilcode.ScreenUtils;
import com.quavizo.asia.btgame.widget.CommonDialog;

import java.lang.reflect.Type;
import java.util.Observable;
import java.util.Observer;

public class InviteFriendsFragment extends BaseFragment implements Observer {
    @BindView(R.id.tv_count_people)
    TextView tvCountPeople;
    @BindView(R.id.tv_sum_gold)
    TextView tvSumGold;

    /**
     * Set from the arguments in bindView; when it is null or empty, onShareSuccess leaves the
     * screen open instead of returning a result.
     */
    private String gameid;

    @Override
    protected String getBaseFragmentTag() {
        return "邀請好友";
    }

    /**
     * The game id travels in the argument bundle so that bindView can read it back, even after the
     * fragment is re-created.
     */
    public static InviteFriendsFragment newInstance(String gameid) {
        InviteFriendsFragment fragment = new InviteFriendsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gameid", gameid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @OnClick(R.id.btn_invite_friends)
    public void inviteFriends() {
        // Both buttons need a logged-in user; when checkLogin returns false, nothing else happens
        // here.
        if (checkLogin()) {
            showShareDLG();
        }
    }

    @OnClick(R.id.tv_reward_detail)
    public void rewardDetail() {
        if (checkLogin()) {
            start(OrderRecordFragment.newInstance(OrderRecordFragment.TAB_GOLD));
        }
    }


    @Override
    public void bindView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            gameid = getArguments().getString("gameid");
        }
        setImmersiveStatusBar(true);
        initActionBackBarAndTitle("");

        // This is paired with deleteObserver in onDestroy; without the removal, the singleton
        // model would keep a reference to the destroyed fragment and keep notifying it.
        UserInfoModel.getInstance().addObserver(this);

        getInviteData();
    }

    public void setViewData(InviteInfoBean inviteInfoBean) {
        // The stored bean is the one that showShareDLG checks, so a null argument leaves both the
        // labels and the share gate unchanged.
        if (inviteInfoBean != null) {
            this.inviteInfoBean = inviteInfoBean;
            tvCountPeople.setText(inviteInfoBean.getCount());
            tvSumGold.setText(inviteInfoBean.getSum());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserInfoModel.getInstance().deleteObserver(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_invite_friends;
    }


    @Override
    public void update(Observable o, Object arg) {
        // Notifications are dispatched by the type of the argument: a UserInfoBean reloads the
        // invite figures, an Integer signals a completed share, and any other argument is ignored.
        if (arg instanceof UserInfoBean) {
            getInviteData();
        }
        if (arg instanceof Integer) {
            onShareSuccess();
        }
    }

    private void getInviteData() {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        // With no logged-in user, no request is made and the labels keep their layout values.
        if (userInfoBean != null) {
            HttpApiHelper.getInstance().getInviteData(this, userInfoBean.getUsername(), userInfoBean.getToken(), new DataCallBack() {
                @Override
                public void onData(String json) {
                    Type listType = new TypeToken<BaseBean<InviteInfoBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseBean<InviteInfoBean> data = gson.fromJson(json, listType);
                    // Only a success state with a non-null payload updates the view; otherwise the
                    // server's message is shown as a toast.
                    if (data.isStateOK() && data.getData() != null) {
                        setViewData(data.getData());
                    } else {
                        UIHelper.showToast(data.getMsg());
                    }
                }
            });
        }
    }

    @Override
    protected void onShareSuccess() {
        super.onShareSuccess();
        // A share closes this screen only when the screen was opened for a game; the caller then
        // receives result code 2 with the game id in the bundle.
        if (!TextUtils.isEmpty(gameid)) {
            Bundle bundle = new Bundle();
            bundle.putString("gameid", gameid);
            setFragmentResult(2, bundle);
            pop();
        }
    }

    /**
     * Built on the first share tap and reused afterwards, so its views and listeners are set up
     * only once.
     */
    Dialog shareDlg = null;

    private void showShareDLG() {
        if (inviteInfoBean == null) {
            UIHelper.showToast("數據異常");
            return;
        }
        if (shareDlg == null) {
            shareDlg = new CommonDialog(_mActivity,
                    LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_me_share,
                            null), ScreenUtils.getScreenWidth(_mActivity),
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            shareDlg.setCancelable(true);
            shareDlg.setCanceledOnTouchOutside(true);

            TextView tvUrl = (TextView) shareDlg.findViewById(R.id.tvUrl);
            // The label keeps the URL from the data that existed when the dialog was first built,
            // while the copy action reads inviteInfoBean at the moment of the click.
            tvUrl.setText(inviteInfoBean.getInvite_info().getUrl());
            tvUrl.setOnClickListener(v -> {
                Utils.copyString(_mActivity, inviteInfoBean.getInvite_info().getUrl());
                UIHelper.showToast("鏈接已複製到剪貼板。");
                shareDlg.dismiss();
            });

            shareDlg.findViewById(R.id.ivClose).setOnClickListener(v -> shareDlg.dismiss());
        }
        shareDlg.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page timing started here is ended by onPageEnd in onPause, so each visible period is
        // reported once.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onEvent(_mActivity, "page_invited");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
