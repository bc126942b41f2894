/*
 * Collects an account name and a password typed twice, checks them on the device, and sends a
 * registration request to the server. On a successful reply the new session's username, token and
 * auth go to shared preferences and to the user model. The credentials are cached under two SDK
 * keys, result code 2001 is handed back, and the screen is popped. Two checkboxes switch their
 * password fields between masked and visible text, and the agreement link opens another screen.
 * Analytics page timing starts in onResume and ends in onPause.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.AppApplication;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.base.BasePresenter;
import com.quavizo.asia.btgame.cache.CacheManager;
import com.quavizo.asia.btgame.model.BaseBean;
import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.model.bean.UserInfoBean;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;
import com.quavizo.asia.btgame.utils.UIHelper;
import com.quavizo.asia.btgame.utils.Utils;
import com.quavizo.asia.btgame.utils.utilcode.RegularUtils;
import com.quavizo.asia.btgame.utils.utilcode.SPUtils;
import com.quavizo.asia.btgame.utils.utilcode.ScreenUtils;
import com.quavizo.asia.btgame.widget.CommonDialog;
import com.quavizo.asia.sdk.db.UserBean;

import java.lang.reflect.Type;

public class RegisterFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Result code passed to setFragmentResult after a successful registration, so the opening
     * screen can tell this outcome apart from others.
     */
    public static final int registerSuccessResultCode = 2001;


    private EditText mEtRegisterAccount;
    private EditText mEtRegisterAccountPassword;
    private EditText mEtRegisterAccountPasswordConfirm;
    private CheckBox mCbPasswordVisibleConfirm;

    private Button mBtnRegister;

    @Override
    protected String getBaseFragmentTag() {
        return "註冊";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(final Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        initActionBackBarAndTitle("用戶註冊");
        initViews();
    }

    private void initViews() {
        mEtRegisterAccount = (EditText) findViewById(R.id.et_register_account);
        mEtRegisterAccountPassword = (EditText) findViewById(R.id.et_register_account_password);
        mEtRegisterAccountPasswordConfirm = (EditText) findViewById(R.id.et_register_account_password_confirm);

        mCbPasswordVisibleConfirm = (CheckBox) findViewById(R.id.cb_password_visible_confirm);

        mBtnRegister = (Button) findViewById(R.id.btn_register);
        mBtnRegister.setOnClickListener(this);

        // Starts the confirmation field's visibility checkbox in the checked state.
        mCbPasswordVisibleConfirm.setChecked(true);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_register;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register: {
                // Checks run in order and stop at the first failure with a toast; for format
                // errors the field's own hint is reused as the message. Every entry is trimmed
                // first, so surrounding spaces never count toward length or matching.
                String account = mEtRegisterAccount.getText().toString().trim();
                if (!RegularUtils.isUserName(account)) {
                    UIHelper.showToast(mEtRegisterAccount.getHint());
                    return;
                }
                String password = mEtRegisterAccountPassword.getText().toString().trim();
                if (Utils.isChinese(password)) {
                    UIHelper.showToast("密碼不支持中文");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    UIHelper.showToast(mEtRegisterAccountPassword.getHint());
                    return;
                }
                // Only lengths 6 to 18 inclusive pass: a 5-character password such as abc12 is
                // rejected, 18 characters are accepted and 19 are rejected.
                if ((password.length() < 6) || (password.length() > 18)) {
                    UIHelper.showToast(mEtRegisterAccountPassword.getHint());
                    return;
                }
                String rePassword = mEtRegisterAccountPasswordConfirm.getText().toString().trim();
                if (TextUtils.isEmpty(rePassword)) {
                    UIHelper.showToast(mEtRegisterAccountPasswordConfirm.getHint());
                    return;
                }
                // The confirmation is compared after trimming, so 'abc123' and 'abc123 ' are
                // treated as matching.
                if (!TextUtils.equals(password, rePassword)) {
                    UIHelper.showToast("兩次密碼不一致");
                    return;
                }

                // Mobile is sent as an empty string, so only account and password come from this
                // form.
                doRegister(account, password, "");

                break;
            }
            default:
                break;
        }
    }

    /**
     * Sends the registration request with this fragment as the first argument and hands the raw
     * reply string to registerResponse. The same password is passed in two argument positions.
     */
    private void doRegister(final String strUsername,
                            final String strPassword
            , final String mobile) {

        HttpApiHelper.getInstance().register(
                this,
                strUsername, strPassword, strPassword, mobile,
                new DataCallBack() {
                    @Override
                    public void onData(final String data) {
                        registerResponse(data, strUsername, strPassword);
                    }
                });
    }

    private void registerResponse(String data, String strUsername, String strPassword) {
        // The TypeToken captures the full generic type BaseBean<UserInfoBean>, which Gson needs to
        // build the nested UserInfoBean rather than a plain map.
        Type type = new TypeToken<BaseBean<UserInfoBean>>() {
        }.getType();
        Gson gson = new Gson();
        BaseBean<UserInfoBean> resultInfo = gson.fromJson(data, type);
        // Success needs both an OK state and a non-null data object. An OK reply without data
        // falls to the else branch and shows the server message.
        if (resultInfo.isStateOK() && resultInfo.getData() != null) {

            UserInfoBean userInfoBean = resultInfo.getData();
            MobclickAgent.onEvent(_mActivity, "Register", "注册用户：" + userInfoBean.getUsername());

            // The preferences file BTGame_GeneralSettings receives the username, token and auth
            // from the server reply. last_login_username stores the name the user typed.
            SPUtils spUtils = new SPUtils(AppApplication.getContext(), "BTGame_GeneralSettings");
            spUtils.putString("lastUserName", userInfoBean.getUsername());
            spUtils.putString("lastToken", userInfoBean.getToken());
            spUtils.putString("lastAuth", userInfoBean.getAuth());

            UserInfoModel.getInstance().setUserInfo(userInfoBean);
            spUtils.putString("last_login_username", strUsername);
            UserInfoModel.getInstance().saveLoggedAccount(strUsername);
            saveAccountToSDK(strUsername, strPassword);

            // The result is set before pop so the previous screen receives code 2001 when it is
            // shown again.
            setFragmentResult(registerSuccessResultCode, null);
            pop();
        } else {
            Toast.makeText(_mActivity, resultInfo.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Caches the same username and password twice, under the keys BTGAME and BTgamehk, with each
     * entry stamped with the current time in milliseconds.
     */
    public void saveAccountToSDK(String username, String password) {
        CacheManager.getInstance().cacheUsers(new UserBean(username, password, System.currentTimeMillis()), "BTGAME");
        CacheManager.getInstance().cacheUsers(new UserBean(username, password, System.currentTimeMillis()), "BTgamehk");
    }

    CommonDialog registerSuccessDialog;
    TextView tvName;

    /**
     * Builds the full-screen success dialog on the first call only and reuses it afterwards; each
     * call refreshes the account text before showing. Back and outside touches cannot dismiss it,
     * so only its cancel view closes it.
     */
    public void showRegisterSuccessDialog(String name) {
        if (registerSuccessDialog == null) {
            registerSuccessDialog = new CommonDialog(_mActivity,
                    LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_register_success, null),
                    ScreenUtils.getScreenWidth(_mActivity),
                    ScreenUtils.getScreenHeight(_mActivity),
                    Gravity.CENTER);
            registerSuccessDialog.setCanceledOnTouchOutside(false);
            registerSuccessDialog.setCancelable(false);
            View tvCancel = registerSuccessDialog.findViewById(R.id.tv_cancel);
            tvCancel.setOnClickListener(v -> {
                if (registerSuccessDialog != null && registerSuccessDialog.isShowing()) {
                    registerSuccessDialog.dismiss();
                }
            });
            tvName = (TextView) registerSuccessDialog.findViewById(R.id.tv_name);
        }
        tvName.setText("您的賬號:" + name);
        registerSuccessDialog.show();
    }

    /**
     * 监听CheckBox改变
     *
     * @param compoundButton
     * @param isChecked
     */
    @OnCheckedChanged({R.id.cb_password_visible, R.id.cb_password_visible_confirm})
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Both checkboxes reach this one method, and the view id picks which password field
        // changes.
        switch (compoundButton.getId()) {
            case R.id.cb_password_visible:
                CBCheckChange(mEtRegisterAccountPassword, isChecked);
                break;
            case R.id.cb_password_visible_confirm:
                CBCheckChange(mEtRegisterAccountPasswordConfirm, isChecked);
                break;
            default:
                break;
        }
    }

    /**
     * Checked shows the password as plain text, and unchecked masks it again. The cursor is then
     * moved to the end of the text so typing continues after the last character.
     */
    private void CBCheckChange(EditText editText, boolean isChecked) {
        if (isChecked) {
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        editText.setSelection(editText.getText().length());
    }

    @OnClick(R.id.tv_user_agreement)
    public void agreement() {
        start(new AgreementFragment());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        // Besides page timing, each resume also records a page_register event.
        MobclickAgent.onEvent(_mActivity, "page_register");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
