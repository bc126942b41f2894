/*
 * Encodes bytes as single-line standard Base64 through Android's encoder with NO_WRAP.
 */
package com.quavizo.asia.btgame.net.utils;

/**
 * 协议用的 Base64：标准字母表，补 "="，不换行。
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
