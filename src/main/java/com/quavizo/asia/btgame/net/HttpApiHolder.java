/*
 * Builds the request parameters for each server endpoint and posts them all through one dispatch
 * path. Each request method either creates a TreeMap or takes one from the caller, sets the "api"
 * key that names the endpoint, and adds its arguments. Optional values are usually left out when
 * empty rather than sent blank. It then calls a sendRequest overload. The sendRequest chain fills
 * in defaults for the loading flag and tip text and ends in OkGoHelper.httpPost; the Subscription
 * it returns is registered with the fragment when one is given. Some methods also read shared
 * state: the stored user from UserInfoModel, the client id from preferences, and the device id.
 * The only field is the lazily created singleton, so calls share no per-request state.
 */
package com.quavizo.asia.btgame.net;

import android.text.TextUtils;

import com.quavizo.asia.btgame.AppApplication;
import com.quavizo.asia.btgame.ConstantValue;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.model.bean.UserInfoBean;
import com.quavizo.asia.btgame.net.utils.Base64;
import com.quavizo.asia.btgame.sp.SharedPrefsValues;
import com.quavizo.asia.btgame.utils.utilcode.DeviceUtils;
import com.quavizo.asia.btgame.utils.utilcode.SPUtils;

import java.util.Map;
import java.util.TreeMap;

import rx.Subscription;

/**
 * @Description: 网络请求Api封装
 */
public class HttpApiHolder {
    /**
     * Volatile so that a thread which reads a non-null reference outside the lock also sees a
     * fully constructed object. Without it, the unlocked first check in getInstance could observe
     * an instance whose construction is not yet visible to that thread.
     */
    private static volatile HttpApiHolder instance;

    /**
     * Private so that getInstance is the only way to get an object. There is nothing to
     * initialise, because the class keeps no per-instance state.
     */
    private HttpApiHolder() {
    }

    public static HttpApiHolder getInstance() {
        // Double-checked locking. The outer test skips the lock on every call once the instance
        // exists. The inner test stops two threads that both saw null from each creating their own
        // instance.
        if (instance == null) {
            synchronized (HttpApiHolder.class) {
                if (instance == null) {
                    instance = new HttpApiHolder();
                }
            }
        }
        return instance;
    }

    /**
     * 账号登录
     *
     * @param username     用户名
     * @param password     密码
     * @param dataCallBack
     */
    public void login(BaseFragment fragment, String username, String password, DataCallBack dataCallBack) {
        // TreeMap keeps its keys in ascending order, so this map iterates as api, client_id,
        // device_id, password, username whatever order the puts happen in. The same holds for
        // every map built in this class.
        Map<String, String> params = new TreeMap<>();
        params.put("api", "loginv2");
        params.put("username", username);
        params.put("password", password);

        // client_id is read from the generalSettings preferences on every call, so a value stored
        // after startup is used by the next login without any caching step.
        String client_id = new SPUtils(AppApplication.getContext(), SharedPrefsValues.generalSettings).getString(SharedPrefsValues.client_id);
        params.put("client_id", client_id);
        // device_id comes from DeviceUtils.getsID. The same client_id and device_id pair is
        // attached by login, loginByAuth, register and mobileRegister, the four account-entry
        // calls.
        params.put("device_id", DeviceUtils.getsID(AppApplication.getContext()));

        // The three-argument sendRequest turns the loading flag on and passes an empty tip text
        // down the chain.
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * auth登录
     *
     * @param username     用户名
     * @param auth         授权凭证
     * @param dataCallBack
     */
    public void loginByAuth(BaseFragment fragment, String username, String auth, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Sends an auth credential under the key auth in place of a password. Otherwise the
        // parameter set matches login, including the client and device ids.
        params.put("api", "login_by_auth");
        params.put("username", username);
        params.put("auth", auth);

        String client_id = new SPUtils(AppApplication.getContext(), SharedPrefsValues.generalSettings).getString(SharedPrefsValues.client_id);
        params.put("client_id", client_id);
        params.put("device_id", DeviceUtils.getsID(AppApplication.getContext()));

        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 账号注册
     *
     * @param username     用户名
     * @param password     密码
     * @param repassword   密码验证
     * @param mob          手机号
     * @param dataCallBack
     */
    public void register(BaseFragment fragment,
                         String username, String password, String repassword, String mob,
                         DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "register");
        params.put("username", username);
        params.put("password", password);
        // Both password and repassword are forwarded exactly as given; no comparison of the two
        // happens in this method.
        params.put("repassword", repassword);
        // mob is optional. TextUtils.isEmpty is true for both null and "", so either leaves the
        // key out entirely instead of sending an empty value.
        if (!TextUtils.isEmpty(mob)) {
            params.put("mob", mob);
        }

        String client_id = new SPUtils(AppApplication.getContext(), SharedPrefsValues.generalSettings).getString(SharedPrefsValues.client_id);
        params.put("client_id", client_id);
        params.put("device_id", DeviceUtils.getsID(AppApplication.getContext()));
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 获取用户基础信息
     *
     * @param username
     * @param token
     * @param dataCallBack
     */
    public void getUserinfo(BaseFragment fragment, String username, String token, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "get_user_info");
        params.put("username", username);
        params.put("token", token);
        // Passes false as the loading flag and gets an empty tip text from the boolean overload.
        // The same pattern is used by the genre list, app version, search words and activity
        // fetches.
        sendRequest(fragment, params, false, dataCallBack);
    }

    /**
     * 修改登录密码
     *
     * @param username
     * @param token
     * @param oldPassword
     * @param newPassword
     * @param dataCallBack
     */
    public void modifyPassword(BaseFragment fragment, String username, String token, String oldPassword, String newPassword, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Needs the current token and the old password, unlike resetPassword, which relies on a
        // code instead.
        params.put("api", "modify_pwd");
        params.put("username", username);
        params.put("token", token);
        params.put("oldpwd", oldPassword);
        params.put("newpwd", newPassword);
        // The new password is sent twice, as newpwd and renewpwd. Callers supply it once, and the
        // confirmation field always equals the new value.
        params.put("renewpwd", newPassword);
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 根据用户名获取验证码
     *
     * @param username
     * @param dataCallBack
     */
    public void getVerificationCodeByName(BaseFragment fragment, String username, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Only the username goes out, with no token, so this call needs no stored session.
        params.put("api", "get_code_by_name");
        params.put("username", username);
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 重置用户密码
     *
     * @param username
     * @param code
     * @param newpwd
     * @param dataCallBack
     */
    public void resetPassword(BaseFragment fragment, String username, String code, String newpwd, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // No token and no old password are sent here; the code argument takes their place, and no
        // confirmation field is added alongside newpwd.
        params.put("api", "get_pwd");
        params.put("username", username);
        params.put("code", code);
        params.put("newpwd", newpwd);
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 根据手机号重置密码
     *
     * @param fragment
     * @param mobile
     * @param code
     * @param newpwd
     * @param dataCallBack
     */
    public void resetPasswordNew(BaseFragment fragment, String mobile, String code, String newpwd, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Keyed by mobile instead of username; otherwise it sends the same code and newpwd fields
        // as resetPassword.
        params.put("api", "get_pwd_by_mobile");
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("newpwd", newpwd);
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 重置交易密码
     *
     * @param username
     * @param token
     * @param code
     * @param newpwd
     * @param dataCallBack
     */
    public void resetPayPassword(BaseFragment fragment, String username, String token, String code, String newpwd, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Requires both token and code, whereas resetPassword sends the code alone.
        params.put("api", "edit_paypwd");
        params.put("username", username);
        params.put("token", token);
        params.put("code", code);
        params.put("newpwd", newpwd);
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 游戏列表（game_type 默认为 "1"）
     *
     * @param fragment
     * @param order
     * @param gamename
     * @param word
     * @param genre_id
     * @param page
     * @param pageCount
     * @param dataCallBack
     */
    public void getGameList(BaseFragment fragment, String order, String gamename, String word, String genre_id, String page, String pageCount, DataCallBack dataCallBack) {
        // Fixes game_type to "1" and forwards everything else to the nine-argument overload, where
        // the gamename argument becomes the kw field.
        getGameList(fragment, "1", order, gamename, word, genre_id, page, pageCount, dataCallBack);
    }

    /**
     * 游戏列表
     *
     * @param fragment
     * @param game_type    游戏类型
     * @param order        排序类型
     * @param kw           关键字
     * @param word         字母搜索
     * @param genreId      游戏分类
     * @param page         分页
     * @param pageCount    每页数量
     * @param dataCallBack
     */
    public void getGameList(BaseFragment fragment, String game_type, String order, String kw, String word, String genreId, String page, String pageCount, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Each optional filter below is added only when non-empty. Example: order "", kw "abc",
        // word null, genreId "3", game_type "1", page "2", pageCount "20" gives api, game_type=1,
        // genre_id=3, kw=abc, page=2, pagecount=20, with order and word omitted.
        params.put("api", "gamelist_v3");
        if (!TextUtils.isEmpty(order)) {
            params.put("order", order);
        }
        if (!TextUtils.isEmpty(kw)) {
            params.put("kw", kw);
        }
        if (!TextUtils.isEmpty(word)) {
            params.put("word", word);
        }
        if (!TextUtils.isEmpty(genreId)) {
            params.put("genre_id", genreId);
        }
        // An empty game_type is dropped here, unlike getServerInfo, which sends game_type whatever
        // its value.
        if (!TextUtils.isEmpty(game_type)) {
            params.put("game_type", game_type);
        }
        // page and pagecount are put unconditionally. A null page is stored as a null value, which
        // TreeMap accepts, because only keys must be non-null.
        params.put("page", page);
        params.put("pagecount", pageCount);
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * The caller's map is filled in place: its api entry is overwritten with gamelist_v3, and that
     * same object is posted. A map reused across calls keeps this key, and an unmodifiable map
     * would throw on put.
     */
    public void getGameList(BaseFragment fragment, Map<String, String> params, DataCallBack dataCallBack) {
        if (params == null) {
            // A null map is replaced with an empty TreeMap, so the request still goes out carrying
            // only the api key.
            params = new TreeMap<>();
        }
        params.put("api", "gamelist_v3");
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 游戏类型列表
     *
     * @param fragment
     * @param dataCallBack
     */
    public void getGameGenreList(BaseFragment fragment, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "genre_list");
        // Loading flag off; the genre list request carries no other parameters.
        sendRequest(fragment, params, false, dataCallBack);
    }

    /**
     * 获取游戏详情
     *
     * @param fragment
     * @param gameId
     * @param serverList   不为空时才传开区列表字段
     * @param newList      不为空时才传新闻资讯列表字段
     * @param cardList     不为空时才传礼包列表字段
     * @param dataCallBack
     */
    public void getGameInfo(BaseFragment fragment, String gameId, String serverList, String newList, String cardList, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "gameinfo_v3");
        // gameid is always sent. The three list flags below are added only when non-empty, so null
        // or "" omits that key. The newList argument is sent under the key newslist.
        params.put("gameid", gameId);
        if (!TextUtils.isEmpty(serverList)) {
            params.put("serverlist", serverList);
        }
        if (!TextUtils.isEmpty(newList)) {
            params.put("newslist", newList);
        }
        if (!TextUtils.isEmpty(cardList)) {
            params.put("cardlist", cardList);
        }

        // Attaches username and token from the stored user info when there is one. With no stored
        // user, the request is sent without them rather than failing.
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            params.put("username", userInfoBean.getUsername());
            params.put("token", userInfoBean.getToken());
        }

        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * Same endpoint as the argument-based overload but takes a prepared map. Username and token
     * from the stored user overwrite any values the caller put under those keys.
     */
    public void getGameInfo(BaseFragment fragment, Map<String, String> params, DataCallBack dataCallBack) {
        if (params == null) {
            params = new TreeMap<>();
        }
        params.put("api", "gameinfo_v3");

        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            params.put("username", userInfoBean.getUsername());
            params.put("token", userInfoBean.getToken());
        }

        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 获取开服表
     *
     * @param fragment     BaseFragment
     * @param startDate    日期
     * @param page         页数
     * @param pageCount    当页数量
     * @param dataCallBack DataCallBack
     */
    public void getServerInfo(BaseFragment fragment, String startDate, int page, int pageCount, DataCallBack dataCallBack) {
        // Defaults game_type to "1" before delegating to the six-argument overload.
        getServerInfo(fragment, "1", startDate, page, pageCount, dataCallBack);
    }

    public void getServerInfo(BaseFragment fragment, String game_type, String startDate, int page, int pageCount, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "serverlist");
        // startDate goes out unchanged as dt. The int paging values are converted with
        // String.valueOf, so page 2 and pageCount 20 become "2" and "20".
        params.put("dt", startDate);
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pageCount));
        // game_type is put even when null or empty, unlike getGameList, which drops an empty type.
        params.put("game_type", game_type);

        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 领取礼包
     *
     * @param fragment
     * @param username
     * @param token
     * @param cardid
     * @param gameid
     * @param dataCallBack
     */
    public void getCardInfo(BaseFragment fragment, String username, String token, String cardid, String gameid, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Credentials, card id and game id are all sent as given, with no emptiness checks.
        params.put("api", "getcard");
        params.put("username", username);
        params.put("token", token);
        params.put("cardid", cardid);
        params.put("gameid", gameid);

        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 联系我们
     *
     * @param fragment
     * @param dataCallBack
     */
    public void contactUs(BaseFragment fragment, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Carries only the api key, so every caller sends the same request.
        params.put("api", "contact_us");
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 获取app版本
     *
     * @param fragment
     * @param dataCallBack
     */
    public void getAppVersion(BaseFragment fragment, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "getAppVersion");
        // appid is fixed to "1" and the loading flag is off, so only the callback sees this fetch.
        params.put("appid", "1");
        sendRequest(fragment, params, false, dataCallBack);
    }

    /**
     * 获取我的邀请数据
     *
     * @param fragment
     * @param username
     * @param token
     * @param dataCallBack
     */
    public void getInviteData(BaseFragment fragment, String username, String token, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "invite_data_v2");
        params.put("username", username);
        params.put("token", token);
        // invite_type is read from ConstantValue on every call rather than passed in by the
        // caller.
        params.put("invite_type", ConstantValue.getInviteType());
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 我的礼包列表接口
     *
     * @param fragment
     * @param username
     * @param token
     * @param dataCallBack
     */
    public void getUserCard(BaseFragment fragment, String username, String token, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "user_card");
        params.put("username", username);
        params.put("token", token);
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 获取热搜关键词接口
     *
     * @param fragment
     * @param game_type
     * @param dataCallBack
     */
    public void getSearchList(BaseFragment fragment, String game_type, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "searchwd_list");
        // game_type is required here and is sent even when empty; the loading flag is off.
        params.put("game_type", game_type);
        sendRequest(fragment, params, false, dataCallBack);
    }

    /**
     * 获取游戏活动列表接口
     *
     * @param fragment
     * @param page
     * @param pageCount
     * @param dataCallBack
     */
    public void getActivitiesList(BaseFragment fragment, int page, int pageCount, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Loading flag off; both paging ints are sent as decimal strings, e.g. page 1 and
        // pageCount 10 as "1" and "10".
        params.put("api", "huodong_list");
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pageCount));
        sendRequest(fragment, params, false, dataCallBack);
    }

    /**
     * 游戏活动图片列表
     *
     * @param fragment
     * @param page
     * @param pageCount
     * @param dataCallBack
     */
    public void getActivities2List(BaseFragment fragment, int page, int pageCount, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Same paging shape as getActivitiesList but targets the picture-list endpoint.
        params.put("api", "huodong_piclist");
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pageCount));
        sendRequest(fragment, params, false, dataCallBack);
    }


    /**
     * 活动详情
     *
     * @param fragment
     * @param actId
     * @param dataCallBack
     */
    public void getActivityContent(BaseFragment fragment, String actId, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "huodong_info");
        // The activity id is sent under the plain key id, with no credentials.
        params.put("id", actId);
        sendRequest(fragment, params, false, dataCallBack);
    }

    /**
     * 获取可申请返利游戏列表接口
     *
     * @param fragment
     * @param username
     * @param token
     * @param gameType
     * @param dataCallBack
     */
    public void getGameRewardList(BaseFragment fragment, String username, String token, String gameType, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Credentials and game_type are sent unconditionally.
        params.put("api", "jianglishenqing_gamelist_v2");
        params.put("username", username);
        params.put("token", token);
        params.put("game_type", gameType);

        sendRequest(fragment, params, dataCallBack);

    }

    /**
     * 提交奖励申请接口
     *
     * @param fragment
     * @param username
     * @param token
     * @param gameid
     * @param day
     * @param total
     * @param youxiqufu
     * @param jueseming
     * @param jueseid
     * @param extentsInfo
     * @param game_type
     * @param dataCallBack
     */
    public void applyGameReward(BaseFragment fragment,
                                String username, String token, String gameid, String day, String total, String youxiqufu, String jueseming, String jueseid, String extentsInfo, String xh_username, String game_type,
                                DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Required fields are put unconditionally; xh_username, the note and jueseid are added
        // only when non-empty.
        params.put("api", "jianglishenqing_tijiao_v2");
        params.put("username", username);
        params.put("token", token);
        params.put("gameid", gameid);
        params.put("day", day);
        params.put("total", total);
        params.put("youxiqufu", youxiqufu);
        params.put("jueseming", jueseming);
        // xh_username is optional and is left out when null or empty.
        if (!TextUtils.isEmpty(xh_username)){
            params.put("xh_username", xh_username);
        }
        // The note is trimmed, converted to bytes with the platform default charset (UTF-8 on
        // Android), Base64-encoded with the project helper and sent as user_beizhu. base64field
        // then names user_beizhu as the encoded field. Both keys are added together or not at all,
        // so a blank note adds neither.
        if (!TextUtils.isEmpty(extentsInfo)) {
            params.put("user_beizhu", Base64.encode(extentsInfo.trim().getBytes()));
            params.put("base64field", "user_beizhu");
        }
        // jueseid is optional; the role name above, jueseming, is always sent.
        if (!TextUtils.isEmpty(jueseid)) {
            params.put("jueseid", jueseid);
        }
        // game_type is put last but is always sent, even when empty.
        params.put("game_type", game_type);

        sendRequest(fragment, params, dataCallBack);
    }


    /**
     * 账号充值
     *
     * @param fragment
     * @param username
     * @param token
     * @param payWay
     * @param payMoney
     * @param payPassword  交易密码
     * @param dataCallBack
     */
    public void payOrder(BaseFragment fragment,
                         String username, String token, String payWay, String payMoney, String payPassword,
                         DataCallBack dataCallBack) {

        Map<String, String> params = new TreeMap<>();
        params.put("api", "pay_order");
        params.put("username", username);
        params.put("token", token);
        // The whole request depends on payWay. When it is null or empty, nothing is posted, no
        // Subscription is created and dataCallBack is never passed on, so that callback receives
        // nothing for this call.
        if (!TextUtils.isEmpty(payWay)) {
            params.put("paytype", payWay);//支付方式
            params.put("amount", payMoney);//充值金额
            // paypwd is attached only when payWay equals "5"; for any other payWay the payPassword
            // argument is ignored. Example: payWay "5" and payMoney "100" send amount, api,
            // paypwd, paytype, token, username.
            if ("5".equals(payWay)){
                params.put("paypwd", payPassword);//交易密码
            }

            sendRequest(fragment, params, dataCallBack);
        }
    }


    public void getGameRewardDetail(BaseFragment fragment,
                                    String username, String token, String id, String game_type,
                                    DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "jianglishenqing_list_v2");
        params.put("username", username);
        params.put("token", token);
        // id and game_type are both optional. With neither, only api, username and token are sent.
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        if (!TextUtils.isEmpty(game_type)) {
            params.put("game_type", game_type);
        }

        sendRequest(fragment, params, dataCallBack);

    }

    /**
     * 客服 常见问题接口
     *
     * @param fragment
     * @param dataCallBack
     */
    public void getFQAList(BaseFragment fragment, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Sends only the api key.
        params.put("api", "kefu_changjianwenti");

        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 客服信息接口
     *
     * @param fragment
     * @param dataCallBack
     */
    public void getKefuInfo(BaseFragment fragment, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "kefu_info");

        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 客服信息接口
     *
     * @param fragment
     * @param dataCallBack
     */
    public void getKefuInfoV2(BaseFragment fragment, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Same shape as getKefuInfo but targets the v2 endpoint; both send only the api key.
        params.put("api", "kefu_infov2");
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 问题反馈接口
     *
     * @param fragment
     * @param username
     * @param token
     * @param content
     * @param qqNumber
     * @param cateId
     * @param dataCallBack
     */
    public void feedback(BaseFragment fragment, String username, String token, String content, String qqNumber, String cateId, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Every field is put without checks, so empty content or a null qqNumber reaches the map
        // as given.
        params.put("api", "kefu_fankui");
        params.put("username", username);
        params.put("token", token);
        params.put("content", content);
        params.put("qq_number", qqNumber);
        params.put("cate_id", cateId);

        sendRequest(fragment, params, dataCallBack);
    }


    /**
     * 更换绑定手机号
     *
     * @param username     用户名
     * @param code         验证码
     * @param newmob       新的手机号
     * @param dataCallBack
     */
    public void changeBindPhone(BaseFragment fragment,
                                String username, String token, String code, String newmob,
                                DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Needs token and code together with the new number; the old number is not sent.
        params.put("api", "edit_mob_by_code");
        params.put("username", username);
        params.put("token", token);
        params.put("code", code);
        params.put("newmob", newmob);

        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 账号信息安全设置接口
     *
     * @param fragment
     * @param username
     * @param token
     * @param dataCallBack
     */
    public void saveSet(BaseFragment fragment,
                        String username, String token, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Sends only the credentials.
        params.put("api", "userinfo_safeset");
        params.put("username", username);
        params.put("token", token);
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 获取用户信息
     *
     * @param fragment
     * @param username
     * @param token
     * @param dataCallBack
     */
    public void getUserInfoAdd(BaseFragment fragment,
                               String username, String token, Map<String, String> params, DataCallBack dataCallBack) {
        // The caller's map supplies the fields to add. api, username and token are written over it
        // afterwards, so caller entries under those keys are replaced, and the map itself is
        // changed.
        if (params == null) {
            params = new TreeMap<>();
        }
        params.put("api", "userinfo_add");
        params.put("username", username);
        params.put("token", token);
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 获取订单列表接口
     *
     * @param fragment
     * @param username
     * @param token
     * @param dataCallBack
     */
    public void orderRecord(BaseFragment fragment,
                            String username, String token, String type, int page, int pageCount, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "order_record");
        params.put("username", username);
        params.put("token", token);
        // type picks which set of records is listed and is sent as given. Paging ints become
        // decimal strings.
        params.put("type", type); //交易记录查询类型
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pageCount));
        sendRequest(fragment, params, dataCallBack);
    }

    public void getSplash(BaseFragment fragment, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Splash data request with no parameters beyond api.
        params.put("api", "shanping_v2");

        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 获取首页广告弹窗
     *
     * @param fragment
     * @param dataCallBack
     */
    public void getHomeAD(BaseFragment fragment, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Sends only the api key.
        params.put("api", "apptanchuang");

        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 首页滚动数据
     *
     * @param fragment
     * @param dataCallBack
     */
    public void getHomeRollData(BaseFragment fragment, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Sends only the api key.
        params.put("api", "tixiangundong");

        sendRequest(fragment, params, dataCallBack);
    }

    public void getRebateRollData(BaseFragment fragment, String username, String token, String game_type, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Credentials and game_type are always sent.
        params.put("api", "shenqingfanlitishi");
        params.put("username", username);
        params.put("token", token);
        params.put("game_type", game_type);

        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 游戏详情相关游戏
     *
     * @param fragment
     * @param gameid
     * @param dataCallBack
     */
    public void getGameListRelated(BaseFragment fragment, String gameid, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // This overload leaves game_type out; the four-argument one below always adds it.
        params.put("api", "gamelist_gameidrand");
        params.put("gameid", gameid);//按该游戏获取相关推荐游戏

        sendRequest(fragment, params, dataCallBack);
    }

    public void getGameListRelated(BaseFragment fragment, String gameid, String game_type, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "gamelist_gameidrand");
        params.put("gameid", gameid);//按该游戏获取相关推荐游戏
        // game_type is sent even when empty.
        params.put("game_type", game_type);

        sendRequest(fragment, params, dataCallBack);
    }

    public void getGameFirstRecharge(BaseFragment fragment,
                                     String username,
                                     String token,
                                     String gameid,
                                     DataCallBack dataCallBack) {
        // Delegates with checkshouchong false, which leaves that key out of the request entirely.
        getGameFirstRecharge(fragment, username, token, gameid, false, dataCallBack);
    }

    public void getGameFirstRecharge(BaseFragment fragment,
                                     String username,
                                     String token,
                                     String gameid,
                                     boolean checkshouchong,
                                     DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "shouchong_get");
        params.put("username", username);
        params.put("token", token);
        params.put("gameid", gameid);
        // The flag is only ever sent as "1"; false adds no key, rather than sending "0".
        if (checkshouchong) {
            params.put("checkshouchong", "1");
        }

        sendRequest(fragment, params, dataCallBack);
    }

    public void getGameFirstRechargeList(BaseFragment fragment,
                                         String username,
                                         String token,
                                         DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Lists records for the given credentials; no game id is involved.
        params.put("api", "shouchong_mylist");
        params.put("username", username);
        params.put("token", token);

        sendRequest(fragment, params, dataCallBack);
    }

    public void getCpsStatus(BaseFragment fragment, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Sends only the api key.
        params.put("api", "cps_status");

        sendRequest(fragment, params, dataCallBack);
    }

    public void getCpsGameList(BaseFragment fragment, Map<String, String> params, DataCallBack dataCallBack) {
        if (params == null) {
            params = new TreeMap<>();
        }
        // Caller-supplied filters are kept, but the api key is always set to cps_gamelist.
        params.put("api", "cps_gamelist");

        //增加特殊渠道参数
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        // is_special is copied from the stored user only when there is a stored user and the value
        // is non-empty. It is added to the caller's map, so a reused map keeps it for later calls.
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getIs_special())) {
            params.put("is_special", userInfoBean.getIs_special());
        }

        sendRequest(fragment, params, dataCallBack);
    }

    public void getCpsGenreList(BaseFragment fragment, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "cps_genre_list");

        sendRequest(fragment, params, dataCallBack);
    }

    public void getCpsClientList(BaseFragment fragment, Map<String, String> params, DataCallBack dataCallBack) {
        // A null map becomes an empty TreeMap; a non-null one is changed in place by the api put.
        if (params == null) {
            params = new TreeMap<>();
        }
        params.put("api", "get_cps_clients_list");

        sendRequest(fragment, params, dataCallBack);
    }

    public void getCpsClientInfo(BaseFragment fragment, String clientId, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "get_cps_clients_info");
        // The client id is sent under the short key cid, the same key the other client-list calls
        // use.
        params.put("cid", clientId);

        sendRequest(fragment, params, dataCallBack);
    }

    public void getCpsCardInfo(BaseFragment fragment,
                               String username, String token, String cardid, String cpsPlatform, String clientId,
                               DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "cps_getcard");
        params.put("username", username);
        params.put("token", token);
        params.put("cardid", cardid);
        // The key order differs from the argument order: clientId goes out as cid and cpsPlatform
        // as plat_id.
        params.put("cid", clientId);
        params.put("plat_id", cpsPlatform);

        sendRequest(fragment, params, dataCallBack);
    }

    public void getCpsServer(BaseFragment fragment, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Sends only the api key.
        params.put("api", "cps_serverlist");
        sendRequest(fragment, params, dataCallBack);
    }

    public void getCpsHistoryAccount(BaseFragment fragment, String username, String token, String cid, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // History is scoped to one client through cid.
        params.put("api", "cps_get_history_account");
        params.put("username", username);
        params.put("token", token);
        params.put("cid", cid);
        sendRequest(fragment, params, dataCallBack);
    }

    public void getCpsDelAccount(BaseFragment fragment, String username, String token, String id, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // The entry to delete is picked by id; cid is not sent.
        params.put("api", "cps_del_history_account");
        params.put("username", username);
        params.put("token", token);
        params.put("id", id);
        sendRequest(fragment, params, dataCallBack);
    }

    public void addCpsClients(BaseFragment fragment, String username, String token, String cid, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Adds the client given by cid to this user's list; delClients below mirrors it with a
        // different api value.
        params.put("api", "cps_user_clients_add");
        params.put("username", username);
        params.put("token", token);
        params.put("cid", cid);
        sendRequest(fragment, params, dataCallBack);
    }

    public void delCpsClients(BaseFragment fragment, String username, String token, String cid, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Same parameters as addCpsClients, so the api value alone decides whether the client is
        // added or removed.
        params.put("api", "cps_user_clients_del");
        params.put("username", username);
        params.put("token", token);
        params.put("cid", cid);
        sendRequest(fragment, params, dataCallBack);
    }

    public void getMyCpsClients(BaseFragment fragment, String username, String token, int page, int pageCount, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Paging ints are sent as decimal strings.
        params.put("api", "cps_get_user_clients");
        params.put("username", username);
        params.put("token", token);
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pageCount));
        sendRequest(fragment, params, dataCallBack);
    }

    public void cpsPayOrder(BaseFragment fragment,
                            String username, String token, String cid, String payWay, String payMoney, String plat_username,
                            DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Unlike payOrder, every field including paytype is sent without any check, and no payment
        // password is involved.
        params.put("api", "cps_pay");
        params.put("username", username);
        params.put("token", token);
        params.put("cid", cid);
        params.put("paytype", payWay);//支付方式
        params.put("amount", payMoney);//充值金额
        params.put("plat_username", plat_username);//平台账号

        sendRequest(fragment, params, dataCallBack);
    }

    public void cpsCheckPayOrder(BaseFragment fragment,
                                 String username, String token, String cid, String plat_username,
                                 DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Identified by cid and plat_username rather than by an order id.
        params.put("api", "cps_check_order");
        params.put("username", username);
        params.put("token", token);
        params.put("cid", cid);
        params.put("plat_username", plat_username);//平台账号

        sendRequest(fragment, params, dataCallBack);
    }

    public void cpsSearchRec(BaseFragment fragment, DataCallBack dataCallBack) {
        // Sends only the api key.
        Map<String, String> params = new TreeMap<>();
        params.put("api", "cps_search_recommand");

        sendRequest(fragment, params, dataCallBack);
    }

    public void myCpsGift(BaseFragment fragment, String username, String token, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Lists gifts for the given credentials.
        params.put("api", "cps_user_card");
        params.put("username", username);
        params.put("token", token);

        sendRequest(fragment, params, dataCallBack);
    }

    public void deleteMyCpsGift(BaseFragment fragment, String username, String token, String id, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // The gift to delete is picked by id.
        params.put("api", "cps_user_card_del");
        params.put("username", username);
        params.put("token", token);
        params.put("id", id);

        sendRequest(fragment, params, dataCallBack);
    }

    public void getCpsPtb(BaseFragment fragment, String username, String token, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Sends only the credentials.
        params.put("api", "get_cps_ptb");
        params.put("username", username);
        params.put("token", token);

        sendRequest(fragment, params, dataCallBack);
    }

    public void getUserZhuanYou(BaseFragment fragment, String username, String token, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Lists entries for the given credentials only.
        params.put("api", "user_roll_list");
        params.put("username", username);
        params.put("token", token);

        sendRequest(fragment, params, dataCallBack);
    }

    public void getZhuanYouEnableGames(BaseFragment fragment, String username, String token, String rollout_gameid, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "roll_apply");
        params.put("username", username);
        params.put("token", token);
        // Takes only the game being left, as rollout_gameid.
        params.put("rollout_gameid", rollout_gameid);

        sendRequest(fragment, params, dataCallBack);
    }

    public void getZhuanYouGameInfo(BaseFragment fragment, String username, String token, String rollout_gameid, String rollin_gameid, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Needs both rollout_gameid and rollin_gameid, the game being left and the game being
        // joined.
        params.put("api", "rollin_game_info");
        params.put("username", username);
        params.put("token", token);
        params.put("rollout_gameid", rollout_gameid);
        params.put("rollin_gameid", rollin_gameid);

        sendRequest(fragment, params, dataCallBack);
    }

    public void doApplyZhuanyou(BaseFragment fragment, String username, String token, String rollout_gameid, String rollin_gameid, String servername, String role_name, String role_id, String amount, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Every field except role_id is sent unconditionally.
        params.put("api", "roll_reward_apply");
        params.put("username", username);
        params.put("token", token);
        params.put("rollout_gameid", rollout_gameid);
        params.put("rollin_gameid", rollin_gameid);
        params.put("servername", servername);
        params.put("role_name", role_name);
        // role_id is optional and is omitted when empty.
        if (!TextUtils.isEmpty(role_id)) {
            params.put("role_id", role_id);
        }
        // amount is sent exactly as the caller formatted it.
        params.put("amount", amount);
        sendRequest(fragment, params, dataCallBack);
    }

    public void getZhuanyouBenefit(BaseFragment fragment, String username, String token, String rollout_gameid, String rollin_gameid, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Takes the same game pair as getZhuanYouGameInfo.
        params.put("api", "get_roll_benefit");
        params.put("username", username);
        params.put("token", token);
        params.put("rollout_gameid", rollout_gameid);
        params.put("rollin_gameid", rollin_gameid);

        sendRequest(fragment, params, dataCallBack);
    }

    public void getZhuanyouHistory(BaseFragment fragment, String username, String token, String rollin_gameid, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Takes only rollin_gameid from the game pair.
        params.put("api", "get_server_record");
        params.put("username", username);
        params.put("token", token);
        params.put("rollin_gameid", rollin_gameid);

        sendRequest(fragment, params, dataCallBack);
    }

    public void undoZhuanyou(BaseFragment fragment, String username, String token, String id, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // The request to cancel is picked by id.
        params.put("api", "roll_cancel");
        params.put("username", username);
        params.put("token", token);
        params.put("id", id);

        sendRequest(fragment, params, dataCallBack);
    }

    public void getZhuanyouRecordList(BaseFragment fragment, String username, String token, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Sends only the credentials.
        params.put("api", "roll_record");
        params.put("username", username);
        params.put("token", token);
        sendRequest(fragment, params, dataCallBack);
    }

    public void getZhuanyouRecordDetail(BaseFragment fragment, String username, String token, String id, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // The record is picked by id.
        params.put("api", "roll_reward_detail");
        params.put("username", username);
        params.put("token", token);
        params.put("id", id);
        sendRequest(fragment, params, dataCallBack);
    }

    public void getShieldInfo(BaseFragment fragment, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Sends only the api key.
        params.put("api", "get_shield_info");
        sendRequest(fragment, params, dataCallBack);
    }


    public void getGameTabMenu(BaseFragment fragment, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Sends only the api key.
        params.put("api", "menu_init");
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * app初始化
     */
    public void getAppInit(BaseFragment fragment, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "app_init_v2");
        // Credentials come from the stored user when present, so this init call also works with no
        // stored user.
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            params.put("username", userInfoBean.getUsername());
            params.put("token", userInfoBean.getToken());
        }
        sendRequest(fragment, params, dataCallBack);
    }

    public void getFreeRechargeGames(BaseFragment fragment, String username, String token, int pageCount, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "get_shouchong_game");
        // username and token are each optional and are checked separately, so one can be sent
        // without the other.
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }

        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        params.put("pagecount", String.valueOf(pageCount));
        // page is fixed to "1"; only pagecount is taken from the caller.
        params.put("page", "1");
        sendRequest(fragment, params, dataCallBack);
    }

    public void freeRechargeValidation(BaseFragment fragment, String username, String token, String code, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "mobile_check");
        params.put("username", username);
        params.put("token", token);
        // Sends the credentials and the code, with no mobile number.
        params.put("code", code);
        sendRequest(fragment, params, dataCallBack);
    }

    public void addBountMobile(BaseFragment fragment, String username, String token, String code, String mobile, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "mobile_bound");
        params.put("username", username);
        params.put("token", token);
        params.put("code", code);
        // Needs the credentials, the code and the mobile number together.
        params.put("mobile", mobile);
        sendRequest(fragment, params, dataCallBack);
    }

    public void getFreeReCharge(BaseFragment fragment, String username, String token, String gameid, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "get_shouchong");
        params.put("username", username);
        params.put("token", token);
        // Needs credentials and gameid.
        params.put("gameid", gameid);
        sendRequest(fragment, params, dataCallBack);
    }

    public void getCoupons(BaseFragment fragment, String username, String token, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Sends only the credentials.
        params.put("api", "shouchong_record");
        params.put("username", username);
        params.put("token", token);
        sendRequest(fragment, params, dataCallBack);
    }

    public void getCode(BaseFragment fragment, String username, DataCallBack dataCallBack) {
        // Defaults the type to "0" before delegating to the four-argument overload.
        getCode(fragment, username, "0", dataCallBack);
    }

    public void getCode(BaseFragment fragment, String username, String type, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "get_code");
        params.put("username", username);
        // The type argument goes out under the key is_check.
        params.put("is_check", type);
        sendRequest(fragment, params, dataCallBack);
    }

    public void getDiscountSlider(BaseFragment fragment, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Sends only the api key.
        params.put("api", "slider");
        sendRequest(fragment, params, dataCallBack);
    }

    public void getUserDiscountCard(BaseFragment fragment, String username, String token, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Sends only the credentials.
        params.put("api", "user_discount_card");
        params.put("username", username);
        params.put("token", token);
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 手机号注册
     *
     * @param fragment
     * @param mobile
     * @param code
     * @param password
     * @param dataCallBack
     */
    public void mobileRegister(BaseFragment fragment, String mobile, String code, String password, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Keyed by mobile and code instead of a username; client_id and device_id are attached as
        // in login.
        params.put("api", "mobile_register");
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("password", password);

        String client_id = new SPUtils(AppApplication.getContext(), SharedPrefsValues.generalSettings).getString(SharedPrefsValues.client_id);
        params.put("client_id", client_id);
        params.put("device_id", DeviceUtils.getsID(AppApplication.getContext()));
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 解绑手机
     *
     * @param fragment
     * @param username
     * @param token
     * @param code
     * @param dataCallBack
     */
    public void unBindMobile(BaseFragment fragment, String username, String token, String code, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Sends the credentials and the code, with no mobile number.
        params.put("api", "mobile_unbound");
        params.put("username", username);
        params.put("token", token);
        params.put("code", code);
        sendRequest(fragment, params, dataCallBack);
    }

    public void getTyStatus(BaseFragment fragment, String username, String token, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Sends only the credentials.
        params.put("api", "get_ty_status");
        params.put("username", username);
        params.put("token", token);
        sendRequest(fragment, params, dataCallBack);
    }

    public void getUnEnableGames(BaseFragment fragment, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Sends only the api key.
        params.put("api", "get_unenable_games");
        sendRequest(fragment, params, dataCallBack);
    }

    public void checkRebateStatus(BaseFragment fragment, String username, String token, String id, String fankui_shuoming, String fankui_email, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Every field is put without checks.
        params.put("api", "jianglishenqing_fankuitijiao");
        params.put("username", username);
        params.put("token", token);
        params.put("id", id);
        params.put("fankui_shuoming", fankui_shuoming);
        params.put("fankui_email", fankui_email);
        sendRequest(fragment, params, dataCallBack);
    }

    public void getBTIndexGame(BaseFragment fragment, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "bt_index_page_v3");
        // game_type is fixed to "1" here, while getDiscountIndexGames below fixes it to "2".
        params.put("game_type", "1");
        sendRequest(fragment, params, dataCallBack);
    }

    public void getDiscountIndexGames(BaseFragment fragment, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "zk_index_page_v3");
        // Fixed game_type "2"; no other parameters are sent.
        params.put("game_type", "2");
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 新版福利首充游戏列表
     */
    public void getWelfareAssociationList(BaseFragment fragment, String username, String token, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "get_shouchong_game_v2");
        // username and token are each optional and each is checked on its own.
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }

        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }

        sendRequest(fragment, params, dataCallBack);
    }
    /**
     * 新版福利 邀请游戏
     */
    public void inviteGame(BaseFragment fragment, String username, String token,String gameid, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Credentials and gameid are all required.
        params.put("api", "invite_game");
        params.put("username", username);
        params.put("token", token);
        params.put("gameid", gameid);
        sendRequest(fragment, params, dataCallBack);
    }
    /**
     * 新版福利 添加邀请
     */
    public void addInvite(BaseFragment fragment, String username, String token,String gameid,DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Same parameters as inviteGame; only the api value differs.
        params.put("api", "add_invite");
        params.put("username", username);
        params.put("token", token);
        params.put("gameid", gameid);
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 新版福利 一键领取
     */
    public void getByOneKey(BaseFragment fragment, String username, String token, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Sends only the credentials.
        params.put("api", "get_shouchong_v2");
        params.put("username", username);
        params.put("token", token);
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 代金券 - 所有游戏列表
     *
     * @param fragment
     * @param username
     * @param token
     * @param dataCallBack
     */
    public void getCouponList(BaseFragment fragment, String username, String token, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "coupon_list");
        params.put("username", username);
        params.put("token", token);
        // list_type is fixed to "all"; callers cannot narrow the list.
        params.put("list_type", "all");
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 代金券 - 领取代金券
     *
     * @param fragment
     * @param username
     * @param token
     * @param gameid
     * @param coupon_id
     * @param dataCallBack
     */
    public void getCouponTarget(BaseFragment fragment, String username, String token, String gameid, String coupon_id, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Needs both gameid and coupon_id along with the credentials.
        params.put("api", "get_coupon");
        params.put("username", username);
        params.put("token", token);
        params.put("gameid", gameid);
        params.put("coupon_id", coupon_id);
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 代金券 - 领取历史
     *
     * @param fragment
     * @param username
     * @param token
     * @param dataCallBack
     */
    public void getCouponRecordList(BaseFragment fragment, String username, String token, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "coupon_record");
        params.put("username", username);
        params.put("token", token);
        // Fixed list_type "all", as in getCouponList.
        params.put("list_type", "all");
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 获取游戏活动公告列表接口
     *
     * @param fragment
     * @param page
     * @param pageCount
     * @param dataCallBack
     */
    public void getActivityAnnouncementList(BaseFragment fragment, int page, int pageCount, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Paging ints become decimal strings; no credentials are sent.
        params.put("api", "gonggao_list");
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pageCount));
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 获取反馈类型列表
     *
     * @param fragment
     * @param dataCallBack
     */
    public void getFeedbackType(BaseFragment fragment, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Requests the feedback category list with no type key.
        params.put("api", "kefu_fankui_cate");
        sendRequest(fragment, params, dataCallBack);
    }

    public void getFeedbackType1(BaseFragment fragment, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "kefu_fankui_cate");
        // Same endpoint as getFeedbackType, plus a fixed type of "1".
        params.put("type", "1");
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 获取H5主页数据
     *
     * @param fragment
     * @param username
     * @param token
     * @param dataCallBack
     */
    public void getH5HomePageData(BaseFragment fragment, String username, String token, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "h5_index_page_v3");
        // username and token are optional and each is added only when non-empty.
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 获取单机主页数据
     *
     * @param fragment
     * @param dataCallBack
     */
    public void getSingleHomePageData(BaseFragment fragment, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Sends only the api key.
        params.put("api", "dj_index_page_v3");
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 获取礼包领取记录
     *
     * @param fragment
     * @param username
     * @param token
     * @param dataCallBack
     */
    public void getAllGiftRecord(BaseFragment fragment, String username, String token, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Sends only the credentials.
        params.put("api", "user_card_list");
        params.put("username", username);
        params.put("token", token);
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 推荐首充列表
     *
     * @param fragment
     * @param dataCallBack
     */
    public void getTempRechargeList(BaseFragment fragment, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "recommend_shouchong_list");

        // Credentials come from the stored user when present; no arguments besides the callback.
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            params.put("username", userInfoBean.getUsername());
            params.put("token", userInfoBean.getToken());
        }
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 游戏合集列表
     *
     * @param fragment
     * @param dataCallBack
     */
    public void getGameCollectionList(BaseFragment fragment, String id, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // The collection is picked by id.
        params.put("api", "game_container");
        params.put("id", id);

        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 评论主页评论接口
     *
     * @param fragment
     * @param gameId
     * @param page
     * @param pageCount
     * @param dataCallBack
     */
    public void getCommentList(BaseFragment fragment, String gameId, int page, int pageCount, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "comment_list");
        params.put("gameid", gameId);
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pageCount));
        // reply_list is fixed to "1". Credentials come from the stored user when one exists.
        params.put("reply_list", "1");

        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            params.put("username", userInfoBean.getUsername());
            params.put("token", userInfoBean.getToken());
        }

        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 修改用户昵称
     *
     * @param fragment
     * @param username
     * @param token
     * @param dataCallBack
     */
    public void modifyUserNickName(BaseFragment fragment, String username, String token, String nickname, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Credentials and the new nickname are all sent as given.
        params.put("api", "user_modify_nickname");
        params.put("nickname", nickname);
        params.put("username", username);
        params.put("token", token);

        sendRequest(fragment, params, dataCallBack);
    }


    /**
     * 获取评论详情接口
     *
     * @param fragment
     * @param cid
     * @param statitics
     * @param replyList
     * @param dataCallBack
     */
    public void getCommentInfo(BaseFragment fragment, String cid, String statitics, String replyList, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "comment_info");
        params.put("cid", cid);
        // statitics and reply_list are sent exactly as given, even when null.
        params.put("statitics", statitics);
        params.put("reply_list", replyList);

        // Stored credentials are added when present, so the caller passes none.
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            params.put("username", userInfoBean.getUsername());
            params.put("token", userInfoBean.getToken());
        }

        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 获取评论回复列表
     *
     * @param fragment
     * @param cid
     * @param page
     * @param pageCount
     * @param dataCallBack
     */
    public void getCommentReplyList(BaseFragment fragment, String cid, int page, int pageCount, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "reply_list");
        params.put("cid", cid);
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pageCount));

        // Stored credentials are added when present; paging ints become decimal strings.
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            params.put("username", userInfoBean.getUsername());
            params.put("token", userInfoBean.getToken());
        }

        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 编辑评论内容
     *
     * @param fragment
     * @param username
     * @param token
     * @param cid
     * @param dataCallBack
     */
    public void modifyComment(BaseFragment fragment, String username, String token, String cid, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Reuses the comment_info endpoint of getCommentInfo. The modify key fixed at "1" and the
        // explicit credentials set this apart, and no statitics or reply_list keys are sent.
        params.put("api", "comment_info");
        params.put("cid", cid);
        params.put("username", username);
        params.put("token", token);
        params.put("modify", "1");//传1

        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 发表评论接口
     *
     * @param fragment
     * @param cid
     * @param username
     * @param token
     * @param content
     * @param rid
     * @param dataCallBack
     */
    public void setCommentReply(BaseFragment fragment, String cid, String username, String token, String content, String rid, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "comment_reply");
        params.put("cid", cid);
        params.put("username", username);
        params.put("token", token);
        // content must be non-null, because getBytes is called on it directly. Unlike the note in
        // applyGameReward, it is not trimmed and no base64field key is added.
        params.put("content", Base64.encode(content.getBytes()));
        // rid is optional. When absent, only cid identifies what is being replied to.
        if (!TextUtils.isEmpty(rid)) {
            params.put("rid", rid);
        }

        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 主页评论点赞
     *
     * @param fragment
     * @param cid
     * @param username
     * @param token
     * @param dataCallBack
     */
    public void setCommentLike(BaseFragment fragment, String cid, String username, String token, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Sends cid and the caller's credentials.
        params.put("api", "comment_like");
        params.put("cid", cid);
        params.put("username", username);
        params.put("token", token);

        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 删除评论图片
     *
     * @param fragment
     * @param cid
     * @param picId
     * @param username
     * @param token
     * @param dataCallBack
     */
    public void deleteCommentPic(BaseFragment fragment, String cid, String picId, String username, String token, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "del_pic");
        params.put("cid", cid);
        // The picture to delete is picked by pic_id within comment cid.
        params.put("pic_id", picId);
        params.put("username", username);
        params.put("token", token);

        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 评论验证
     *
     * @param fragment
     * @param username
     * @param token
     * @param cid
     * @param verifyStatus
     * @param dataCallBack
     */
    public void getCommentVerify(BaseFragment fragment, String username, String token, int cid, int verifyStatus, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "get_comment_verify");
        // Both int arguments are converted with String.valueOf, e.g. cid 42 becomes "42".
        params.put("cid", String.valueOf(cid));
        params.put("verify_status", String.valueOf(verifyStatus));
        params.put("username", username);
        params.put("token", token);

        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 获取用户互动列表接口
     *
     * @param fragment
     * @param username
     * @param token
     * @param page
     * @param pageCount
     * @param dataCallBack
     */
    public void getUserInteraction(BaseFragment fragment, String username, String token, int page, int pageCount, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "get_user_interaction");
        // Paging ints become decimal strings.
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pageCount));
        params.put("username", username);
        params.put("token", token);

        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 淘号接口
     *
     * @param fragment
     * @param username
     * @param token
     * @param cardId
     * @param gameId
     * @param dataCallBack
     */
    public void getTaoCard(BaseFragment fragment, String username, String token, String cardId, String gameId, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Same parameter set as getCardInfo but a different api value.
        params.put("api", "tao_card");
        params.put("username", username);
        params.put("token", token);
        params.put("cardid", cardId);
        params.put("gameid", gameId);

        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 转游领币游戏列表
     *
     * @param fragment
     * @param dataCallBack
     */
    public void getTransferGameList(BaseFragment fragment, int page, int pageCount, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "transfer_gamelist");
        // client_type is fixed to "android" here and in each of the other five transfer requests
        // below.
        params.put("client_type", "android");
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pageCount));
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 转游领币游戏详情
     *
     * @param fragment
     * @param gameId
     * @param dataCallBack
     */
    public void getTransferGameInfo(BaseFragment fragment, String gameId, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // No credentials; the game is picked by gameid.
        params.put("api", "transfer_info");
        params.put("client_type", "android");
        params.put("gameid", gameId);
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 转游领币申请页基础信息接口
     *
     * @param fragment
     * @param id
     * @param dataCallBack
     */
    public void getTransferRewardInfo(BaseFragment fragment, String id, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Sends the id with no credentials.
        params.put("api", "apply_transfer_reward");
        params.put("client_type", "android");
        params.put("id", id);
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 转游领币提交申请接口
     *
     * @param fragment
     * @param id
     * @param servername
     * @param rolename
     * @param role_id
     * @param xh_username
     * @param xh_uid
     * @param dataCallBack
     */
    public void applyTransferReward(BaseFragment fragment, String id, String servername, String rolename, String role_id, String xh_username, String xh_uid, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "apply_transfer_do");
        params.put("client_type", "android");
        params.put("id", id);
        params.put("servername", servername);
        params.put("rolename", rolename);
        // role_id is optional, while xh_username and xh_uid are always sent.
        if (!TextUtils.isEmpty(role_id)) {
            params.put("role_id", role_id);
        }
        params.put("xh_username", xh_username);
        params.put("xh_uid", xh_uid);
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 转游领币详情
     *
     * @param fragment
     * @param id
     * @param dataCallBack
     */
    public void getTransferInfoDetail(BaseFragment fragment, String id, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // The record is picked by id.
        params.put("api", "apply_transfer_info");
        params.put("client_type", "android");
        params.put("id", id);
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 转游领币总计数详情
     *
     * @param fragment
     * @param username
     * @param token
     * @param page
     * @param pageCount
     * @param dataCallBack
     */
    public void getTransferCountDetail(BaseFragment fragment, String username, String token, int page, int pageCount, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // The only transfer request here that sends credentials; paging ints become decimal
        // strings.
        params.put("api", "points_record");
        params.put("client_type", "android");
        params.put("username", username);
        params.put("token", token);
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pageCount));
        sendRequest(fragment, params, dataCallBack);
    }

    public void getUserCommentList(BaseFragment fragment, Map<String, String> params, DataCallBack dataCallBack) {
        // A null map becomes an empty TreeMap; a non-null map is changed in place by the api put.
        if (params == null) {
            params = new TreeMap<>();
        }
        params.put("api", "user_comment_list");
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * 评论回复点赞
     *
     * @param fragment
     * @param rid
     * @param dataCallBack
     */
    public void setReplyLike(BaseFragment fragment, String rid, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "reply_like");
        // Only rid is sent, with no credentials.
        params.put("rid", rid);
        sendRequest(fragment, params, dataCallBack);
    }

    public void getHomePageIcon(BaseFragment fragment, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        // Sends only the api key.
        params.put("api", "get_extends_info");
        sendRequest(fragment, params, dataCallBack);
    }

    /**
     * Default path for most methods: loading flag on, tip text empty.
     */
    private void sendRequest(BaseFragment fragment, Map<String, String> params, DataCallBack dataCallBack) {
        sendRequest(fragment, params, true, dataCallBack);
    }

    /**
     * Keeps the loading flag on and passes the caller's tip text through.
     */
    private void sendRequest(BaseFragment fragment, Map<String, String> params, String loadTips, DataCallBack dataCallBack) {
        sendRequest(fragment, params, true, loadTips, dataCallBack);
    }

    /**
     * Used by the calls that pass false. It fills the tip text with "", so the five-argument
     * version always receives a non-null string from this path.
     */
    private void sendRequest(BaseFragment fragment, Map<String, String> params, boolean isShowLoading, DataCallBack dataCallBack) {
        sendRequest(fragment, params, isShowLoading, "", dataCallBack);
    }

    private void sendRequest(BaseFragment fragment, Map<String, String> params, boolean isShowLoading, String loadTips, DataCallBack dataCallBack) {
        // OkGoHelper.httpPost receives the fragment, the finished map, the loading flag, the tip
        // text and the callback, and returns the Subscription for the request.
        Subscription subscription = OkGoHelper.getInstance().httpPost(fragment, params, isShowLoading, loadTips, dataCallBack);
        // A null fragment is allowed: the request is still sent, but its Subscription is not
        // registered anywhere and is simply dropped here.
        if (fragment != null) {
            fragment.addSubscrebe(subscription);
        }
    }

}
