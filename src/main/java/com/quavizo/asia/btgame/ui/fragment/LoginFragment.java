/*
 * Username and password login screen. login checks the trimmed fields and calls doLogin. A
 * successful response is saved to shared preferences, to the user model and to the list of used
 * accounts; a profile refresh is then started, and the fragment returns LoginSuccessResultCode to
 * both its caller fragment and the host activity before popping. Registration is opened for a
 * result, and a successful registration ends the screen the same way. The arrow beside the account
 * field appears only when earlier accounts exist, and it opens a picker that fills the field.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.AppApplication;
import com.quavizo.asia.btgame.ConstantValue;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.base.BasePresenter;
import com.quavizo.asia.btgame.model.BaseBean;
import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.model.bean.UserInfoBean;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;
import com.quavizo.asia.btgame.ui.fragment.kefu.KefuCenterFragment;
import com.quavizo.asia.btgame.utils.UIHelper;
import com.quavizo.asia.btgame.utils.logger.Logger;
import com.quavizo.asia.btgame.utils.utilcode.SPUtils;

import java.lang.reflect.Type;
import java.util.List;

public class LoginFragment extends BaseFragment {
    /**
     * These are looked up by hand in initViews rather than bound, so they stay null until bindView
     * has run.
     */
    private EditText etAccount, etPassword;

    //成功登錄返回结果碼
    public static final int LoginSuccessResultCode = 2000;

    @BindView(R.id.iv_arrow_down)
    ImageView mIvArrowDown;


    @Override
    protected String getBaseFragmentTag() {
        return "登入";
    }

    @OnClick(R.id.tv_cancel)
    public void cancel() {
        pop();
    }

    @OnClick(R.id.btn_login)
    public void login() {
        // Both values are trimmed, so leading or trailing spaces in a password are not sent; an
        // empty field stops with a toast before any request is made.
        String strUsername = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(strUsername)) {
            UIHelper.showToast("請輸入賬號");
            return;
        }
        String strPassword = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(strPassword)) {
            UIHelper.showToast("請輸入密碼");
            return;
        }

        doLogin(strUsername, strPassword);
    }

    @OnClick(R.id.tv_register)
    public void register() {
        // onFragmentResult matches request code 200 to recognise the result of the registration.
        startForResult(new RegisterFragment(), 200);
    }


    //忘記密碼時，去找客服咨詢
    @OnClick(R.id.tv_forget_pswd)
    public void resetPswd() {
        start(KefuCenterFragment.newInstance());
    }

    @OnCheckedChanged(R.id.cb_password_visible)
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // Switches between the visible and hidden password input types; the caret is then moved to
        // the end of the text after the type change.
        if (isChecked) {
            etPassword.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            etPassword.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        etPassword.setSelection(etPassword.getText().length());
    }

    @OnClick(R.id.iv_arrow_down)
    public void showLoggedAccount() {
        List<String> list = UserInfoModel.getInstance().getLoggedAccount();
        // Nothing happens when no accounts were saved; setViewValue also hides the arrow in that
        // case.
        if (list != null && list.size() != 0) {
            for (String account : list) {
                Logger.e("account:" + account);
            }
            String[] items = list.toArray(new String[list.size()]);
            final AlertDialog dialog = new AlertDialog.Builder(_mActivity)
                    .setTitle("請選擇賬號")
                    .setItems(items, (dialog1, which) -> {
                        // which is the index of the tapped row, so items[which] is the chosen
                        // account; the caret moves to the end for further editing.
                        etAccount.setText(items[which]);
                        etAccount.setSelection(etAccount.getText().length());
                    })
                    .create();
            dialog.show();
        }
    }


    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        // initViews must run before setViewValue, because setViewValue writes into the fields that
        // initViews looks up.
        initViews();
        //初始化数据
        setViewValue();
    }

    //初始化数据
    private void setViewValue() {
        //初始化账号
        String lastUsername = UserInfoModel.getInstance().getLastLoggedAccount();
        // Prefills the last account used and puts the caret at its end; the password is never
        // prefilled.
        if (!TextUtils.isEmpty(lastUsername)) {
            etAccount.setText(lastUsername);
            etAccount.setSelection(etAccount.getText().length());
        }
        //请选择账号显示
        List<String> list = UserInfoModel.getInstance().getLoggedAccount();
        if (list != null && list.size() != 0) {
            mIvArrowDown.setVisibility(View.VISIBLE);
        } else {
            mIvArrowDown.setVisibility(View.GONE);
        }
    }


    private void initViews() {
        etAccount = (EditText) findViewById(R.id.et_account);
        etPassword = (EditText) findViewById(R.id.et_password);
    }


    @Override
    public int getContentLayout() {
        return R.layout.fragment_login;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        //注冊成功，接收返回数据
        if (requestCode == 200 && resultCode == RegisterFragment.registerSuccessResultCode) {
            loginSuccessAndPop();
        }
    }


    /**
     * 用戶登入
     *
     * @param username 用戶賬戶
     * @param password 用戶密碼
     */
    private void doLogin(final String username, String password) {
        HttpApiHelper.getInstance().login(this, username, password, new DataCallBack() {
            @Override
            public void onData(String json) {
                Type listType = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                Gson gson = new Gson();
                BaseBean<UserInfoBean> data = gson.fromJson(json, listType);
                if (data.isStateOK() && data.getData() != null) {
                    UserInfoBean userInfoBean = data.getData();

                    MobclickAgent.onProfileSignIn(userInfoBean.getUsername());

                    // The last username, token and auth value go into the settings preferences
                    // file, while the saved account list receives the name as typed rather than
                    // the name the server returned.
                    SPUtils spUtils = new SPUtils(AppApplication.getContext(), "BTGame_GeneralSettings");
                    spUtils.putString("lastUserName", userInfoBean.getUsername());
                    spUtils.putString("lastToken", userInfoBean.getToken());
                    spUtils.putString("lastAuth", userInfoBean.getAuth());

                    UserInfoModel.getInstance().setUserInfo(userInfoBean);

                    UserInfoModel.getInstance().saveLoggedAccount(username);

                    //调用getUserinfo获取更新用戶信息
                    HttpApiHelper.getInstance().getUserinfo(null, userInfoBean.getUsername(), userInfoBean.getToken(), new DataCallBack() {
                        @Override
                        public void onData(String json) {
                            Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                            }.getType();
                            Gson gson = new Gson();
                            BaseBean<UserInfoBean> data = gson.fromJson(json, type);
                            // The flag is cleared whenever the refresh answers, even when the
                            // answer's state is not OK.
                            ConstantValue.isNeedUpdateGameMenuTab = false;
                            if (data.isStateOK() && data.getData() != null) {
                                UserInfoModel.getInstance().notifyUser(data.getData());
                            }
                        }

                        @Override
                        public void onAfter() {
                            super.onAfter();
                        }

                    });
                    loginSuccessAndPop();
                } else {
                    UIHelper.showToast(data.getMsg());
                }
            }
        });
    }

    /**
     * 登錄成功返回至调用页
     */
    private void loginSuccessAndPop() {
        // No bundle is returned, so callers receive only the code.
        setFragmentResult(LoginSuccessResultCode, null);
        _mActivity.setResult(LoginSuccessResultCode);
        pop();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onEvent(_mActivity, "page_login");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
