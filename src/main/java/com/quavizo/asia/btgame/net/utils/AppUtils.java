package com.quavizo.asia.btgame.net.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavizo.asia.btgame.AppApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求协议工具：参数串、签名与推广渠道 tgid。
 */
public class AppUtils {

    /**
     * Appended to the parameter string before hashing; the server holds the same value.
     */
    private static final String SIGN_SECRET = "qvz_btgame_sign";

    /**
     * The channel meta-data key in the manifest, and the channel used when the APK carries none.
     */
    private static final String CHANNEL_META_KEY = "tgid";
    private static final String DEFAULT_CHANNEL = "0";

    private static String tgid;
    private static String channel;

    /**
     * The tgid of the signed-in user, or the APK's channel while none has been set.
     */
    public static String getTgid() {
        return TextUtils.isEmpty(tgid) ? getChannelFromApk() : tgid;
    }

    public static void setTgid(String tgid) {
        AppUtils.tgid = tgid;
    }

    /**
     * The channel packaged in the APK: the manifest meta-data "tgid" of the application. Read once.
     */
    public static String getChannelFromApk() {
        if (channel == null) {
            String value = null;
            try {
                Context context = AppApplication.getContext();
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                // A number in the manifest is read back as an Integer, so go through Object.
                if (metaData != null && metaData.get(CHANNEL_META_KEY) != null) {
                    value = String.valueOf(metaData.get(CHANNEL_META_KEY));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            channel = TextUtils.isEmpty(value) ? DEFAULT_CHANNEL : value;
        }
        return channel;
    }

    /**
     * "k1=v1&k2=v2" in the map's own order (sorted for a TreeMap), values URL-encoded as UTF-8.
     * Keys with a null value are left out.
     */
    public static String MapToString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                sb.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }

    /**
     * Lower-case hex MD5 of MapToString(params without "sign", keys sorted) followed by the shared
     * secret.
     */
    public static String getSignKey(Map<String, String> params) {
        Map<String, String> signParams = new TreeMap<>(params);
        signParams.remove("sign");
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((MapToString(signParams) + SIGN_SECRET).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
