/*
 * Resolves the APK directory through the CacheManager singleton and deletes single files by path.
 */
package com.quavizo.asia.btgame.utils.utilcode;

import android.text.TextUtils;

import com.quavizo.asia.btgame.cache.CacheManager;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * APK 保存目录的路径（即 CacheManager.getApkDir()）
     */
    public static String getApkDir() {
        return CacheManager.getInstance().getApkDir().getAbsolutePath();
    }

    /**
     * 删除文件
     *
     * @return 文件存在且删除成功时返回 true
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // Only regular files are deleted; a directory or a missing path returns false without
        // deleting anything.
        return file.isFile() && file.delete();
    }
}
