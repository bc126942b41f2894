/*
 * Lets the user set a payment password in a grid input and saves it on the server. The button
 * handler checks the length, then setBindPayPassword sends the value as the paypassword entry of a
 * user info update. That update uses the stored username and token. Analytics page timing starts
 * in onResume and ends in onPause.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.os.Bundle;
import android.widget.Button;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jungly.gridpasswordview.GridPasswordView;
import com.umeng.analytics.MobclickAgent;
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
import java.util.Map;
import java.util.TreeMap;

/**
 * 設置支付密碼
 */
public class SettingPayPasswordFragment extends BaseFragment {
    private GridPasswordView pswView;
    private Button btnRecharge;

    @Override
    protected String getBaseFragmentTag() {
        return "首次_設置支付密碼";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @OnClick(R.id.btn_recharge)
    public void btnSave() {
        // Only a minimum is checked here: fewer than six characters, such as five digits, shows a
        // toast and sends nothing.
        String psw = pswView.getPassWord();
        if (psw.length() < 6) {
            UIHelper.showToast("請輸入6位支付密碼");
            return;
        }
        setBindPayPassword(psw);
    }

    @Override
    public void bindView(final Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        initActionBackBarAndTitle("設置支付密碼");
        initViews();
    }

    private void initViews() {
        pswView = (GridPasswordView) findViewById(R.id.pswView);
        btnRecharge = (Button) findViewById(R.id.btn_recharge);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_setting_pay_password;
    }

    public void setBindPayPassword(String psw) {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        // With no stored user info the call does nothing and shows no message.
        if (userInfoBean != null) {
            // The single field goes into a TreeMap, which keeps entries ordered by key.
            Map<String, String> map = new TreeMap<>();
            map.put("paypassword", psw);
            HttpApiHelper.getInstance()
                    .getUserInfoAdd(this
                            , userInfoBean.getUsername(), userInfoBean.getToken(),
                            map
                            , new DataCallBack() {
                                @Override
                                public void onData(String data) {
                                    // The raw BaseBean type is enough here because only the state
                                    // and message are read.
                                    Type type = new TypeToken<BaseBean>() {
                                    }.getType();
                                    Gson gson = new Gson();
                                    BaseBean resultInfo = gson.fromJson(data, type);

                                    // Only on success does result code 210 go to the caller and
                                    // the screen close. On any other state the server's message
                                    // is shown and the screen stays open.
                                    if (resultInfo.isStateOK()) {
                                        UIHelper.showToast("設置成功");
                                        setFragmentResult(210, null);
                                        pop();
                                    } else {
                                        UIHelper.showToast(resultInfo.getMsg());
                                    }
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
