/*
 * Sums file lengths recursively to size a cache folder, formats a byte count as a two-decimal
 * KB/MB/GB/TB string, and clears Glide's memory and disk image caches.
 */
package com.quavizo.asia.btgame.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小计算与清理
 */
public class DataCleanManager {

    /**
     * 文件夹（含子目录）的总字节数
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        File[] fileList = file.listFiles();
        // listFiles returns null for a plain file or an unreadable directory, which then counts as
        // 0 bytes.
        if (fileList != null) {
            for (File child : fileList) {
                if (child.isDirectory()) {
                    size += getFolderSize(child);
                } else {
                    size += child.length();
                }
            }
        }
        return size;
    }

    /**
     * 格式化大小，单位 KB/MB/GB/TB，不足 1KB 显示 0KB
     */
    public static String getFormatSize(double size) {
        // Each step divides by 1024 and stops at the first unit whose value is below 1024; 1536
        // bytes gives 1.5 KB, printed as "1.50KB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return format(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return format(megaByte) + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return format(gigaByte) + "GB";
        }
        return format(teraBytes) + "TB";
    }

    private static String format(double value) {
        // Going through Double.toString rounds the printed decimal rather than the binary value,
        // and toPlainString keeps exponent notation out of the result.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 清除 Glide 图片缓存：内存缓存在主线程清除，磁盘缓存在子线程清除
     */
    public static void clearImageCache(Context context) {
        final Context appContext = context.getApplicationContext();
        // Glide requires clearMemory on the main thread and clearDiskCache off it, hence the split
        // between this thread and a new one.
        Glide.get(appContext).clearMemory();
        // The disk cache may still be clearing when this method returns.
        new Thread(() -> Glide.get(appContext).clearDiskCache()).start();
    }
}
