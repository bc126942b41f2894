/*
 * Keeps the signed-in user as one shared, observable instance and keeps a list of recently used
 * account names in shared preferences. setUserInfo replaces the user and notifyUser merges new
 * values into it. Both then update the promotion id and call notifyUserInfo, which starts an
 * app-init request and tells observers about the current user. When the init response differs from
 * the stored hidden-info settings, it replaces them and posts the new menu data to
 * GameControlModel. The account-list methods read the list, change it and write it back under one
 * key, with the newest entry first.
 */
package com.quavizo.asia.btgame.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.asia.btgame.AppApplication;
import com.quavizo.asia.btgame.ConstantValue;
import com.quavizo.asia.btgame.model.bean.HideInfoBean;
import com.quavizo.asia.btgame.model.bean.UserInfoBean;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;
import com.quavizo.asia.btgame.net.utils.AppUtils;
import com.quavizo.asia.btgame.sp.SharedPrefsValues;
import com.quavizo.asia.btgame.utils.ListDataSave;
import com.quavizo.asia.btgame.utils.logger.Logger;
import com.quavizo.asia.btgame.utils.utilcode.SPUtils;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;

/**
 * @describe 用户信息model
 */
public class UserInfoModel extends Observable {

    /**
     * Null means no user is signed in; isLogined and the ternaries in setUserInfo and notifyUser
     * use that test.
     */
    private volatile UserInfoBean userInfoBean;

    private static volatile UserInfoModel instance;

    private UserInfoModel() {
    }

    /**
     * Double-checked locking: the second null test inside the lock stops two threads from each
     * creating an instance, and the volatile field ensures no thread sees a half-built object.
     */
    public static UserInfoModel getInstance() {
        if (instance == null) {
            synchronized (UserInfoModel.class) {
                if (instance == null) {
                    instance = new UserInfoModel();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the shared bean itself, not a copy, so later notifyUser merges show up in any
     * reference already handed out.
     */
    public synchronized UserInfoBean getUserInfo() {
        return userInfoBean;
    }

    /**
     * Passing null logs out: the saved username and password keys are removed instead of the last
     * login name and auth being written. Either way the game menu is flagged for a rebuild and
     * observers are notified.
     */
    public void setUserInfo(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
        //登录游戏列表更新标志
        ConstantValue.isNeedUpdateGameMenuTab = true;
        SPUtils spUtils = new SPUtils(AppApplication.getContext(), SharedPrefsValues.generalSettings);
        if (userInfoBean != null) {
            spUtils.putString(SharedPrefsValues.last_login_username, userInfoBean.getUsername());
            spUtils.putString(SharedPrefsValues.auth, userInfoBean.getAuth());
        } else {
            spUtils.remove(SharedPrefsValues.lastUserName);
            spUtils.remove(SharedPrefsValues.lastPassword);
        }
        // With no user, the promotion id falls back to the channel read from the APK.
        AppUtils.setTgid((userInfoBean == null ? AppUtils.getChannelFromApk() : userInfoBean.getTgid()));
        notifyUserInfo();
    }

    /**
     * When a bean already exists, its fields are overwritten one by one, so holders of the old
     * reference see the new values. Unlike setUserInfo, this writes nothing to preferences and
     * does not set the menu update flag.
     */
    public void notifyUser(UserInfoBean userInfoBean) {
        if (this.userInfoBean == null) {
            this.userInfoBean = userInfoBean;
        } else {
            this.userInfoBean.setUid(userInfoBean.getUid());
            this.userInfoBean.setUsername(userInfoBean.getUsername());
            this.userInfoBean.setChongzhi(userInfoBean.getChongzhi());
            this.userInfoBean.setPingtaibi(userInfoBean.getPingtaibi());
            this.userInfoBean.setGold(userInfoBean.getGold());
            this.userInfoBean.setTgid(userInfoBean.getTgid());
            this.userInfoBean.setMob(userInfoBean.getMob());
            this.userInfoBean.setAuth(userInfoBean.getAuth());
            this.userInfoBean.setToken(userInfoBean.getToken());
            this.userInfoBean.setNickname(userInfoBean.getNickname());
            this.userInfoBean.setComment_got_total(userInfoBean.getComment_got_total());
            this.userInfoBean.setShare_got_total(userInfoBean.getShare_got_total());
            this.userInfoBean.setUser_icon(userInfoBean.getUser_icon());
            this.userInfoBean.setEmail(userInfoBean.getEmail());
        }
        AppUtils.setTgid((userInfoBean == null ? AppUtils.getChannelFromApk() : userInfoBean.getTgid()));
        notifyUserInfo();
    }


    /**
     * setChanged must come first, because Observable.notifyObservers does nothing unless the
     * changed flag is set. Observers receive the current bean, which is null after logout.
     */
    public void notifyUserInfo() {
        getAppInit();

        setChanged();
        notifyObservers(userInfoBean);
    }

    /**
     * Parses the response as BaseBean<HideInfoBean> and acts only when isStateOK is true, so a
     * failed response leaves the stored settings unchanged.
     */
    protected void getAppInit() {
        HttpApiHelper.getInstance()
                .getAppInit(null,
                        new DataCallBack() {
                            @Override
                            public void onData(String data) {
                                Type typeToken = new TypeToken<BaseBean<HideInfoBean>>() {
                                }.getType();
                                BaseBean<HideInfoBean> baseBean = new Gson().fromJson(data, typeToken);
                                if (baseBean.isStateOK()) {
                                    // Two responses count as the same when their toString outputs
                                    // match; in that case nothing is posted again. If either the
                                    // old or the new data is null, the comparison is skipped and
                                    // the new value is stored.
                                    if (ConstantValue.hideInfoBean != null && baseBean.getData() != null) {
                                        String oldHideInfoBeanHashCode = ConstantValue.hideInfoBean.toString();
                                        Logger.e("oldHideInfoBeanHashCode:" + oldHideInfoBeanHashCode);
                                        String newHideInfoBeanHashCode = baseBean.getData().toString();
                                        Logger.e("newHideInfoBeanHashCode:" + newHideInfoBeanHashCode);
                                        if (oldHideInfoBeanHashCode.equals(newHideInfoBeanHashCode)) {
                                            Logger.e("oldHideInfoBeanHashCode.equals(newHideInfoBeanHashCode)");
                                            return;
                                        }
                                    }

                                    ConstantValue.hideInfoBean = baseBean.getData();
                                    // Null data still replaces the stored hideInfoBean, but no
                                    // menu data is posted.
                                    if (baseBean.getData() != null) {
                                        GameControlModel.getInstance().post(baseBean.getData().getMenu_data());
                                    }
                                }
                            }
                        });
    }

    public boolean isLogined() {
        return userInfoBean != null;
    }

    public boolean isBindAlipay(){
        if (userInfoBean==null){

        }
        return false;
    }

    /**
     * Logging out goes through setUserInfo(null), so saved credentials are cleared and observers
     * get null.
     */
    public void logout() {
        setUserInfo(null);
    }

    /**
     * Limit applied only when the list is read back in getLoggedAccount; the stored list is not
     * trimmed.
     */
    private final int MaxSaveLoggedAccount = 5;

    /**
     * 保存登录账号
     */
    public void saveLoggedAccount(String account) {
        // Null or empty names are ignored, so they never enter the list.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        ListDataSave dataSave = new ListDataSave(AppApplication.getContext(), SharedPrefsValues.LHHgeneralSettings);
        List<String> dataList = dataSave.getDataList(ConstantConfig.UserNameListTag);
        if (dataList == null) {
            dataList = new LinkedList<>();
        }
        // The break right after remove is required, because changing a list during a for-each and
        // then continuing would throw ConcurrentModificationException.
        for (String str : dataList) {
            if (str.equals(account)) {
                dataList.remove(str);
                break;
            }
        }
        // Moves the account to the front. Example: ["a","b","c"] with "b" saved becomes
        // ["b","a","c"].
        dataList.add(0, account);
        dataSave.setDataList(ConstantConfig.UserNameListTag, dataList);
    }

    /**
     * 替换记录账号
     *
     * @param account                 原账号
     * @param newAccount              新账号
     */
    public void replaceLoggedAccount(String account, String newAccount) {
        // Swaps an account name for a new one, keeping the list free of duplicates.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(newAccount)) {
            return;
        }
        ListDataSave dataSave = new ListDataSave(AppApplication.getContext(), SharedPrefsValues.LHHgeneralSettings);
        List<String> dataList = dataSave.getDataList(ConstantConfig.UserNameListTag);
        if (dataList == null) {
            dataList = new LinkedList<>();
        }
        boolean isExitLastLoggedAccount = false;
        // newAccount is found only among entries before account. If it comes first, the method
        // returns with no change. Example: ["c","a"] with replace("a","c") stays as it is.
        for (String str : dataList) {
            if (newAccount.equals(str)) {
                return;
            }
            if (account.equals(str)) {
                isExitLastLoggedAccount = true;
                dataList.remove(str);
                break;
            }
        }
        // The new name goes to the front, not into the old slot, and nothing is written if account
        // was absent. Example: ["x","a"] with replace("a","b") becomes ["b","x"].
        if (isExitLastLoggedAccount) {
            dataList.add(0, newAccount);
            dataSave.setDataList(ConstantConfig.UserNameListTag, dataList);
        }
    }


    /**
     * 获取登录记录的最近的账号
     */
    public List<String> getLoggedAccount() {
        ListDataSave dataSave = new ListDataSave(AppApplication.getContext(), SharedPrefsValues.LHHgeneralSettings);
        List<String> dataList = dataSave.getDataList(ConstantConfig.UserNameListTag);
        // subList returns a view of the first five entries. Example: seven stored names give the
        // five most recent.
        if (dataList.size() >= MaxSaveLoggedAccount) {
            dataList = dataList.subList(0, MaxSaveLoggedAccount);
        }
        return dataList;
    }

    public String getLastLoggedAccount() {
        ListDataSave dataSave = new ListDataSave(AppApplication.getContext(), SharedPrefsValues.LHHgeneralSettings);
        List<String> dataList = dataSave.getDataList(ConstantConfig.UserNameListTag);
        // Returns "" when no account was ever saved.
        if (dataList != null && dataList.size() > 0) {
            return dataList.get(0);
        }
        return "";
    }
}
