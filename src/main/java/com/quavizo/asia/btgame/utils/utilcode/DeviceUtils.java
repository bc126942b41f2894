/*
 * Supplies a device id: ANDROID_ID when the system provides one, otherwise a random id created
 * once and kept in a private SharedPreferences file.
 */
package com.quavizo.asia.btgame.utils.utilcode;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识
 */
public class DeviceUtils {

    private static final String SP_NAME = "BTGame_GeneralSettings";
    private static final String KEY_UNIQUE_ID = "device_unique_id";

    /**
     * 设备 id（登录、注册时上报的 device_id）：ANDROID_ID，取不到时使用本机生成的唯一 id
     */
    public static String getsID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            return getUniqueId(context);
        }
        return androidId;
    }

    /**
     * 本机唯一 id：首次调用时生成 UUID 并保存，之后一直返回同一个值
     */
    public static synchronized String getUniqueId(Context context) {
        // The method is synchronized, so two threads in this process can't generate and save
        // different ids on the first call.
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String uniqueId = sp.getString(KEY_UNIQUE_ID, null);
        if (TextUtils.isEmpty(uniqueId)) {
            // A UUID without its four dashes, leaving 32 hex characters.
            uniqueId = UUID.randomUUID().toString().replace("-", "");
            // apply updates the in-memory preferences at once, so later calls in this process read
            // the same value even before the disk write finishes.
            sp.edit().putString(KEY_UNIQUE_ID, uniqueId).apply();
        }
        return uniqueId;
    }
}
