package com.fentenix.openid.channel.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

// 与支付服务器约定的 AES 加解密
public final class AesCipher {

    public static String getKey() {
        return "fentenix.apppay!";
    }

    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE, key).doFinal(data);
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, key).doFinal(data);
    }

    private static Cipher cipher(int mode, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }
}
