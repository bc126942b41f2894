package com.quavizo.asia.btgame.net.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 请求体 data 字段的加密：DES/ECB/PKCS5Padding，与服务器共用 8 字节密钥，结果为 Base64 文本。
 */
public class Des {

    private static final String KEY = "qvzbtgam";

    /**
     * Encrypts the UTF-8 bytes of plain. DES is in every JCE provider, so a failure here is a
     * broken runtime and is thrown on.
     */
    public static String encode(String plain) {
        try {
            return Base64.encode(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("DES encode failed", e);
        }
    }

    /**
     * The reverse of encode, for the server side of the protocol.
     */
    public static String decode(String encoded) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(android.util.Base64.decode(encoded, android.util.Base64.NO_WRAP)),
                StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        DESKeySpec keySpec = new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
        return cipher;
    }
}
