/*
 * Bridge object that page scripts in a WebView call to open native screens, close the host
 * activity or report a payment result. Screens open through FragmentHolderActivity on the activity
 * given to the constructor. JumpAppAction maps a JSON description to a target screen and checks
 * login for some targets. payCallBack refreshes the stored user after a successful payment before
 * closing, or closes at once on failure.
 */
package com.quavizo.asia.btgame.ui;

import android.app.Activity;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.ConstantValue;
import com.quavizo.asia.btgame.base.BaseActivity;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.model.BaseBean;
import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.model.bean.AppJumpInfoBean;
import com.quavizo.asia.btgame.model.bean.UserInfoBean;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;
import com.quavizo.asia.btgame.ui.activity.BrowserActivity;
import com.quavizo.asia.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.asia.btgame.ui.fragment.ActivityInfoFragment;
import com.quavizo.asia.btgame.ui.fragment.AppOpinionFragment;
import com.quavizo.asia.btgame.ui.fragment.ApplyNewRewardFragment;
import com.quavizo.asia.btgame.ui.fragment.InviteFriendsFragment;
import com.quavizo.asia.btgame.ui.fragment.StrategyFragment;
import com.quavizo.asia.btgame.ui.fragment.gamedetail.NewBTGameDetailFragment;
import com.quavizo.asia.btgame.ui.fragment.gamelistpage.CollectionListFragment;
import com.quavizo.asia.btgame.ui.fragment.kefu.KefuCenterFragment;
import com.quavizo.asia.btgame.utils.UIHelper;
import com.quavizo.asia.btgame.utils.logger.Logger;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class JavaScriptInterface {
    private Activity mActivity;
    private WebView mWebView;

    private String gameid;

    private Handler mHandler;

    public JavaScriptInterface(Activity activity, WebView webView) {
        // new Handler() binds to the Looper of the constructing thread, so the constructor must
        // run on a thread that has one, such as the main thread.
        mHandler = new Handler();
        mActivity = activity;
        mWebView = webView;
    }

    /*
        告诉 JS 交互对象的名字
    */
    @JavascriptInterface
    public String getInterface() {
        return "sdkcall";
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }


    @JavascriptInterface
    public void goToAppKefuCenterPage() {
        FragmentHolderActivity.startFragmentInActivity(mActivity, new KefuCenterFragment());
    }


    @JavascriptInterface
    public void getClientType() {
    }

    /*跳转遊戲禮包*/
    @JavascriptInterface
    public void goToGiftPage(String gameid) {
        // Uses the gameid passed from the page, which shadows the field set by setGameid.
        FragmentHolderActivity.startFragmentInActivity(mActivity, NewBTGameDetailFragment.newInstance(gameid));
    }

    /*跳转h5申請*/
    @JavascriptInterface
    public void goToH5Reward() {
        FragmentHolderActivity.startFragmentInActivity(mActivity, ApplyNewRewardFragment.newInstance("3"));
    }

    /*返回導航*/
    @JavascriptInterface
    public void h5Goback() {
        mActivity.finish();
    }

    @JavascriptInterface
    public void JumpAppAction(String json) {
        AppJumpAction(json);
    }

    private void AppJumpAction(String json) {
        Logger.e("AppJumpAction Json = " + json);
        try {
            Type objectType = new TypeToken<AppJumpInfoBean>() {
            }.getType();
            Gson gson = new Gson();
            // Gson yields null for a null or empty string, hence the check; malformed JSON throws
            // and is caught below.
            AppJumpInfoBean bean = gson.fromJson(json, objectType);
            if (bean != null) {
                AppJumpInfoBean.ParamBean paramBean = bean.getParam();
                // A null page_type makes this switch throw NullPointerException, which is caught
                // below. An unknown type does nothing. Types that need the param bean skip
                // silently when it is absent. For example, a page_type of kefu opens
                // KefuCenterFragment with no param or login needed.
                switch (bean.getPage_type()) {
                    case "gameinfo":
                        if (paramBean != null) {
                            startFragment(NewBTGameDetailFragment.newInstance(paramBean.getGameid()));
                        }
                        break;
                    case "activityinfo":
                        if (paramBean != null) {
                            startFragment(ActivityInfoFragment.newInstance(paramBean.getNewsid()));
                        }
                        break;
                    case "reward":
                        if (paramBean != null && checkLogin()) {
                            startFragment(ApplyNewRewardFragment.newInstance(paramBean.getGame_type()));
                        }
                        break;
                    case "gamelist":
                        if (paramBean != null) {
                            startFragment(CollectionListFragment.newInstance(paramBean.getGame_type(), paramBean.getGame_list_id()));
                        }
                        break;
                    case "gonglv":
                        startFragment(new StrategyFragment());
                        break;
                    case "kefu":
                        startFragment(new KefuCenterFragment());
                        break;
                    case "inivite":
                        if (checkLogin()) {
                            startFragment(new InviteFriendsFragment());
                        }
                        break;
                    case "appopinion":
                        if (checkLogin()) {
                            startFragment(new AppOpinionFragment());
                        }
                        break;
                    case "url":
                        if (paramBean != null) {
                            BrowserActivity.newInstance(mActivity, paramBean.getTarget_url());
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startFragment(BaseFragment fragment) {
        FragmentHolderActivity.startFragmentInActivity(mActivity, fragment);
    }

    private boolean checkLogin() {
        // Returns false when there is no activity. Otherwise the activity must be a BaseActivity
        // for the cast to work, and its checkLogin decides.
        return mActivity != null && ((BaseActivity) mActivity).checkLogin();
    }


    @JavascriptInterface
    public void payCallBack(String json) {
        Logger.e("payCallback");
        Logger.e("json：" + json);

        try {
            JSONObject jo = new JSONObject(json);
            // optString returns an empty string for a missing key, so a missing state counts as
            // failure, not success.
            final String state = jo.optString("state");
            String msg = jo.optString("msg");
            if ("1".equals(state)) {
                // After a success with no logged-in user, nothing is refreshed, shown or closed.
                if (UserInfoModel.getInstance().isLogined()) {
                    UserInfoBean info = UserInfoModel.getInstance().getUserInfo();
                    // Reloads the user from the server with the stored username and token, so
                    // UserInfoModel holds fresh data before the activity closes.
                    HttpApiHelper.getInstance().getUserinfo(null, info.getUsername(), info.getToken(), new DataCallBack() {
                        @Override
                        public void onData(String data) {
                            Type objectType = new TypeToken<BaseBean<UserInfoBean>>() {
                            }.getType();
                            Gson gson = new Gson();
                            BaseBean<UserInfoBean> baseBean = gson.fromJson(data, objectType);
                            // This flag is cleared on every response, even one that fails the
                            // checks below.
                            ConstantValue.isNeedUpdateGameMenuTab = false;
                            if (baseBean != null && baseBean.isStateOK() && baseBean.getData() != null) {
                                MobclickAgent.onEvent(mActivity, "pay_in_app_success", "App 内充值人民币成功！");
                                UserInfoModel.getInstance().notifyUser(baseBean.getData());
                                UIHelper.showToast("儲值成功");

                                // The activity closes only once the refreshed user info is valid;
                                // if the response fails the check, it stays open with no toast.
                                mActivity.finish();
                            }
                        }
                    });
                }
            } else {
                // Any state other than "1" counts as failure: the code logs an analytics event,
                // shows a toast and closes the activity.
                MobclickAgent.onEvent(mActivity, "pay_in_app_failure", "App 内充值人民币失败！");
                UIHelper.showToast("儲值失敗");
                mActivity.finish();
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed; no toast is shown and the activity stays open.
            e.printStackTrace();
        }
    }
}
