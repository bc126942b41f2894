/*
 * Detects vendor system builds: one check reads a system property through reflection, the other
 * searches Build.DISPLAY.
 */
package com.quavizo.asia.btgame.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 系统 ROM 判断
 */
public class OsUtil {

    /**
     * 小米 MIUI：系统属性 ro.miui.ui.version.name 不为空
     */
    public static boolean isMIUI() {
        // True only when the property has a non-empty value.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    /**
     * 魅族 Flyme：Build.DISPLAY 中带有 Flyme
     */
    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            // get is a static method, so invoke takes a null receiver.
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
