/*
 * Lets the user bind an email address to the account. bindEmail checks the input, and setBindEmail
 * sends it with the current user's username and token. On success it shows a toast, sets fragment
 * result 210, reloads the user info and closes the page when the user data comes back; on failure
 * the server message is shown.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.base.BasePresenter;
import com.quavizo.asia.btgame.model.BaseBean;
import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.model.bean.UserInfoBean;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;
import com.quavizo.asia.btgame.utils.UIHelper;

import java.lang.reflect.Type;

/**
 * 绑定邮件
 */
public class BindEmailFragment extends BaseFragment {
    /**
     * Filled by initViews from fragment_bind_email.
     */
    EditText etBindEmail;
    Button btnBindEmail;

    @Override
    protected String getBaseFragmentTag() {
        return "绑定郵箱";
    }

    public static BindEmailFragment newInstance() {
        BindEmailFragment fragment = new BindEmailFragment();
        return fragment;
    }

    @OnClick(R.id.btn_bind_email)
    public void bindEmail() {
        // The only format check is a non-empty value containing "@": "abc" is rejected, while
        // "a@b" or even "@" passes.
        String mail = etBindEmail.getText().toString().trim();
        if (mail.isEmpty() || !mail.contains("@")) {
            UIHelper.showToast("請輸入正確的郵箱地址");
            return;
        }

        setBindEmail(mail);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("绑定電子郵件");
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        etBindEmail = (EditText) findViewById(R.id.et_bind_email);
        btnBindEmail = (Button) findViewById(R.id.btn_bind_email);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_bind_email;
    }

    /**
     * 绑定邮件
     */
    public void setBindEmail(String mail) {

        // No request is sent when there is no user info.
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean == null) return;

        HttpApiHelper.getInstance().addBountEmail(this, userInfoBean.getUsername(),
                userInfoBean.getToken(),
                mail,
                new DataCallBack() {
                    @Override
                    public void onData(String data) {
                        // The response is parsed as a raw BaseBean, because only its state and
                        // message are read.
                        Type type = new TypeToken<BaseBean>() {
                        }.getType();
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(data, type);
                        if (baseBean.isStateOK()) {
                            UIHelper.showToast("绑定成功");
                            // Result code 210 with no data is set before the user reload, so it is
                            // already in place when the page is popped.
                            setFragmentResult(210, null);
                            // The page is popped only from onUser; onAfter does nothing here, so
                            // the page stays open if onUser is not called.
                            getUserInfo(new UserInfoCallBack() {
                                @Override
                                public void onAfter() {

                                }

                                @Override
                                public void onUser() {
                                    pop();
                                }
                            });
                        } else {
                            // Shows the server's message; the page stays open and the typed
                            // address is kept.
                            UIHelper.showToast(baseBean.getMsg());
                        }
                    }
                });
    }
}
