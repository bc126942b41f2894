/*
 * Shows a form for applying for a recharge reward for one game, prefilled from a RebateInfoBean
 * and a game_type string passed as arguments. bindView reads the arguments, finds the views, fills
 * them in setValueView and sets the title from game_type. A dialog lists earlier records from the
 * bean, and picking one copies its server, role name and role id into the form. commit validates
 * the form and applyGameReward posts it with the current user's username and token. On success the
 * form is cleared and GameRewardDetailFragment opens for a result; a matching result sets the
 * activity result and closes this page.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.base.BaseRecyclerAdapter;
import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.MainActivity;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.base.BasePresenter;
import com.quavizo.asia.btgame.model.BaseBean;
import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.model.bean.RebateInfoBean;
import com.quavizo.asia.btgame.model.bean.RewardGameInfoBean;
import com.quavizo.asia.btgame.model.bean.UserInfoBean;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;
import com.quavizo.asia.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.asia.btgame.ui.holder.ChooseServerHolder;
import com.quavizo.asia.btgame.utils.UIHelper;
import com.quavizo.asia.btgame.utils.utilcode.ScreenUtils;
import com.quavizo.asia.btgame.utils.utilcode.SizeUtils;
import com.quavizo.asia.btgame.widget.CommonDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 申请游戏奖励
 */
public class ApplyRewardFragment extends BaseFragment implements Observer {

    /**
     * View references filled by initViews; the names are kept as they are, so ivRechargeTime is a
     * TextView holding the recharge time and etRoldId is the role id input.
     */
    private TextView tvApplyRecord;
    private LinearLayout llChooseGame;
    private TextView tvGameName;
    private ImageView ivChooseGame;
    private TextView tvBtAccount;
    private LinearLayout llChooseTime;
    private TextView ivRechargeTime;
    private ImageView ivChooseTime;
    private TextView tvTimeNote;
    private EditText etAmount;
    private ImageView ivClosed;
    private TextView tvMaxAmount;
    private EditText etGameServer;
    private TextView tvHistory;
    private EditText etRoleName;
    private TableRow llRoleId;
    private TextView tvRoleId;
    private EditText etRoldId;
    private RelativeLayout llExtentsInfo;
    private TextView tvExtentsInfo;
    private EditText etExtentsInfo;
    private Button btnCommit;
    private ImageView mIvArrowDown;
    private LinearLayout mLlMaxAmount;

    /**
     * Source of every prefilled value and of the ids sent on commit; when it is null,
     * setValueView, commit and showChooseServerDialog all do nothing.
     */
    RebateInfoBean rebateInfoBean;

    /**
     * The dialog, its list and its adapter are built on the first showChooseServerDialog call and
     * reused afterwards; only the adapter's items are replaced on each show.
     */
    CommonDialog chooseServerDialog;
    RecyclerView chooseServerRecyclerView;
    BaseRecyclerAdapter chooseServerAdapter;

    /**
     * Record last picked in the server dialog; it is set on item click and reset to null by
     * clearViewStatus after a successful submit.
     */
    RewardGameInfoBean.JiangliJiluBean jiangliJiluBean;

    /**
     * Values "1", "2" and "3" pick the page title; the same string is passed to the record list,
     * the apply request and the detail page.
     */
    String game_type;

    /**
     * Both values go into the arguments bundle under the keys that bindView reads back, so they
     * are restored with the fragment.
     */
    public static ApplyRewardFragment newInstance(RebateInfoBean rebateInfoBean, String game_type) {
        ApplyRewardFragment fragment = new ApplyRewardFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("rebateInfoBean", rebateInfoBean);
        bundle.putString("game_type", game_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getBaseFragmentTag() {
        return "儲值回饋申請頁面";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Order matters: initViews must run before setValueView writes into the views, and the
     * observer added here is removed in onDestroy.
     */
    @Override
    public void bindView(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        // When hosted directly in MainActivity, the title bar is set up with the extra false flag;
        // in any other host the one-argument form is used.
        if (_mActivity instanceof MainActivity) {
            initActionBackBarAndTitle("儲值回饋申請", false);
        } else {
            initActionBackBarAndTitle("儲值回饋申請");
        }

        if (getArguments() != null) {
            rebateInfoBean = (RebateInfoBean) getArguments().getSerializable("rebateInfoBean");
            game_type = getArguments().getString("game_type");
        }
        initViews();
        UserInfoModel.getInstance().addObserver(this);
        setValueView();
        initData();

        // Replaces the title set above for the three known types; any other value keeps "儲值回饋申請".
        switch (game_type) {
            case "1":
                setTitle("BT儲值回饋申請");
                break;
            case "2":
                setTitle("折扣遊戲獎勵申請");
                break;
            case "3":
                setTitle("H5獎勵申請");
                break;
        }
    }

    private void initData() {

    }

    @OnClick(R.id.tv_history)
    public void chooseServer() {
        showChooseServerDialog();
    }

    /**
     * Goes through start, so the record page is opened for a result with requestCode.
     */
    @OnClick(R.id.tv_apply_record)
    public void rewardRecord() {
        start(RewardRecordFragment.newInstance(game_type));
    }

    /**
     * Checks run in this order: amount not empty, amount not above the recharge amount, server not
     * empty, role name not empty; the first failure shows a toast and stops.
     */
    @OnClick(R.id.btn_commit)
    public void commit() {
        if (rebateInfoBean != null) {

            String xh_username = rebateInfoBean.getXh_username();

            String amount = etAmount.getText().toString().trim();
            if (TextUtils.isEmpty(amount)) {
                UIHelper.showToast("請輸入儲值金額");
                return;
            }

            String rechargeAmount = rebateInfoBean.getRechargeAmount();
            // Example: amount "150" with rechargeAmount "100" shows "金額不可超過100元" and returns. If
            // either value cannot be parsed, the exception is only printed and the submit goes on
            // without this limit check.
            try {
                if (Double.parseDouble(amount) > Double.parseDouble(rechargeAmount)) {
                    UIHelper.showToast("金額不可超過" + rechargeAmount + "元");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String game_server = etGameServer.getText().toString().trim();
            if (TextUtils.isEmpty(game_server)) {
                UIHelper.showToast("請輸入遊戲區服");
                return;
            }

            String role_name = etRoleName.getText().toString().trim();
            if (TextUtils.isEmpty(role_name)) {
                UIHelper.showToast("請輸入角色名");
                return;
            }

            // Extra info and role id are not checked and may be sent as empty strings.
            String extents_info = etExtentsInfo.getText().toString().trim();
            String role_id = etRoldId.getText().toString().trim();

            // Game id and recharge day come from the bean, not from the form, so the shown
            // recharge time cannot be changed on this page.
            String gameid = rebateInfoBean.getGameid();
            String day = rebateInfoBean.getRechargeTime();

            applyGameReward(gameid,
                    day,
                    amount,
                    game_server,
                    role_name,
                    role_id,
                    extents_info,
                    xh_username);
        }
    }

    @OnClick(R.id.iv_closed)
    public void clearAmount() {
        String amount = etAmount.getText().toString().trim();
        if (!TextUtils.isEmpty(amount)) {
            etAmount.getText().clear();
        }
    }

    /**
     * The amount field starts at the full recharge amount with the cursor at its end, and the same
     * value is shown as the maximum.
     */
    private void setValueView() {
        if (rebateInfoBean != null) {
            tvGameName.setText(rebateInfoBean.getGamename());
            ivRechargeTime.setText(rebateInfoBean.getRechargeTime());
            tvBtAccount.setText(rebateInfoBean.getUsershowname());
            etAmount.setText(rebateInfoBean.getRechargeAmount());
            etAmount.setSelection(etAmount.getText().toString().length());

            tvMaxAmount.setText(rebateInfoBean.getRechargeAmount());
            mLlMaxAmount.setVisibility(View.VISIBLE);

            // The role id row appears only when fl_jiaoseid is non-empty; that text becomes the
            // row label and fl_jiaoseidnote becomes the input hint.
            if (!TextUtils.isEmpty(rebateInfoBean.getFl_jiaoseid())) {
                llRoleId.setVisibility(View.VISIBLE);
                tvRoleId.setText(rebateInfoBean.getFl_jiaoseid());
                etRoldId.setHint(rebateInfoBean.getFl_jiaoseidnote());
            }

            // The colour only marks whether records exist; an empty but non-null list still opens
            // an empty dialog.
            if (rebateInfoBean.getJiangli_jilu() != null && rebateInfoBean.getJiangli_jilu().size() != 0) {
                tvHistory.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorPrimary));
            } else {
                tvHistory.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_999999));
            }
        }
    }

    /**
     * Removes the observer added in bindView, so UserInfoModel no longer holds this fragment after
     * it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        UserInfoModel.getInstance().deleteObserver(this);
    }

    /**
     * Called by UserInfoModel when it notifies observers; it only reads the current user through
     * setUserInfo and does not change any view.
     */
    @Override
    public void update(Observable observable, Object o) {
        setUserInfo();
    }

    private void setUserInfo() {
        UserInfoModel.getInstance().getUserInfo();
    }

    /**
     * All ids come from fragment_apply_reward; this must run before any other method here reads
     * these fields.
     */
    private void initViews() {
        tvApplyRecord = (TextView) findViewById(R.id.tv_apply_record);
        llChooseGame = (LinearLayout) findViewById(R.id.ll_choose_game);
        tvGameName = (TextView) findViewById(R.id.tv_game_name);
        ivChooseGame = (ImageView) findViewById(R.id.iv_choose_game);
        tvBtAccount = (TextView) findViewById(R.id.tv_bt_account);
        llChooseTime = (LinearLayout) findViewById(R.id.ll_choose_time);
        ivRechargeTime = (TextView) findViewById(R.id.iv_recharge_time);
        ivChooseTime = (ImageView) findViewById(R.id.iv_choose_time);
        tvTimeNote = (TextView) findViewById(R.id.tv_time_note);
        etAmount = (EditText) findViewById(R.id.et_amount);
        ivClosed = (ImageView) findViewById(R.id.iv_closed);
        tvMaxAmount = (TextView) findViewById(R.id.tv_max_amount);
        etGameServer = (EditText) findViewById(R.id.et_game_server);
        tvHistory = (TextView) findViewById(R.id.tv_history);
        etRoleName = (EditText) findViewById(R.id.et_role_name);
        llRoleId = (TableRow) findViewById(R.id.ll_role_id);
        tvRoleId = (TextView) findViewById(R.id.tv_role_id);
        etRoldId = (EditText) findViewById(R.id.et_rold_id);
        llExtentsInfo = (RelativeLayout) findViewById(R.id.ll_extents_info);
        tvExtentsInfo = (TextView) findViewById(R.id.tv_extents_info);
        etExtentsInfo = (EditText) findViewById(R.id.et_extents_info);
        btnCommit = (Button) findViewById(R.id.btn_commit);
        mIvArrowDown = (ImageView) findViewById(R.id.iv_arrow_down);
        mLlMaxAmount = (LinearLayout) findViewById(R.id.ll_max_amount);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_apply_reward;
    }

    /**
     * requestCode is used for both the record page and the detail page; onFragmentResult acts only
     * when the child returns resultCode with it.
     */
    public static final int requestCode = 2000;
    public static final int resultCode = 2001;

    /**
     * Inside MainActivity the target opens in a separate FragmentHolderActivity for a result;
     * otherwise it is pushed onto this fragment stack with startForResult.
     */
    public void start(SupportFragment toFragment) {
        if (_mActivity instanceof MainActivity) {
            FragmentHolderActivity.startFragmentForResult(_mActivity, toFragment, requestCode);
        } else {
            super.startForResult(toFragment, requestCode);
        }
    }

    /**
     * Only the pair 2000/2001 is handled: the hosting activity's result is set to 2001 so its own
     * caller sees the success, then this page is popped.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == ApplyRewardFragment.requestCode && resultCode == ApplyRewardFragment.resultCode) {
            _mActivity.setResult(ApplyRewardFragment.resultCode);
            pop();
        }
    }

    /**
     * Returns without a request when no user info is available; otherwise it sends the user's
     * username and token, the form values and game_type.
     */
    public void applyGameReward(String gameid, String day, String amount,
                                String game_server, String role_name, String role_id, String extents_info, String xh_username) {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean == null) return;
        HttpApiHelper.getInstance().applyGameReward(this,
                userInfoBean.getUsername(),
                userInfoBean.getToken(),
                gameid,
                day,
                amount,
                game_server,
                role_name,
                role_id,
                extents_info,
                xh_username,
                game_type,
                new DataCallBack() {
                    @Override
                    public void onData(String data) {
                        // The response is parsed as BaseBean<IDInfo>; the new record id is read
                        // only when the state is OK and data is present, otherwise the server
                        // message is shown.
                        Type type = new TypeToken<BaseBean<IDInfo>>() {
                        }.getType();
                        Gson gson = new Gson();
                        BaseBean<IDInfo> model = gson.fromJson(data, type);
                        if (model.isStateOK() && model.getData() != null) {
                            String id = model.getData().getId();

                            // Fields are cleared before navigating, so returning to this page
                            // shows an empty server, role and extra-info form while the amount
                            // stays.
                            clearViewStatus();
                            // Calls startForResult directly instead of start, so the detail page
                            // is always pushed onto this fragment stack whatever the host
                            // activity.
                            startForResult(GameRewardDetailFragment.newInstance(true, id, game_type), ApplyRewardFragment.requestCode);
                        } else {
                            UIHelper.showToast(model.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable err) {
                        // Errors are left to the default DataCallBack handling; no toast is shown
                        // here.
                        super.onError(err);
                    }
                });
    }

    /**
     * The amount field is left as it is; only the server, role name, role id and extra-info inputs
     * and the picked record are reset.
     */
    private void clearViewStatus() {
        etGameServer.getText().clear();
        etRoleName.getText().clear();
        etRoldId.getText().clear();
        etExtentsInfo.getText().clear();
        jiangliJiluBean = null;
    }

    /**
     * Returns when there is no bean or the record list is null; the dialog width is the screen
     * width minus 12dp, centred.
     */
    private void showChooseServerDialog() {
        if (rebateInfoBean == null || rebateInfoBean.getJiangli_jilu() == null) {
            return;
        }
        if (chooseServerDialog == null) {
            chooseServerDialog = new CommonDialog(_mActivity,
                    LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_list, null),
                    ScreenUtils.getScreenWidth(_mActivity) - SizeUtils.dp2px(_mActivity, 12),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);

            TextView tvTitle = (TextView) chooseServerDialog.findViewById(R.id.tv_title);
            tvTitle.setText("請選擇遊戲區服");

            chooseServerRecyclerView = (RecyclerView) chooseServerDialog.findViewById(R.id.recyclerView);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(_mActivity);
            chooseServerRecyclerView.setLayoutManager(mLayoutManager);

            final List<RewardGameInfoBean.JiangliJiluBean> list = new ArrayList<>();
            // The game name is stored under tag_first on the adapter so ChooseServerHolder can use
            // it for each row.
            chooseServerAdapter = new BaseRecyclerAdapter<>(list, R.layout.item_server_list, ChooseServerHolder.class)
                    .setTag(R.id.tag_first, rebateInfoBean.getGamename());
            chooseServerRecyclerView.setAdapter(chooseServerAdapter);
            // Only a JiangliJiluBean fills the form; the dialog is dismissed after any click, and
            // the cursors are moved to the end of the filled text.
            chooseServerAdapter.setmOnItemClickListener((view, position, data) -> {
                if (data != null && data instanceof RewardGameInfoBean.JiangliJiluBean) {

                    jiangliJiluBean = (RewardGameInfoBean.JiangliJiluBean) data;

                    etGameServer.setText(jiangliJiluBean.getYouxiqufu());
                    etRoleName.setText(jiangliJiluBean.getJueseming());
                    etRoleName.setSelection(etRoleName.getText().length());
                    etRoldId.setText(jiangliJiluBean.getJueseid());
                    etRoldId.setSelection(etRoldId.getText().length());
                }
                if (chooseServerDialog != null && chooseServerDialog.isShowing()) {
                    chooseServerDialog.dismiss();
                }
            });
        }

        // The list is refilled on every show, so it follows the bean's current records.
        chooseServerAdapter.clear();
        chooseServerAdapter.addAll(rebateInfoBean.getJiangli_jilu());
        chooseServerAdapter.notifyDataSetChanged();

        chooseServerDialog.show();
    }

    /**
     * Gson target for the data part of the apply response; only the id is read.
     */
    class IDInfo {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * The page name sent to MobclickAgent at start here matches the one sent at end in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    class TrumpetBean {
        private String uid;
        private String username;
        private String amount;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
