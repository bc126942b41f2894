/*
 * Thin wrapper over android.util.Log that supplies a default tag and gates every call on
 * LOG_ENABLE.
 */
package com.quavizo.asia.btgame.utils.logger;

import android.util.Log;

/**
 * 日志工具：未指定 tag 时使用默认 tag，LOG_ENABLE 为 false 时不输出。
 */
public class Logger {

    private static final String DEFAULT_TAG = "BTGame";

    private static final boolean LOG_ENABLE = true;

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (LOG_ENABLE) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg, Throwable tr) {
        if (LOG_ENABLE) {
            // Log.e appends the throwable's stack trace to the message.
            Log.e(DEFAULT_TAG, String.valueOf(msg), tr);
        }
    }
}
