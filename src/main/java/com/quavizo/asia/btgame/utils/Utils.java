/*
 * Stateless helpers for screen metrics, time formatting and day bucketing, clipboard copying,
 * download URL checks, masking of emails and phone numbers, and detecting Chinese characters.
 */
package com.quavizo.asia.btgame.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 通用工具方法
 */
public class Utils {

    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

    /**
     * 屏幕密度；context 为 null 时（如列表条目在 init 之前构造）取系统的屏幕密度
     */
    public static float getScreenDensity(Context context) {
        return (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics().density;
    }

    /**
     * 状态栏高度（px），取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimension by name; an id of 0 means it was not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 按格式格式化时间戳
     *
     * @param millis  毫秒时间戳
     * @param pattern SimpleDateFormat 格式，如 "yyyy-MM-dd HH:mm"
     */
    public static String formatTimeStamp(long millis, String pattern) {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 判断时间戳在哪一天
     *
     * @param millis 毫秒时间戳
     * @return -1 昨天及以前，0 今天，1 明天，2 后天及以后
     */
    public static int isTodayOrTomorrow(long millis) {
        Calendar today = Calendar.getInstance();
        // Truncating the current time to local midnight gives the start of today, and adding days
        // through Calendar keeps the later boundaries on local midnights across daylight-saving
        // changes.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long startOfToday = today.getTimeInMillis();
        today.add(Calendar.DAY_OF_MONTH, 1);
        long startOfTomorrow = today.getTimeInMillis();
        today.add(Calendar.DAY_OF_MONTH, 1);
        long startOfDayAfterTomorrow = today.getTimeInMillis();

        // Buckets are half-open: a timestamp exactly at tomorrow's midnight returns 1, as does one
        // 30 hours after today's midnight.
        if (millis < startOfToday) {
            return -1;
        } else if (millis < startOfTomorrow) {
            return 0;
        } else if (millis < startOfDayAfterTomorrow) {
            return 1;
        }
        return 2;
    }

    /**
     * 复制文本到剪贴板
     *
     * @return 复制成功返回 true；文本为空或剪贴板不可用时返回 false
     */
    public static boolean copyString(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            return false;
        }
        // The copied text replaces any previous primary clip.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }

    /**
     * 下载链接校验：必须是带主机名的 http/https 地址
     */
    public static boolean downloadUrlVerification(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && !TextUtils.isEmpty(uri.getHost());
    }

    /**
     * 邮箱脱敏显示，如 abcdef@gmail.com 显示为 abc***@gmail.com
     */
    public static String getSimpleEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return email;
        }
        int at = email.indexOf('@');
        // No '@' (index -1) or a leading '@' (index 0) leaves the address unchanged.
        if (at <= 0) {
            return email;
        }
        String name = email.substring(0, at);
        String shown = name.length() > 3 ? name.substring(0, 3) : name.substring(0, 1);
        return shown + "***" + email.substring(at);
    }

    /**
     * 号码脱敏显示，如 13812345678 显示为 138****5678
     */
    public static String hideTelNum(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 3) {
            return phone;
        }
        int length = phone.length();
        // From 8 characters on, 3 leading and 4 trailing stay, so "12345678" gives "123****5678";
        // lengths 3 to 7 keep first and last, so "12345" gives "1****5".
        if (length >= 8) {
            return phone.substring(0, 3) + "****" + phone.substring(length - 4);
        }
        return phone.substring(0, 1) + "****" + phone.substring(length - 1);
    }

    /**
     * 是否含有中文字符
     */
    public static boolean isChinese(String s) {
        // find succeeds if any single character anywhere in the string falls in the CHINESE range.
        return !TextUtils.isEmpty(s) && CHINESE.matcher(s).find();
    }
}
