/*
 * Wraps one private SharedPreferences file chosen at construction; every write uses apply and
 * every read supplies a default.
 */
package com.quavizo.asia.btgame.utils.utilcode;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具：操作以 spName 命名的配置文件
 */
public class SPUtils {

    private final SharedPreferences sp;

    public SPUtils(Context context, String spName) {
        sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the value.
        sp.edit().putString(key, value).apply();
    }

    /**
     * @return 不存在时返回 null
     */
    public String getString(String key) {
        return sp.getString(key, null);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * @return 不存在时返回 false
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        // Only this key is removed; other entries in the file remain.
        sp.edit().remove(key).apply();
    }
}
