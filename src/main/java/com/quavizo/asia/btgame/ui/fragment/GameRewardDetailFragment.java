/*
 * Shows the details of one reward application, loaded from the server by id and game type, and
 * lets the user ask for a rebate check on a rejected application. bindView reads the arguments,
 * binds the views and sends the detail request. The request's callback passes the parsed detail to
 * setViewValue, which fills the rows, stores the detail and picks rebateType from the check status
 * and the age of the application. A click on the status button reads rebateType and opens the
 * warning dialog, the check form or the submitted-check dialog. A successful submission reloads
 * the detail, so setViewValue runs again and refreshes the button.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.quavizo.asia.btgame.utils.UIHelper;
import com.quavizo.asia.btgame.utils.Utils;
import com.quavizo.asia.btgame.utils.utilcode.RegularUtils;
import com.quavizo.asia.btgame.utils.utilcode.ScreenUtils;
import com.quavizo.asia.btgame.utils.utilcode.SizeUtils;
import com.quavizo.asia.btgame.widget.CommonDialog;

import java.lang.reflect.Type;

public class GameRewardDetailFragment extends BaseFragment {

    private Button btnBack;
    private Button btnContactKefu;

    private EditText mEtQuestionDescription, mEtEmail;
    private TextView mTvQuestionDescription, mTvRebateStatus, mTvEmail, mTvCommit, mTvCancel, mTvMark;
    private LinearLayout mLlRebateStatus, mLlTwoButtons, mFlStatusCheck;
    private FrameLayout mFlFanliStatusCheck, mFlStatusBack;
    private ImageView mTvFanliStatusImg;
    private TextView mTvFanliStatusTxt, mTvRebateBackStatus;
    private View rlRoleId;
    private TextView mTvGotIt;
    private FrameLayout flRewardTips;
    private TextView mTvRewardTips1, mTvRewardTips2, mTvRewardTips3, mTvStatusTips1, mTvStatusTips2,
            mTvRewardSuccessTips1, mTvRewardSuccessTips2, mTvRewardSuccessTips3;
    private CommonDialog rebateConfirmDialog1, rebateConfirmDialog2, warmDialog;


    private LinearLayout flApplySuccess;
    private TextView tvActivityName, tvAccount, tvPayTotal, tvGameTime, tvServer, tvRoleName, tvSrtRoleId,
            tvRoleId, tvApplyTime;
    private FrameLayout mFlFaliStatus;
    /**
     * Application id sent with both the detail request and the check submission; set from the
     * arguments in bindView.
     */
    private String id;
    /**
     * Game type as a string: "1", "2" or "3" picks the title, and "2" and "3" also reword the
     * tips. It is sent with the detail request and passed on to the reward record list.
     */
    private String game_type;
    /**
     * Chooses the layout: true shows the applied detail and the two buttons, false shows the
     * rejection reason, the tips and the check status.
     */
    private boolean isApplySuccess;


    @Override
    protected String getBaseFragmentTag() {
        return "申請記錄詳情頁";
    }

    /**
     * Packs the three values under the same keys that bindView reads back, so they return through
     * getArguments() when the fragment is recreated.
     */
    public static GameRewardDetailFragment newInstance(boolean isApplySuccess, String id, String game_type) {

        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("game_type", game_type);
        args.putBoolean("isApplySuccess", isApplySuccess);
        GameRewardDetailFragment fragment = new GameRewardDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns no presenter; the requests here go straight through HttpApiHelper.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @OnClick(R.id.btn_back)
    public void back() {
        pop();
    }

    @OnClick(R.id.btn_contact_kefu)
    public void toKefu() {

        // Only an applied detail opens the reward record list for the same game type; for a
        // rejected one this button does nothing.
        if (isApplySuccess) {
            start(RewardRecordFragment.newInstance(game_type));
        }

    }

    @Override
    public void pop() {
        // ApplyRewardFragment.resultCode goes to the activity when this is the first fragment, and
        // to the previous fragment otherwise. It must be set before super.pop() removes this
        // fragment.
        if (getPreFragment() == null) {
            _mActivity.setResult(ApplyRewardFragment.resultCode);
        } else {
            setFragmentResult(ApplyRewardFragment.resultCode, null);
        }
        super.pop();
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        initActionBackBarAndTitle("申請詳情");

        if (getArguments() != null) {
            id = getArguments().getString("id");
            isApplySuccess = getArguments().getBoolean("isApplySuccess");
            game_type = getArguments().getString("game_type");
        }

        initViews();

        // Exactly one of the two sections is shown, chosen by isApplySuccess.
        flApplySuccess.setVisibility(isApplySuccess ? View.VISIBLE : View.GONE);
        flRewardTips.setVisibility(isApplySuccess ? View.GONE : View.VISIBLE);

        // The rows stay as the layout left them until the detail response reaches setViewValue.
        getGameRewardDetail();
        // A game_type other than "1", "2" or "3" keeps the title set by initActionBackBarAndTitle.
        switch (game_type) {
            case "1":
                setTitle("BT儲值回饋申請詳情");
                break;
            case "3":
                setTitle("H5獎勵申請詳情");
                break;
            case "2":
                setTitle("折扣遊戲申請詳情");
                break;
        }

        // For types "3" and "2" each tip text has 儲值回饋 swapped for 獎勵; String.replace changes
        // every occurrence, so a tip holding the phrase twice gets both replaced.
        if ("3".equals(game_type) || "2".equals(game_type)) {

            String trString1 = mTvRewardTips1.getText().toString().replace("儲值回饋", "獎勵");
            mTvRewardTips1.setText(trString1);

            String trString2 = mTvRewardTips2.getText().toString().replace("儲值回饋", "獎勵");
            mTvRewardTips2.setText(trString2);

            String trString3 = mTvRewardTips3.getText().toString().replace("儲值回饋", "獎勵");
            mTvRewardTips3.setText(trString3);

            String trStringS1 = mTvStatusTips1.getText().toString().replace("儲值回饋", "獎勵");
            mTvStatusTips1.setText(trStringS1);

            String trStringS2 = mTvStatusTips2.getText().toString().replace("儲值回饋", "獎勵");
            mTvStatusTips2.setText(trStringS2);

            String trStringSuccess1 = mTvRewardSuccessTips1.getText().toString().replace("儲值回饋", "獎勵");
            mTvRewardSuccessTips1.setText(trStringSuccess1);

            String trStringSuccess2 = mTvRewardSuccessTips2.getText().toString().replace("儲值回饋", "獎勵");
            mTvRewardSuccessTips2.setText(trStringSuccess2);

            String trStringSuccess3 = mTvRewardSuccessTips3.getText().toString().replace("儲值回饋", "獎勵");
            mTvRewardSuccessTips3.setText(trStringSuccess3);
        }

    }

    /**
     * Looks up each view of the fragment layout by id, and every cast assumes the layout uses that
     * widget type. The dialog views are not bound here; each dialog binds its own when it is first
     * built.
     */
    private void initViews() {
        flApplySuccess = (LinearLayout) findViewById(R.id.fl_apply_success);

        tvActivityName = (TextView) findViewById(R.id.tv_activity_name);
        tvAccount = (TextView) findViewById(R.id.tv_account);
        tvPayTotal = (TextView) findViewById(R.id.tv_pay_total);
        tvGameTime = (TextView) findViewById(R.id.tv_game_time);
        tvServer = (TextView) findViewById(R.id.tv_server);
        tvRoleName = (TextView) findViewById(R.id.tv_role_name);
        tvSrtRoleId = (TextView) findViewById(R.id.tv_srt_role_id);
        tvRoleId = (TextView) findViewById(R.id.tv_role_id);
        tvApplyTime = (TextView) findViewById(R.id.tv_apply_time);

        btnBack = (Button) findViewById(R.id.btn_back);
        btnContactKefu = (Button) findViewById(R.id.btn_contact_kefu);
        rlRoleId = findViewById(R.id.rl_role_id);

        flRewardTips = (FrameLayout) findViewById(R.id.fl_reward_tips);

        mTvMark = (TextView) findViewById(R.id.tv_mark);

        mFlFaliStatus = (FrameLayout) findViewById(R.id.fl_fali_status);
        mFlStatusBack = (FrameLayout) findViewById(R.id.fl_status_back);
        mFlStatusCheck = (LinearLayout) findViewById(R.id.fl_status_check);
        mFlFanliStatusCheck = (FrameLayout) findViewById(R.id.fl_fanli_status_check);
        mTvFanliStatusImg = (ImageView) findViewById(R.id.tv_fanli_status_img);
        mTvFanliStatusTxt = (TextView) findViewById(R.id.tv_fanli_status_txt);
        mLlTwoButtons = (LinearLayout) findViewById(R.id.ll_two_buttons);
        mTvRebateBackStatus = (TextView) findViewById(R.id.tv_rebate_back_status);

        mTvRewardTips1 = (TextView) findViewById(R.id.tv_reward_tips_1);
        mTvRewardTips2 = (TextView) findViewById(R.id.tv_reward_tips_2);
        mTvRewardTips3 = (TextView) findViewById(R.id.tv_reward_tips_3);
        mTvStatusTips1 = (TextView) findViewById(R.id.tv_status_tips_1);
        mTvStatusTips2 = (TextView) findViewById(R.id.tv_status_tips_2);

        mTvRewardSuccessTips1 = (TextView) findViewById(R.id.tv_reward_success_tips_1);
        mTvRewardSuccessTips2 = (TextView) findViewById(R.id.tv_reward_success_tips_2);
        mTvRewardSuccessTips3 = (TextView) findViewById(R.id.tv_reward_success_tips_3);
    }

    /**
     * Last detail received; null until the first successful load, and read by
     * showRebateConfirmDialog2 to show the submitted check.
     */
    GameRewardDetailInfoBean gameRewardDetailInfoBean;

    private void setViewValue(GameRewardDetailInfoBean data) {
        // Null data leaves every view and rebateType unchanged.
        if (data != null) {
            gameRewardDetailInfoBean = data;

            tvActivityName.setText(data.getGamename());
            tvAccount.setText(data.getUsername_appshow());
            tvPayTotal.setText(data.getChongzhijine());
            tvGameTime.setText(data.getChongzhiriqi());
            tvServer.setText(data.getYouxiqufu());
            tvRoleName.setText(data.getJueseming());
            tvSrtRoleId.setText(data.getFl_jiaoseid());
            tvRoleId.setText(data.getJueseid());

            // addtime is in seconds, so "100" becomes 100000 ms. This ms value is also the start
            // point for both day limits below, and a null or non-numeric addtime makes parseLong
            // throw.
            long ms = Long.parseLong(data.getAddtime()) * 1000;
            String dateTime = Utils.formatTimeStamp(ms, "yyyy-MM-dd HH:mm:ss");
            tvApplyTime.setText(dateTime);

            if (TextUtils.isEmpty(data.getFl_jiaoseid())) {
                rlRoleId.setVisibility(View.GONE);
            }

            mTvMark.setText(data.getUser_beizhu());

            if (isApplySuccess) {
                mLlTwoButtons.setVisibility(View.VISIBLE);
                mFlFaliStatus.setVisibility(View.GONE);
            } else {
                mLlTwoButtons.setVisibility(View.GONE);
                mFlFaliStatus.setVisibility(View.VISIBLE);

                mTvRebateBackStatus.setText("打回原因：" + data.getDahuishuoming());
                // Type "3" shows only the returned panel with no check button; any other type
                // shows the check status button.
                if("3".equals(data.getType())){
                    mFlStatusBack.setVisibility(View.VISIBLE);
                    mFlStatusCheck.setVisibility(View.GONE);
                }else {
                    mFlStatusBack.setVisibility(View.GONE);
                    mFlStatusCheck.setVisibility(View.VISIBLE);

                    // 核實狀態：0 尚未申請核實，1-3 已提交核實
                    switch (data.getFankui_type()) {
                        case "0":
                            rebateType = REBATE_TYPE_UNCHECK;
                            mTvFanliStatusTxt.setText("申請核實");
                            mTvFanliStatusImg.setImageResource(R.mipmap.ic_rebate_new);
                            mFlFanliStatusCheck.setBackgroundResource(R.drawable.bg_gradient_radius);
                            break;
                        case "1":
                        case "2":
                        case "3":
                            rebateType = REBATE_TYPE_CHECK;
                            mTvFanliStatusTxt.setText("我的核實");
                            mTvFanliStatusImg.setImageResource(R.mipmap.ic_rebate_my);
                            mFlFanliStatusCheck.setBackgroundResource(R.drawable.shape_yellow_radius);
                            break;
                    }

                    // 超過15天失效
                    if (rebateType == REBATE_TYPE_UNCHECK && System.currentTimeMillis() - ms >= 15 * 24 * 60 * 60 * 1000) {
                        rebateType = REBATE_TYPE_USELESS;

                        mTvFanliStatusTxt.setText("已失效");
                        mTvFanliStatusImg.setImageResource(R.mipmap.ic_rebate_useless);
                        mFlFanliStatusCheck.setBackgroundResource(R.drawable.shape_bg_gradient_gray);
                    }

                    // The listener is set anew on each load and captures that load's ms, but it
                    // reads rebateType when clicked, so it sees the value this method just chose.
                    mFlFanliStatusCheck.setOnClickListener(v -> {
                        switch (rebateType) {
                            case REBATE_TYPE_UNCHECK:
                                // 超過2天才能申請
                                if (System.currentTimeMillis() - ms >= 2 * 24 * 60 * 60 * 1000) {
                                    showRebateConfirmDialog1();
                                } else {
                                    showWarmDialog();
                                }
                                break;
                            case REBATE_TYPE_CHECK:
                                showRebateConfirmDialog2();
                                break;
                            // An expired application ignores the click.
                            case REBATE_TYPE_USELESS:
                                break;
                        }

                    });
                }
            }

        }

    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_game_reward_detail;
    }

    /**
     * Sends the stored user's name and token with id and game_type; without stored user info no
     * request is made. The reply is parsed into BaseBean<GameRewardDetailInfoBean>, which needs a
     * TypeToken because the generic type is erased at run time. A failed state or missing data
     * shows the server message instead.
     */
    public void getGameRewardDetail() {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            HttpApiHelper.getInstance().getGameRewardDetail(this,
                    userInfoBean.getUsername(),
                    userInfoBean.getToken(),
                    id, game_type,
                    new DataCallBack() {
                        @Override
                        public void onData(String json) {
                            Type type = new TypeToken<BaseBean<GameRewardDetailInfoBean>>() {
                            }.getType();
                            Gson gson = new Gson();
                            BaseBean<GameRewardDetailInfoBean> data = gson.fromJson(json, type);
                            if (data.isStateOK() && data.getData() != null) {
                                setViewValue(data.getData());
                            } else {
                                UIHelper.showToast(data.getMsg());
                            }
                        }
                    });
        }
    }

    // 提交返利核實申請
    public void checkRebateStatus(String id, String fankui_shuoming, String fankui_email) {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            HttpApiHelper.getInstance().checkRebateStatus(this,
                    userInfoBean.getUsername(),
                    userInfoBean.getToken(),
                    id, fankui_shuoming, fankui_email,
                    new DataCallBack() {
                        @Override
                        public void onData(String json) {
                            Type type = new TypeToken<BaseBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            BaseBean data = gson.fromJson(json, type);
                            if (data.isStateOK()) {
                                UIHelper.showToast("提交成功");
                                getGameRewardDetail();

                                if (rebateConfirmDialog1 != null && rebateConfirmDialog1.isShowing()) {
                                    rebateConfirmDialog1.dismiss();
                                }
                            } else {
                                UIHelper.showToast(data.getMsg());
                            }
                        }

                        @Override
                        public void onAfter() {
                            super.onAfter();
                        }
                    });
        }
    }

    /**
     * Built once on first use and reused on later calls; its confirm button only dismisses it.
     */
    private void showWarmDialog() {
        if (warmDialog == null) {
            View inflate = LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_rebate_warm, null);
            warmDialog = new CommonDialog(_mActivity, inflate,
                    ScreenUtils.getScreenWidth(_mActivity) - SizeUtils.dp2px(_mActivity, 16f),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                    , Gravity.CENTER);

            warmDialog.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                if (warmDialog != null && warmDialog.isShowing()) {
                    warmDialog.dismiss();
                }
            });

        }

        warmDialog.show();
    }

    /**
     * Builds the form once; each later call only clears both fields before showing, so earlier
     * input never carries over. Commit checks, in order, a non-empty description, 15 to 128
     * characters after trimming, a non-empty email and a valid email format, stopping with a toast
     * at the first failure.
     */
    private void showRebateConfirmDialog1() {
        if (rebateConfirmDialog1 == null) {
            View inflate = LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_rebate_confirm_1, null);
            rebateConfirmDialog1 = new CommonDialog(_mActivity, inflate,
                    ScreenUtils.getScreenWidth(_mActivity) - SizeUtils.dp2px(_mActivity, 16f),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                    , Gravity.CENTER);
            mEtQuestionDescription = (EditText) rebateConfirmDialog1.findViewById(R.id.et_question_description);
            mEtEmail = (EditText) rebateConfirmDialog1.findViewById(R.id.et_email);
            mTvCommit = (TextView) rebateConfirmDialog1.findViewById(R.id.tv_commit);
            mTvCancel = (TextView) rebateConfirmDialog1.findViewById(R.id.tv_cancel);

            // 最多输入128个字符
            mEtQuestionDescription.setFilters(new InputFilter[]{new InputFilter.LengthFilter(128)});


            mTvCancel.setOnClickListener(v -> {
                if (rebateConfirmDialog1 != null && rebateConfirmDialog1.isShowing()) {
                    rebateConfirmDialog1.dismiss();
                }
            });

            mTvCommit.setOnClickListener(v -> {
                String strQuestionDescription = mEtQuestionDescription.getText().toString().trim();

                if (TextUtils.isEmpty(strQuestionDescription)) {
                    UIHelper.showToast("請輸入問題描述");
                    return;
                } else if (strQuestionDescription.length() > 128 || strQuestionDescription.length() < 15) {
                    UIHelper.showToast("請輸入15-128個字符");
                    return;
                }

                String strEmail = mEtEmail.getText().toString().trim();
                if (TextUtils.isEmpty(strEmail)) {
                    UIHelper.showToast("請輸入您的郵箱");
                    return;
                }

                if (!RegularUtils.isEmail(strEmail)) {
                    UIHelper.showToast("請輸入正確的郵箱");
                    return;
                }

                // 提交核實申請
                checkRebateStatus(id, strQuestionDescription, strEmail);
            });

        }

        mEtQuestionDescription.getText().clear();
        mEtEmail.getText().clear();

        rebateConfirmDialog1.show();
    }

    /**
     * Check states: UNCHECK allows a new request once 2 days have passed, CHECK shows the
     * submitted request, USELESS ignores clicks. rebateType starts at UNCHECK and setViewValue
     * sets it on each load.
     */
    private final int REBATE_TYPE_UNCHECK = 0;
    private final int REBATE_TYPE_CHECK = 1;
    private final int REBATE_TYPE_USELESS = 3;
    private int rebateType = REBATE_TYPE_UNCHECK;

    /**
     * Fills the dialog from gameRewardDetailInfoBean only when it is first built, so later calls
     * show that same content again. If no detail was loaded yet, the text views keep their layout
     * values.
     */
    private void showRebateConfirmDialog2() {
        if (rebateConfirmDialog2 == null) {
            View inflate = LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_rebate_confirm_2, null);
            rebateConfirmDialog2 = new CommonDialog(_mActivity, inflate,
                    ScreenUtils.getScreenWidth(_mActivity) - SizeUtils.dp2px(_mActivity, 16f),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                    , Gravity.CENTER);
            mTvQuestionDescription = (TextView) rebateConfirmDialog2.findViewById(R.id.tv_question_description);
            mTvEmail = (TextView) rebateConfirmDialog2.findViewById(R.id.tv_email);
            mTvRebateStatus = (TextView) rebateConfirmDialog2.findViewById(R.id.tv_rebate_status);
            mTvGotIt = (TextView) rebateConfirmDialog2.findViewById(R.id.tv_got_it);
            mLlRebateStatus = (LinearLayout) rebateConfirmDialog2.findViewById(R.id.ll_rebate_status);


            mTvGotIt.setOnClickListener(v -> {
                if (rebateConfirmDialog2 != null && rebateConfirmDialog2.isShowing()) {
                    rebateConfirmDialog2.dismiss();
                }
            });

            // Made visible before the switch so that only fankui_type "1" hides the status row;
            // any other value leaves it shown, empty for values outside "1" to "3".
            mLlRebateStatus.setVisibility(View.VISIBLE);

            if (gameRewardDetailInfoBean != null) {
                mTvQuestionDescription.setText(gameRewardDetailInfoBean.getFankui_shuoming());
                mTvEmail.setText(gameRewardDetailInfoBean.getFankui_email());

                String strStatus = "";
                switch (gameRewardDetailInfoBean.getFankui_type()) {

                    case "1":
                        mLlRebateStatus.setVisibility(View.GONE);
                        break;
                    case "2":
                        strStatus = "核實中";
                        break;
                    case "3":
                        strStatus = "已核實處理，請郵件查看詳情。";
                        break;
                }
                mTvRebateStatus.setText(strStatus);
            }

        }

        rebateConfirmDialog2.show();
    }

    /**
     * Page tracking pairs onPageStart here with onPageEnd in onPause under the class's simple
     * name, so each visible span counts as one page view.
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
}
