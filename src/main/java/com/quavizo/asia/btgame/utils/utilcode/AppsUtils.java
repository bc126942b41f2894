/*
 * Wraps a path in a File and delegates to ApkUtils.install, which ignores files that do not exist.
 */
package com.quavizo.asia.btgame.utils.utilcode;

import android.content.Context;

import com.quavizo.asia.btgame.utils.ApkUtils;

import java.io.File;

/**
 * 应用相关工具
 */
public class AppsUtils {

    /**
     * 安装 APK（与 ApkUtils.install 相同，参数为文件路径）
     */
    public static void installApp(Context context, String filePath) {
        ApkUtils.install(context, new File(filePath));
    }
}
