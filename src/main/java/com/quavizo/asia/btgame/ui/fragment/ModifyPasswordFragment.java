/*
 * Lets a signed-in user change either the login password or the pay password from one screen. The
 * mode is the int given to newInstance, which bindView reads back from the arguments. bindView
 * relabels the shared fields and sets their length limits and keyboard types per mode. confirm
 * validates the two entries and routes them to resetLoginPassword or resetPayPassword, which send
 * the user's name and token with both passwords through HttpApiHelper and parse the reply as a
 * BaseBean. A changed login password is saved, the session is logged out and the login screen
 * opens, while a changed pay password just closes this page.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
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
import com.quavizo.asia.btgame.model.bean.UserInfoBean;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;
import com.quavizo.asia.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.asia.btgame.utils.UIHelper;
import com.quavizo.asia.btgame.utils.Utils;
import com.quavizo.asia.btgame.utils.utilcode.SPUtils;

import java.lang.reflect.Type;

public class ModifyPasswordFragment extends BaseFragment {


    /**
     * Mode, LOGIN or PAY, which stays 0 until bindView reads it from the arguments. Any other
     * value leaves the labels at their layout defaults and makes confirm stop after validation.
     */
    private int type = 0;


    private TextView tvOldBindPhone;
    private TextView tvNewPassword;
    private TextView tvOldPassword;
    private EditText etNewPayPassword, etOldPassWord;

    private TextView mTvAccount;

    public static final int LOGIN = 1, PAY = 2;


    @Override
    protected String getBaseFragmentTag() {
        // The tag follows the mode, so before bindView sets type it is the empty string.
        return type == LOGIN ? "修改登入密碼" : (type == PAY ? "修改支付密碼" : "");
    }

    /**
     * Stores the mode in the arguments bundle under "type". bindView reads that key back, so this
     * factory is how the fragment gets its mode.
     */
    public static ModifyPasswordFragment newInstance(int type) {
        ModifyPasswordFragment fragment = new ModifyPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Bound to the confirm button by ModifyPasswordFragment_ViewBinding, which debounces repeated
     * clicks.
     */
    @OnClick(R.id.btn_confirm)
    public void confirm() {
        // Checks run in order: no Chinese in the new password, new password not empty, then old
        // password not empty. The first failure shows a toast and stops, using the field's own
        // hint for empty fields. Input is trimmed first, so an entry of only spaces counts as
        // empty.
        String newPwd = etNewPayPassword.getText().toString().trim();
        if (Utils.isChinese(newPwd)) {
            UIHelper.showToast("密碼不支持中文");
            return;
        }

        if (TextUtils.isEmpty(newPwd)) {
            UIHelper.showToast(etNewPayPassword.getHint());
            return;
        }
        String oldPwd = etOldPassWord.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            UIHelper.showToast(etOldPassWord.getHint());
            return;
        }
        // Minimum length is not checked here, since the InputFilters set in bindView only cap the
        // maximum. A shorter entry is still sent.
        if (type == LOGIN) {
            resetLoginPassword(oldPwd, newPwd);
        } else if (type == PAY) {
            resetPayPassword(oldPwd, newPwd);
        }

    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        // Views must be looked up before the mode branch below writes labels and filters to them.
        initViews();
        type = getArguments().getInt("type");
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (type == LOGIN) {
            initActionBackBarAndTitle("修改登入密碼");
            tvNewPassword.setText("新登入密碼");
            tvOldPassword.setText("原登入密碼");
            mTvAccount.setText("登 入 賬 號 ");
            etOldPassWord.setHint("請填寫6~20位原密碼");
            etNewPayPassword.setHint("請填寫6~20位新密碼");
            // Login mode gives both fields a masked text keyboard capped at 20 characters. The
            // account line shows the username passed through Utils.hideTelNum.
            etOldPassWord.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            etOldPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            etNewPayPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            etNewPayPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            if (userInfoBean != null) {
                tvOldBindPhone.setText(Utils.hideTelNum(userInfoBean.getUsername()));
            }
        } else if (type == PAY) {
            initActionBackBarAndTitle("修改支付密碼");
            tvNewPassword.setText("新支付密碼");
            tvOldPassword.setText("原支付密碼");
            mTvAccount.setText("登 入 賬 號 ");
            etOldPassWord.setHint("請填寫6位原密碼");
            etNewPayPassword.setHint("請填寫6位新密碼");
            // Pay mode caps both fields at 6 characters. The new field gets a masked numeric
            // keyboard while the old one keeps a text keyboard, and the username is shown
            // unchanged.
            etOldPassWord.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            etOldPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            etNewPayPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            etNewPayPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

            if (userInfoBean != null) {
                tvOldBindPhone.setText(userInfoBean.getUsername());
            }
        }
    }


    /**
     * Fills the widget fields by id from fragment_modify_password. bindView and confirm use these
     * without null checks, so this must run first.
     */
    private void initViews() {
        tvOldBindPhone = (TextView) findViewById(R.id.tv_old_bind_phone);
        tvNewPassword = (TextView) findViewById(R.id.tv_new_password);
        tvOldPassword = (TextView) findViewById(R.id.tv_old_password);

        etNewPayPassword = (EditText) findViewById(R.id.et_new_pay_password);
        etOldPassWord = (EditText) findViewById(R.id.et_old_password);


        mTvAccount = (TextView) findViewById(R.id.tv_account);
    }


    @Override
    public int getContentLayout() {
        return R.layout.fragment_modify_password;
    }


    //重置登入密碼
    private void resetLoginPassword(String oldpwd, String newpwd) {
        // When no user is stored nothing is sent and no toast appears, so confirm ends silently.
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            HttpApiHelper.getInstance().modifyPassword(this,
                    userInfoBean.getUsername(),
                    userInfoBean.getToken(),
                    oldpwd,
                    newpwd, new DataCallBack() {
                        @Override
                        public void onData(String json) {
                            Type type = new TypeToken<BaseBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            BaseBean baseBean = gson.fromJson(json, type);
                            // On success the new password is written to BTGame_GeneralSettings
                            // under lastPassword before logout. The login screen is then started
                            // in a holder activity and the current activity is finished, so this
                            // screen is not left behind after logout.
                            if (baseBean.isStateOK()) {
                                SPUtils spUtils = new SPUtils(_mActivity, "BTGame_GeneralSettings");
                                spUtils.putString("lastPassword", newpwd);
                                UIHelper.showToast("修改密碼成功，請重新登入");
                                UserInfoModel.getInstance().logout();

                                FragmentHolderActivity.startFragmentInActivity(_mActivity, new LoginFragment());
                                _mActivity.finish();
                            } else {
                                // On failure the server message is shown and the page stays open
                                // for another try.
                                UIHelper.showToast(baseBean.getMsg());
                            }
                        }
                    });
        }
    }

    //重置支付密碼
    private void resetPayPassword(String oldpwd, String newpwd) {
        // As with the login reset, nothing happens when no user is stored.
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            HttpApiHelper.getInstance().resetPayPassword(this, userInfoBean.getUsername(), userInfoBean.getToken(), oldpwd, newpwd, new DataCallBack() {
                @Override
                public void onData(String json) {
                    Type type = new TypeToken<BaseBean>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(json, type);
                    // On success only this fragment is popped; the stored session and the saved
                    // lastPassword are left as they were.
                    if (baseBean.isStateOK()) {
                        UIHelper.showToast("修改成功");
                        pop();
                    } else {
                        UIHelper.showToast(baseBean.getMsg());
                    }
                }
            });
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page timing is paired across onResume and onPause, keyed by the class's simple name.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }
}
