/*
 * A lazily created singleton that routes keyed cache reads and writes through ACache into
 * per-purpose folders under a BtGame directory on shared external storage, making each folder on
 * first use. Download records are keyed by their download URL, while JSON strings and ints share
 * the jsonData folder, so their keys share one namespace. Game users live under a separate
 * zq_sdk/userCache/<sdktag> folder as one bean per username plus an '&'-terminated name list under
 * a single key. cacheUsers keeps that list and the beans in step, and getCacheUsers reads the list
 * back, loads each bean and sorts them newest addTime first.
 */
package com.quavizo.asia.btgame.cache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.quavizo.asia.btgame.model.cachebean.CacheGameBean;
import com.quavizo.asia.btgame.utils.logger.Logger;
import com.quavizo.asia.sdk.db.UserBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 描述:  游戏请求数据的缓存类
 */
public class CacheManager {
    public static final String homeIndexAllData = "HOME_INDEX_ALL_DATA";    //首页最新全部的缓存数据

    public static final String homeIndexDataNew = "HOME_INDEX_DATA_NEW";    //首页最新的缓存数据
    public static final String homeIndexDatahot = "HOME_INDEX_DATA_HOT";    //首页最热的缓存数据
    public static final String homeIndexDataBoutique = "HOME_INDEX_DATA_BOUTIQUE";    //首页精品的缓存数据

    public static final String homeDiscountIndexData = "HOME_DISCOUNT_INDEX_DATA";      //折扣首页列表缓存数据
    public static final String homeDiscountFreeRechargeData = "HOME_DISCOUNT_FREE_RECHARGE_DATA";      //游戏免费充首页列表缓存数据

    public static final String homeTabSignleIndexData = "HOME_TAB_SIGNLE_INDEX_DATA";   //首页导航单机缓存数据
    public static final String homeTabH5IndexData = "HOME_TAB_H5_INDEX_DATA";           //首页导航H5游戏缓存数据
    public static final String homeTabDiscountIndexData = "HOME_TAB_DISCOUNT_INDEX_DATA";   //首页导航折扣游戏缓存数据


    private String fileName = "BtGame";

    /**
     * volatile is required by the double-checked locking in getInstance, so another thread never
     * sees a half-built instance.
     */
    private volatile static CacheManager instance = null;

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    //缓存下载数据
    public void cacheDownloadData(CacheGameBean cacheGameBean) {
        // The download URL is the key, so getCacheDownloadData must be called with that same URL,
        // and a later bean for the same URL is written under the same key.
        ACache.get(getDownloadCacheDir()).put(cacheGameBean.getGameDownloadUrl(), cacheGameBean);
    }

    //获得缓存下载数据
    public CacheGameBean getCacheDownloadData(String downloadUrl) {
        return (CacheGameBean) ACache.get(getDownloadCacheDir()).getAsObject(downloadUrl);
    }

    //缓存Json数据
    public void cacheJsonData(String cacheKey, String data) {
        Logger.e("cache data -------cache key：" + cacheKey + "\njson=" + data);
        ACache.get(getJsonCacheDir()).put(cacheKey, data);
    }

    //获得缓存数据
    public String getCacheJsonData(String cacheKey) {
        String json = ACache.get(getJsonCacheDir()).getAsString(cacheKey);
        Logger.e("get cache data -------cache key：" + cacheKey + "\njson=" + json);
        return json;
    }

    //移除缓存Json数据
    public void removeJsonData(String cacheKey) {
        ACache.get(getJsonCacheDir()).remove(cacheKey);
    }

    //缓存int数据
    public void cacheIntData(String cacheKey, int data) {
        Logger.e("cache data -------cache key：" + cacheKey + "\ndata=" + data);
        // Ints go into the same folder as the JSON strings, so an int key must not reuse a JSON
        // key.
        ACache.get(getJsonCacheDir()).put(cacheKey, data);
    }

    //获得缓存数据，未缓存时为 0
    public int getCacheIntData(String cacheKey) {
        Object cached = ACache.get(getJsonCacheDir()).getAsObject(cacheKey);
        // A missing entry reads as 0, so a stored 0 cannot be told apart from no entry; a
        // non-Integer value under this key makes the cast throw ClassCastException.
        int data = cached == null ? 0 : (int) cached;
        Logger.e("get cache data -------cache key：" + cacheKey + "\ndata=" + data);
        return data;
    }

    public String getInnerSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public File getApkDir() {
        // Resolves to <external storage>/BtGame/saveApk; the sibling getters below differ only in
        // the last folder name.
        File file = new File(new File(getInnerSDCardPath(), fileName), "saveApk");
        if (!file.exists()) {
            file.mkdirs();//创建多级文件夹
        }
        return file;
    }

    public File getDownloadCacheDir() {
        File file = new File(new File(getInnerSDCardPath(), fileName), "downloadcache");
        if (!file.exists()) {
            file.mkdirs();//创建多级文件夹
        }
        return file;
    }

    public File getJsonCacheDir() {
        File file = new File(new File(getInnerSDCardPath(), fileName), "jsonData");
        if (!file.exists()) {
            file.mkdirs();//创建多级文件夹
        }
        return file;
    }

    public File getImageDir() {
        File file = new File(new File(getInnerSDCardPath(), fileName), "image");
        if (!file.exists()) {
            file.mkdirs();//创建多级文件夹
        }
        return file;
    }

    public File getCrashDir() {
        File file = new File(new File(getInnerSDCardPath(), fileName), "crash");
        if (!file.exists()) {
            file.mkdirs();//创建多级文件夹
        }
        return file;
    }

    /**
     * 获取图片缓存路径
     */
    public File getImageCacheDir(Context mContext) {
        // Unlike the other folders, this one sits in the app's own external cache folder, taken
        // from the given Context.
        File file = new File(mContext.getExternalCacheDir(), "MY_CACHE_LOCATION");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 用戶数据缓存路径
     */
    public File getDataCacheFileDir(String sdktag) {
        // Sits under zq_sdk rather than BtGame, with one subfolder per sdktag, so users cached
        // under different tags never mix.
        File cacheDir = new File(new File(getInnerSDCardPath(), "zq_sdk"), "userCache");
        File file = new File(cacheDir, sdktag);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }


    private static final String CACHE_USERNAME_KEY = "data_cache_username";

    /**
     * 緩存游戏用户数据
     */
    public void cacheUsers(UserBean userBean, String sdktag) {
        // The list holds each name followed by '&', e.g. "alice&bob&".
        String cacheNameList = ACache.get(getDataCacheFileDir(sdktag)).getAsString(CACHE_USERNAME_KEY);
        if (TextUtils.isEmpty(cacheNameList)) {
            cacheNameList = "";
        }
        StringBuilder nameList = new StringBuilder(cacheNameList);
        // 按完整用户名匹配，避免子串误判
        if (!("&" + cacheNameList).contains("&" + userBean.getUsername() + "&")) {
            // With the list "alice&bob&": adding "bob" finds "&bob&" in "&alice&bob&" and is not
            // appended again, while adding "bo" finds no "&bo&" and gives "alice&bob&bo&".
            nameList.append(userBean.getUsername() + "&");
        } else {
            // A returning user gets the current time as addTime, so getCacheUsers sorts them
            // first; a new user keeps whatever addTime the caller set.
            userBean.setAddTime(System.currentTimeMillis());
        }
        ACache.get(getDataCacheFileDir(sdktag)).put(CACHE_USERNAME_KEY, nameList.toString());
        // The list is written before the bean, and the bean under its username replaces any
        // earlier one for that name.
        ACache.get(getDataCacheFileDir(sdktag)).put(userBean.getUsername(), userBean);
    }

    /**
     * 刪除游戏用户数据
     */
    public void deleteUser(String username, String sdktag) {
        // Only the bean is removed and the name stays in the list; getCacheUsers skips names whose
        // bean is gone, and re-caching that user counts as returning.
        ACache.get(getDataCacheFileDir(sdktag)).remove(username);
    }

    /**
     * 获取缓存 UserBean
     */
    public UserBean getCacheUser(String username, String sdktag) {
        Object object = ACache.get(getDataCacheFileDir(sdktag)).getAsObject(username);
        if (object != null) {
            return (UserBean) object;
        }
        return null;
    }

    /**
     * 獲取 缓存 UserBean 列表
     */
    public List<UserBean> getCacheUsers(String sdktag) {
        List<UserBean> userBeanList = new ArrayList<>();
        String cacheNameList = ACache.get(getDataCacheFileDir(sdktag)).getAsString(CACHE_USERNAME_KEY);
        if (!TextUtils.isEmpty(cacheNameList)) {
            // The limit -1 keeps the empty element after the final '&' ("alice&bob&" gives
            // "alice", "bob", ""); like every name, it only reaches the result if a bean comes
            // back for it.
            String[] nameList = cacheNameList.split("&", -1);
            for (int i = 0; i < nameList.length; i++) {
                UserBean userBean = getCacheUser(nameList[i], sdktag);
                if (userBean != null) {
                    userBeanList.add(userBean);
                }
            }

            //排序 - 降序
            Collections.sort(userBeanList, new Comparator<UserBean>() {
                @Override
                public int compare(UserBean o1, UserBean o2) {
                    // Explicit comparisons rather than subtracting the longs keep the result from
                    // overflowing an int, and larger addTime sorts first.
                    if (o1.getAddTime() < o2.getAddTime()) {
                        return 1;
                    } else if (o1.getAddTime() == o2.getAddTime()) {
                        return 0;
                    } else {
                        return -1;
                    }

                }
            });
        }
        return userBeanList;
    }


}
