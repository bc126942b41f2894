/*
 * getRefWatcher resolves any Context to its application object, so all pages share the one watcher
 * that onCreate installs. Before that point, or under another Application class, callers get
 * RefWatcher.DISABLED.
 */
package com.quavizo.asia.btgame.base;

import android.app.Application;
import android.content.Context;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

/**
 * Application 基类：安装 LeakCanary，并向页面提供 RefWatcher。
 */
public class BaseApplication extends Application {

    private RefWatcher refWatcher;

    @Override
    public void onCreate() {
        super.onCreate();
        // Code that asks for the watcher before this line runs gets RefWatcher.DISABLED.
        refWatcher = LeakCanary.install(this);
    }

    /**
     * 取得应用的 RefWatcher；应用不是 BaseApplication 或尚未安装时返回 RefWatcher.DISABLED，
     * 因此结果永不为 null。
     */
    public static RefWatcher getRefWatcher(Context context) {
        Context appContext = context == null ? null : context.getApplicationContext();
        if (appContext instanceof BaseApplication) {
            RefWatcher watcher = ((BaseApplication) appContext).refWatcher;
            if (watcher != null) {
                return watcher;
            }
        }
        return RefWatcher.DISABLED;
    }
}
