/*
 * Builds named requests for the app's backend and hands each one to OkGoHelper as a POST call,
 * with results delivered only through the caller's DataCallBack. Every public method sets an "api"
 * key naming the endpoint and adds its own fields. Some also add the logged-in user's username and
 * token from UserInfoModel, or the stored client id and device id. Most build a fresh TreeMap;
 * four fill in a map the caller supplies. All of them end in a chain of private sendRequest
 * overloads that fill in defaults and register the returned Subscription with the fragment when
 * one is given.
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
import com.quavizo.asia.btgame.ui.fragment.BindEmailFragment;
import com.quavizo.asia.btgame.utils.utilcode.DeviceUtils;
import com.quavizo.asia.btgame.utils.utilcode.SPUtils;

import java.util.Map;
import java.util.TreeMap;

import rx.Subscription;

public class HttpApiHelper {

    /**
     * Volatile so that a thread reading a non-null reference also sees a fully constructed object;
     * without it, double-checked locking could publish a half-built instance to another thread.
     */
    private static volatile HttpApiHelper instance;

    private HttpApiHelper() {
    }

    /**
     * Lazy singleton. The first null check skips locking once the instance exists. The second
     * check, inside the lock, stops two threads that both saw null from each creating an instance.
     */
    public static HttpApiHelper getInstance() {
        if (instance == null) {
            synchronized (HttpApiHelper.class) {
                if (instance == null) {
                    instance = new HttpApiHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Passes false to sendRequest, so no loading indicator is shown for this call, unlike most
     * methods here, which use the default of true.
     */
    public void getUserinfo(BaseFragment baseFragment, String username, String token, DataCallBack dataCallBack) {
        // A TreeMap keeps keys in ascending order, so the request fields come out in the same
        // order whatever order they are put in. For example, "api", "token", "username" iterate in
        // that order.
        Map<String, String> params = new TreeMap<>();
        params.put("api", "get_user_info");
        params.put("username", username);
        params.put("token", token);
        sendRequest(baseFragment, params, false, dataCallBack);
    }

    /**
     * Login with an auth value instead of a password. It adds the same client_id and device_id
     * pair that login and register send.
     */
    public void loginByAuth(BaseFragment baseFragment, String username, String auth, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "login_by_auth");
        params.put("username", username);
        params.put("auth", auth);

        // A new SPUtils is built on each call and reads client_id from the generalSettings
        // preferences, so the value sent is whatever was stored there last.
        SPUtils spUtils = new SPUtils(AppApplication.getContext(), SharedPrefsValues.generalSettings);
        String client_id = spUtils.getString(SharedPrefsValues.client_id);
        params.put("client_id", client_id);
        // The device id is taken fresh from DeviceUtils on every login, not cached in this class.
        params.put("device_id", DeviceUtils.getsID(AppApplication.getContext()));
        sendRequest(baseFragment, params, dataCallBack);
    }

    /**
     * Sends only the "api" key, with the default loading indicator and empty tip text.
     */
    public void getSplash(BaseFragment baseFragment, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "shanping_v2");
        sendRequest(baseFragment, params, dataCallBack);
    }

    /**
     * Credentials are optional here. A logged-out user still gets the init request, just without
     * username and token.
     */
    public void getAppInit(BaseFragment baseFragment, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "app_init_v2");

        UserInfoBean bean = UserInfoModel.getInstance().getUserInfo();
        // A null bean from UserInfoModel means no stored user, so the request goes out without
        // identity fields rather than failing.
        if (bean != null) {
            params.put("username", bean.getUsername());
            params.put("token", bean.getToken());
        }

        sendRequest(baseFragment, params, dataCallBack);
    }


    /**
     * Replies to comment cid. The reply text is encoded before sending, and rid is sent only when
     * the caller gives one.
     */
    public void setCommentReply(BaseFragment baseFragment,
                                String cid, String username, String token, String content, String rid,
                                DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "comment_reply");
        params.put("cid", cid);
        params.put("username", username);
        params.put("token", token);
        // getBytes() uses the platform default charset, which is UTF-8 on Android, before the
        // bytes go through the project's Base64.encode. A null content throws NullPointerException
        // here, before any request starts.
        params.put("content", Base64.encode(content.getBytes()));
        // TextUtils.isEmpty is true for both null and "", so either value leaves the rid key out
        // entirely instead of sending an empty value.
        if (!TextUtils.isEmpty(rid)) {
            params.put("rid", rid);
        }
        sendRequest(baseFragment, params, dataCallBack);
    }

    /**
     * Takes the same four fields as getTaoCard; only the "api" value differs.
     */
    public void getCardInfo(BaseFragment baseFragment,
                            String username, String token, String cardid, String gameid,
                            DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "getcard");
        params.put("username", username);
        params.put("token", token);
        params.put("cardid", cardid);
        params.put("gameid", gameid);
        sendRequest(baseFragment, params, dataCallBack);
    }


    /**
     * Same fields as getCardInfo, but sent with the "tao_card" api name.
     */
    public void getTaoCard(BaseFragment baseFragment,
                           String username, String token, String cardid, String gameid,
                           DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "tao_card");
        params.put("username", username);
        params.put("token", token);
        params.put("cardid", cardid);
        params.put("gameid", gameid);
        sendRequest(baseFragment, params, dataCallBack);
    }


    /**
     * When the caller passes a map, it is changed in place: "api" is overwritten and, if a user is
     * stored, username and token are added or replaced. The caller sees those keys afterwards. A
     * non-TreeMap argument keeps its own iteration order.
     */
    public void getGameInfo(BaseFragment baseFragment,
                            Map<String, String> params,
                            DataCallBack dataCallBack) {
        // A null map is replaced with an empty TreeMap, so the request then carries only the keys
        // added below.
        if (params == null) {
            params = new TreeMap<>();
        }
        // Any "api" value the caller put in the map is overwritten with this one.
        params.put("api", "gameinfo_v3");


        UserInfoBean bean = UserInfoModel.getInstance().getUserInfo();
        if (bean != null) {
            params.put("username", bean.getUsername());
            params.put("token", bean.getToken());
        }

        sendRequest(baseFragment, params, dataCallBack);
    }


    /**
     * Always asks for replies along with the comments via reply_list "1". Credentials are added
     * only when a user is stored.
     */
    public void getCommentList(BaseFragment baseFragment,
                               String gameid, int page, int pagecount,
                               DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "comment_list");
        params.put("gameid", gameid);
        // Page numbers are sent as decimal text. For example, page 2 and pagecount 20 become "2"
        // and "20".
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pagecount));
        params.put("reply_list", "1");

        UserInfoBean bean = UserInfoModel.getInstance().getUserInfo();
        if (bean != null) {
            params.put("username", bean.getUsername());
            params.put("token", bean.getToken());
        }
        sendRequest(baseFragment, params, dataCallBack);
    }

    /**
     * Unlike setReplyLike, this one takes explicit username and token from the caller rather than
     * reading UserInfoModel.
     */
    public void setCommentLike(BaseFragment baseFragment,
                               String cid, String username, String token,
                               DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "comment_like");
        params.put("cid", cid);
        params.put("username", username);
        params.put("token", token);
        sendRequest(baseFragment, params, dataCallBack);
    }

    /**
     * Sends the id as given, including null, since a TreeMap accepts null values.
     */
    public void getGameCollectionList(BaseFragment baseFragment,
                                      String id,
                                      DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "game_container");
        params.put("id", id);
        sendRequest(baseFragment, params, dataCallBack);
    }


    /**
     * Same in-place handling of the caller's map as getGameInfo, except that no user credentials
     * are added.
     */
    public void getGameList(BaseFragment baseFragment,
                            Map<String, String> params,
                            DataCallBack dataCallBack) {
        if (params == null) {
            params = new TreeMap<>();
        }
        params.put("api", "gamelist_v3");
        sendRequest(baseFragment, params, dataCallBack);
    }

    /**
     * The game_type value is fixed at "1" here; getServerInfo and the reward methods take it from
     * the caller instead.
     */
    public void getBTIndexGame(BaseFragment baseFragment,
                               DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "bt_index_page_v3");
        params.put("game_type", "1");
        sendRequest(baseFragment, params, dataCallBack);
    }

    /**
     * No loading indicator for this request, like getUserinfo.
     */
    public void getGameGenreList(BaseFragment baseFragment,
                                 DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "genre_list");

        sendRequest(baseFragment, params, false, dataCallBack);
    }

    /**
     * Paged request; page and pageCount are sent as decimal strings under the lowercase keys
     * "page" and "pagecount".
     */
    public void getUserInteraction(BaseFragment baseFragment,
                                   String username, String token, int page, int pageCount,

                                   DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "get_user_interaction");
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pageCount));
        params.put("username", username);
        params.put("token", token);

        sendRequest(baseFragment, params, dataCallBack);
    }

    /**
     * game_type and dt are put in unchecked, so a null from the caller reaches OkGoHelper as a
     * null map value.
     */
    public void getServerInfo(BaseFragment baseFragment,

                              String game_type, String dt,
                              int page, int pagecount,

                              DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "serverlist");
        params.put("dt", dt);
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pagecount));
        params.put("game_type", game_type);

        sendRequest(baseFragment, params, dataCallBack);
    }

    /**
     * Paged list fetched without a loading indicator.
     */
    public void getActivities2List(BaseFragment baseFragment,
                                   int page, int pagecount,
                                   DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "huodong_piclist");
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pagecount));

        sendRequest(baseFragment, params, false, dataCallBack);
    }

    /**
     * 公告接口
     *
     * @param baseFragment
     * @param page         页码
     * @param dataCallBack
     */
    public void getActivityAnnouncementList(BaseFragment baseFragment, int page, int pagecount,
                                            DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "gonggao_list");
        params.put("page", String.valueOf(page));
        // pagecount is not covered by the doc comment above; like page, it is sent as decimal
        // text.
        params.put("pagecount", String.valueOf(pagecount));
        sendRequest(baseFragment, params, dataCallBack);
    }

    /**
     * Fetches one entry by id, silently, with no loading indicator.
     */
    public void getActivityContent(BaseFragment baseFragment, String id, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "huodong_info");
        params.put("id", id);
        sendRequest(baseFragment, params, false, dataCallBack);
    }


    /**
     * 游戏奖励列表
     */
    public void getGameRewardList(BaseFragment baseFragment,
                                  String username, String token,
                                  String game_type,
                                  DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "jianglishenqing_gamelist_v2");
        params.put("username", username);
        params.put("token", token);
        // game_type is sent even when null or empty, unlike in getGameRewardDetail, which omits
        // empty values.
        params.put("game_type", game_type);
        sendRequest(baseFragment, params, dataCallBack);
    }

    /**
     * 返利提示
     */
    public void getRebateRollData(BaseFragment baseFragment,
                                  String username, String token,
                                  String game_type,
                                  DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "shenqingfanlitishi");
        params.put("username", username);
        params.put("token", token);
        params.put("game_type", game_type);
        sendRequest(baseFragment, params, dataCallBack);
    }


    /**
     * 游戏奖励申请
     */
    public void applyGameReward(BaseFragment baseFragment,
                                String username, String token, String gameid,
                                String day, String total, String youxiqufu,
                                String jueseming, String jueseid, String extentsInfo, String xh_username,
                                String game_type,
                                DataCallBack dataCallBack) {
        // Required fields are added unconditionally. xh_username, user_beizhu and jueseid are
        // added only when non-empty, and game_type always goes last.
        Map<String, String> params = new TreeMap<>();
        params.put("api", "jianglishenqing_tijiao_v2");
        params.put("username", username);
        params.put("token", token);

        params.put("gameid", gameid);
        params.put("day", day);
        params.put("total", total);
        params.put("youxiqufu", youxiqufu);
        params.put("jueseming", jueseming);


        // An empty or null xh_username leaves the key out.
        if (!TextUtils.isEmpty(xh_username)) {
            params.put("xh_username", xh_username);
        }

        // The text is trimmed before encoding, so "  abc " is sent as the encoding of "abc". A
        // whitespace-only value passes isEmpty, trims to "", and is still sent as an encoded empty
        // string.
        if (!TextUtils.isEmpty(extentsInfo)) {
            params.put("user_beizhu", Base64.encode(extentsInfo.trim().getBytes()));
            // base64field names the key that holds encoded text. It is set only together with
            // user_beizhu, so the two keys are always either both present or both absent.
            params.put("base64field", "user_beizhu");
        }


        if (!TextUtils.isEmpty(jueseid)) {
            params.put("jueseid", jueseid);
        }
        // Always put, even when null, unlike the optional fields above.
        params.put("game_type", game_type);
        sendRequest(baseFragment, params, dataCallBack);
    }

    /**
     * Same api name as getFeedbackType1, but without the type key.
     */
    public void getFeedbackType(BaseFragment baseFragment,
                                DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "kefu_fankui_cate");
        sendRequest(baseFragment, params, dataCallBack);
    }


    public void getKefuInfo(BaseFragment baseFragment,
                            DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "kefu_info");
        sendRequest(baseFragment, params, dataCallBack);
    }


    /**
     * Unlike setCommentReply, the content here is sent as plain text with no encoding. qq_number
     * and cate_id are passed through as given.
     */
    public void feedback(BaseFragment baseFragment,
                         String username, String token,
                         String content, String qq_number, String cate_id,
                         DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "kefu_fankui");
        params.put("username", username);
        params.put("token", token);

        params.put("content", content);
        params.put("qq_number", qq_number);
        params.put("cate_id", cate_id);
        sendRequest(baseFragment, params, dataCallBack);
    }

    /**
     * The statitics and reply_list flags are passed through unchanged from the caller. Credentials
     * come from UserInfoModel when a user is stored.
     */
    public void getCommentInfo(BaseFragment baseFragment,
                               String cid, String statitics, String reply_list,
                               DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "comment_info");
        params.put("cid", cid);
        params.put("statitics", statitics);
        params.put("reply_list", reply_list);


        UserInfoBean bean = UserInfoModel.getInstance().getUserInfo();
        if (bean != null) {
            params.put("username", bean.getUsername());
            params.put("token", bean.getToken());
        }

        sendRequest(baseFragment, params, dataCallBack);
    }

    /**
     * Paged replies for comment cid, with the same optional credentials as getCommentList.
     */
    public void getCommentReplyList(BaseFragment baseFragment,
                                    String cid, int page, int pageCount,
                                    DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "reply_list");
        params.put("cid", cid);
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pageCount));


        UserInfoBean bean = UserInfoModel.getInstance().getUserInfo();
        if (bean != null) {
            params.put("username", bean.getUsername());
            params.put("token", bean.getToken());
        }

        sendRequest(baseFragment, params, dataCallBack);
    }

    /**
     * Sends only rid. No username or token is added here, not even from UserInfoModel.
     */
    public void setReplyLike(BaseFragment baseFragment,
                             String rid,
                             DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "reply_like");
        params.put("rid", rid);
        sendRequest(baseFragment, params, dataCallBack);
    }

    /**
     * cid and verify_status arrive as ints and are converted to decimal strings. For example, cid
     * 105 becomes "105".
     */
    public void getCommentVerify(BaseFragment baseFragment,
                                 String username,
                                 String token, int cid,
                                 int verify_status,
                                 DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "get_comment_verify");
        params.put("cid", String.valueOf(cid));
        params.put("verify_status", String.valueOf(verify_status));
        params.put("username", username);
        params.put("token", token);
        sendRequest(baseFragment, params, dataCallBack);
    }

    /**
     * id and game_type are both optional and are left out when null or empty, so an empty id
     * requests without that filter key.
     */
    public void getGameRewardDetail(BaseFragment baseFragment,
                                    String username, String token,
                                    String id, String game_type,
                                    DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "jianglishenqing_list_v2");
        params.put("username", username);
        params.put("token", token);

        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        if (!TextUtils.isEmpty(game_type)) {
            params.put("game_type", game_type);
        }
        sendRequest(baseFragment, params, dataCallBack);
    }

    /**
     * Sends id, fankui_shuoming and fankui_email as given, with no emptiness checks.
     */
    public void checkRebateStatus(BaseFragment baseFragment,
                                  String username, String token,
                                  String id, String fankui_shuoming, String fankui_email,
                                  DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "jianglishenqing_fankuitijiao");
        params.put("username", username);
        params.put("token", token);

        params.put("id", id);
        params.put("fankui_shuoming", fankui_shuoming);
        params.put("fankui_email", fankui_email);
        sendRequest(baseFragment, params, dataCallBack);
    }

    /**
     * invite_type comes from ConstantValue.getInviteType() on each call, not from the caller.
     */
    public void getInviteData(BaseFragment baseFragment,
                              String username, String token,
                              DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "invite_data_v2");
        params.put("username", username);
        params.put("token", token);
        params.put("invite_type", ConstantValue.getInviteType());
        sendRequest(baseFragment, params, dataCallBack);
    }


    /**
     * Password login. It sends the same client_id and device_id as loginByAuth and register.
     */
    public void login(BaseFragment baseFragment, String username, String password,
                      DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "loginv2");
        params.put("username", username);
        params.put("password", password);

        // Same stored client_id read as in loginByAuth.
        SPUtils spUtils = new SPUtils(AppApplication.getContext(), SharedPrefsValues.generalSettings);
        String client_id = spUtils.getString(SharedPrefsValues.client_id);
        params.put("client_id", client_id);
        params.put("device_id", DeviceUtils.getsID(AppApplication.getContext()));
        sendRequest(baseFragment, params, dataCallBack);
    }


    /**
     * Sends only the identity pair under the "userinfo_safeset" api name.
     */
    public void saveSet(BaseFragment baseFragment, String username,
                        String token, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "userinfo_safeset");
        params.put("username", username);
        params.put("token", token);
        sendRequest(baseFragment, params, dataCallBack);
    }


    /**
     * 设置昵称
     *
     * @param baseFragment
     * @param username
     * @param token
     * @param nickname
     * @param dataCallBack
     */
    public void modifyUserNickName(BaseFragment baseFragment, String username, String token, String nickname, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "user_modify_nickname");
        params.put("nickname", nickname);
        params.put("username", username);
        // Key order in the request does not depend on these put calls, because the TreeMap sorts
        // its keys.
        params.put("token", token);
        sendRequest(baseFragment, params, dataCallBack);
    }

    /**
     * renewpwd is filled from newpwd, so the two fields always carry the same value.
     */
    public void resetPayPassword(BaseFragment baseFragment, String username, String token, String oldPwd, String newpwd, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "edit_paypwd");
        params.put("username", username);
        params.put("token", token);
        params.put("oldpwd", oldPwd);
        params.put("newpwd", newpwd);
        params.put("renewpwd", newpwd);
        sendRequest(baseFragment, params, dataCallBack);
    }

    /**
     * Same three-password layout as resetPayPassword: renewpwd repeats newPassword.
     */
    public void modifyPassword(BaseFragment baseFragment, String username, String token, String oldPassword, String newPassword, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "modify_pwd");
        params.put("username", username);
        params.put("token", token);
        params.put("oldpwd", oldPassword);
        params.put("newpwd", newPassword);
        params.put("renewpwd", newPassword);
        sendRequest(baseFragment, params, dataCallBack);
    }

    /**
     * Sends only the identity pair under the "user_card_list" api name.
     */
    public void getAllGiftRecord(BaseFragment baseFragment, String username, String token, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "user_card_list");
        params.put("username", username);
        params.put("token", token);
        sendRequest(baseFragment, params, dataCallBack);
    }

    /**
     * type is passed through as text; page and pagecount are converted from ints.
     */
    public void orderRecord(BaseFragment baseFragment, String username, String token, String type, int page, int pagecount, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "order_record");
        params.put("username", username);
        params.put("token", token);
        params.put("type", type);
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pagecount));
        sendRequest(baseFragment, params, dataCallBack);
    }

    /**
     * repassword comes from the caller and is sent separately from password. mob is optional and
     * left out when null or empty.
     */
    public void register(BaseFragment baseFragment, String username, String password, String repassword, String mob, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "register");
        params.put("username", username);
        params.put("password", password);
        params.put("repassword", repassword);
        if (!TextUtils.isEmpty(mob)) {
            params.put("mob", mob);
        }

        SPUtils spUtils = new SPUtils(AppApplication.getContext(), SharedPrefsValues.generalSettings);
        String client_id = spUtils.getString(SharedPrefsValues.client_id);
        params.put("client_id", client_id);
        params.put("device_id", DeviceUtils.getsID(AppApplication.getContext()));
        sendRequest(baseFragment, params, dataCallBack);
    }

    /**
     * The caller's map is changed in place: "api", "username" and "token" are set or overwritten
     * in it.
     */
    public void getUserInfoAdd(BaseFragment baseFragment, String username, String token, Map<String, String> params, DataCallBack dataCallBack) {
        if (params == null) {
            params = new TreeMap<>();
        }
        params.put("api", "userinfo_add");
        params.put("username", username);
        params.put("token", token);
        sendRequest(baseFragment, params, dataCallBack);
    }

    /**
     * Only "api" is set. Any user identity must already be in the caller's map.
     */
    public void getUserCommentList(BaseFragment baseFragment,
                                   Map<String, String> params,
                                   DataCallBack dataCallBack) {
        if (params == null) {
            params = new TreeMap<>();
        }
        params.put("api", "user_comment_list");
        sendRequest(baseFragment, params, dataCallBack);
    }


    /**
     * Identifies the picture by both cid and pic_id, along with explicit credentials.
     */
    public void deleteCommentPic(BaseFragment baseFragment,
                                 String cid,
                                 String pic_id, String username, String token,
                                 DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "del_pic");
        params.put("cid", cid);
        params.put("pic_id", pic_id);
        params.put("username", username);
        params.put("token", token);
        sendRequest(baseFragment, params, dataCallBack);
    }

    /**
     * Uses the same "comment_info" api as getCommentInfo, but adds modify "1" and takes
     * credentials from the caller instead of UserInfoModel.
     */
    public void modifyComment(BaseFragment baseFragment, String username, String token, String cid, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "comment_info");
        params.put("cid", cid);
        params.put("username", username);
        params.put("token", token);
        params.put("modify", "1");

        sendRequest(baseFragment, params, dataCallBack);
    }


    /**
     * Default path for most methods: loading indicator on and empty tip text.
     */
    private void sendRequest(BaseFragment baseFragment, Map<String, String> params,
                             DataCallBack dataCallBack) {
        sendRequest(baseFragment, params, true, dataCallBack);
    }

    /**
     * Always shows the loading indicator and forwards the given tip text.
     */
    private void sendRequest(BaseFragment baseFragment, Map<String, String> params,
                             String loadTips, DataCallBack dataCallBack) {
        sendRequest(baseFragment, params, true, loadTips, dataCallBack);
    }

    /**
     * Lets callers turn the indicator off while keeping the tip text empty.
     */
    private void sendRequest(BaseFragment baseFragment, Map<String, String> params,
                             boolean isShowLoading,
                             DataCallBack dataCallBack) {

        sendRequest(baseFragment, params, isShowLoading, "", dataCallBack);
    }

    /**
     * Every overload ends here, and it is the only place OkGoHelper is called.
     */
    private void sendRequest(BaseFragment baseFragment, Map<String, String> params,
                             boolean isShowLoading,
                             String loadTips,
                             DataCallBack dataCallBack) {
        // httpPost returns a Subscription at once; the response reaches dataCallBack later.
        Subscription subscription = OkGoHelper.getInstance().httpPost(baseFragment, params, isShowLoading, loadTips, dataCallBack);
        // With a null fragment the request still runs, but its Subscription is not handed to any
        // fragment.
        if (baseFragment != null) {
            baseFragment.addSubscrebe(subscription);
        }
    }

    /**
     * Same api name as getFeedbackType, with type "1" added.
     */
    public void getFeedbackType1(BaseFragment baseFragment, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "kefu_fankui_cate");
        params.put("type", "1");
        sendRequest(baseFragment, params, dataCallBack);
    }

    /**
     * Accepts a BindEmailFragment, which must be a BaseFragment subtype to be passed on to
     * sendRequest.
     */
    public void addBountEmail(BindEmailFragment baseFragment, String username, String token, String email, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "add_email");
        params.put("username", username);
        params.put("token", token);
        params.put("email", email);
        sendRequest(baseFragment, params, dataCallBack);
    }

    /**
     * Sends only the identity pair under the "payorder" api name.
     */
    public void getPayData(BaseFragment baseFragment, String username, String token, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "payorder");

        params.put("username", username);
        params.put("token", token);
        sendRequest(baseFragment, params, dataCallBack);

    }

    public void getKefuFaqs(BaseFragment baseFragment, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "newslist");
        // typeid is fixed at "19" rather than taken from the caller.
        params.put("typeid", "19");
        sendRequest(baseFragment, params, dataCallBack);
    }


    public void getKefuFaqsInfo(BaseFragment baseFragment, String infoId, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "newsinfo");
        // The caller's infoId is sent under the key "id_v", not "id".
        params.put("id_v", infoId);
        sendRequest(baseFragment, params, dataCallBack);
    }


    /**
     * twd arrives as an int and is converted to text, while rmb is sent exactly as the caller
     * formatted it.
     */
    public void payDo(BaseFragment baseFragment, String username, String token, int twd, String rmb, DataCallBack dataCallBack) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "paydo");
        params.put("username", username);
        params.put("token", token);
        // For example, twd 300 is sent as "300".
        params.put("amount_twd", String.valueOf(twd));
        params.put("amount_cny", rmb);
        sendRequest(baseFragment, params, dataCallBack);
    }
}
