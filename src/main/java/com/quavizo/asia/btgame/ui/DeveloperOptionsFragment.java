/*
 * Developer screen where four buttons each fill a text line with one diagnostic value: the user
 * tgid, the channel read from the APK, the package name and the HTTP base URL. A value is fetched
 * only when its button is pressed, through one shared click handler that dispatches on the view
 * id.
 */
package com.quavizo.asia.btgame.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.base.BasePresenter;
import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.net.URLConfig;
import com.quavizo.asia.btgame.net.utils.AppUtils;
import com.quavizo.asia.btgame.utils.UIHelper;

public class DeveloperOptionsFragment extends BaseFragment implements View.OnClickListener {


    private TextView mTvUserTgid;
    private TextView mTvAppTgid;
    private Button mBtnUserTgid;
    private Button mBtnAppTgid;
    private Button mBtnNetworkLine;
    private TextView mTvNetworkLine;

    @Override
    protected String getBaseFragmentTag() {
        return "開發者選項";
    }


    private Button mBtnApplicationId;
    private TextView mTvApplicationId;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        // The visible title is set here rather than from getBaseFragmentTag, so the two strings
        // can differ.
        initActionBackBarAndTitle("開發者中心");
        initViews();
        UIHelper.showToast("您已進入開發者中心");
    }

    private void initViews() {
        mTvUserTgid = (TextView) findViewById(R.id.tv_user_tgid);
        mTvAppTgid = (TextView) findViewById(R.id.tv_app_tgid);
        mBtnUserTgid = (Button) findViewById(R.id.btn_user_tgid);
        mBtnAppTgid = (Button) findViewById(R.id.btn_app_tgid);
        mBtnNetworkLine = (Button) findViewById(R.id.btn_network_line);
        mTvNetworkLine = (TextView) findViewById(R.id.tv_network_line);

        mBtnApplicationId = (Button) findViewById(R.id.btn_application_id);
        mTvApplicationId = (TextView) findViewById(R.id.tv_application_id);

        // All four buttons use this fragment as their listener, so any new button must also get a
        // case in onClick.
        mBtnUserTgid.setOnClickListener(this);
        mBtnAppTgid.setOnClickListener(this);
        mBtnNetworkLine.setOnClickListener(this);
        mBtnApplicationId.setOnClickListener(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_developer_options;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_user_tgid:
                // The user tgid is shown only for a logged-in user; otherwise a toast appears and
                // the text stays unchanged.
                if (UserInfoModel.getInstance().isLogined()) {
                    mTvUserTgid.setText("UserTgid = " + AppUtils.getTgid());

                } else {
                    UIHelper.showToast("未登入");
                }
                break;
            case R.id.btn_app_tgid:
                mTvAppTgid.setText("AppTgid = " + AppUtils.getChannelFromApk());
                break;
            case R.id.btn_application_id:
                // Reads the package name from the hosting activity's Application object.
                mTvApplicationId.setText(_mActivity.getApplication().getPackageName());
                break;
            case R.id.btn_network_line:
                // Shows the base URL configured for HTTP requests.
                mTvNetworkLine.setText(URLConfig.HTTP_URL);
                break;
            // Ids without a case are ignored.
            default:
                break;
        }
    }


}
