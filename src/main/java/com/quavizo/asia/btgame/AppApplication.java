package com.quavizo.asia.btgame;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.quavizo.asia.btgame.base.BaseApplication;
import com.quavizo.asia.btgame.utils.UIHelper;

/**
 * 应用入口：保存全局 Context，初始化网络请求与 Toast 工具。
 * Glide 由 manifest 中的 GlideModuleConfig 配置，数据库与 SharedPreferences 通过 getContext() 按需打开。
 */
public class AppApplication extends BaseApplication {

    private static Context mContext;

    @Override
    public void onCreate() {
        mContext = getApplicationContext();
        super.onCreate();
        OkGo.init(this);
        UIHelper.init(this);
    }

    public static Context getContext() {
        return mContext;
    }
}
