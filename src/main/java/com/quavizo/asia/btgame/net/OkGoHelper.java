package com.quavizo.asia.btgame.net;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.model.BaseBean;
import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.model.bean.UserInfoBean;
import com.quavizo.asia.btgame.net.utils.AppUtils;
import com.quavizo.asia.btgame.net.utils.Des;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;
import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.BooleanSubscription;

/**
 * 所有接口请求的出口：补上 tgid、登录用户与签名，把参数串 DES 加密后作为唯一字段 data POST 到
 * URLConfig.HTTP_URL，再把结果交给 DataCallBack。
 */
public class OkGoHelper {

    /**
     * The reply state of a request that needs a user the server does not know (no or expired
     * token).
     */
    public static final String STATE_NO_LOGIN = "no_login";

    private static volatile OkGoHelper instance;

    private OkGoHelper() {
    }

    public static OkGoHelper getInstance() {
        if (instance == null) {
            synchronized (OkGoHelper.class) {
                if (instance == null) {
                    instance = new OkGoHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Posts params asynchronously; the callbacks run on the main thread. A reply whose state is
     * "no_login" goes to onNoLogin instead of onData, a failed request to onError, and onAfter
     * always comes last. Unsubscribing the returned Subscription drops the callbacks of a request
     * still in flight and ends its loading view.
     */
    public Subscription httpPost(final BaseFragment fragment, Map<String, String> params,
                                 boolean isShowLoading, String loadTips,
                                 final DataCallBack dataCallBack) {
        final boolean showLoading = isShowLoading && fragment != null;
        final boolean[] finished = {false};
        final BooleanSubscription subscription = BooleanSubscription.create(new Action0() {
            @Override
            public void call() {
                if (showLoading && !finished[0]) {
                    fragment.loadingComplete();
                }
            }
        });

        if (showLoading) {
            fragment.loading(loadTips);
        }
        OkGo.post(URLConfig.HTTP_URL)
                .tag(fragment != null ? fragment : this)
                .params("data", Des.encode(AppUtils.MapToString(buildParams(params))))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (subscription.isUnsubscribed()) {
                            return;
                        }
                        finish();
                        try {
                            if (checkNoLogin(s)) {
                                dataCallBack.onNoLogin();
                            } else {
                                dataCallBack.onData(s);
                            }
                        } finally {
                            dataCallBack.onAfter();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (subscription.isUnsubscribed()) {
                            return;
                        }
                        finish();
                        Throwable error = e;
                        if (error == null) {
                            error = new IOException(response != null ? "HTTP " + response.code() : "request failed");
                        }
                        try {
                            dataCallBack.onError(error);
                        } finally {
                            dataCallBack.onAfter();
                        }
                    }

                    private void finish() {
                        finished[0] = true;
                        if (showLoading) {
                            fragment.loadingComplete();
                        }
                    }
                });
        return subscription;
    }

    /**
     * True when the reply's state is "no_login". Text that is not a JSON object is not.
     */
    public boolean checkNoLogin(String json) {
        try {
            BaseBean bean = new Gson().fromJson(json, BaseBean.class);
            return bean != null && STATE_NO_LOGIN.equals(bean.getState());
        } catch (JsonParseException e) {
            return false;
        }
    }

    /**
     * The request envelope, as MeFragment's avatar upload builds it: the caller's params without
     * null values, the signed-in user's username and token when the caller sent neither, tgid,
     * then sign over all of them.
     */
    private Map<String, String> buildParams(Map<String, String> params) {
        Map<String, String> request = new TreeMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                request.put(entry.getKey(), entry.getValue());
            }
        }
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null && !request.containsKey("username") && !request.containsKey("token")) {
            putNotNull(request, "username", userInfoBean.getUsername());
            putNotNull(request, "token", userInfoBean.getToken());
        }
        putNotNull(request, "tgid", AppUtils.getTgid());
        request.put("sign", AppUtils.getSignKey(request));
        return request;
    }

    private static void putNotNull(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
