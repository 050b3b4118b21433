/*
 * Encrypts and decrypts strings with DES, using a key built only from the key string's bytes, and
 * carries the ciphertext as Base64 text. encryptUrl runs encrypt and then URL-encodes the result
 * in UTF-8. decryptUrl reverses that order: it URL-decodes, then Base64-decodes, then deciphers.
 * Both directions must be given the same key string.
 */
package com.ralritia.util;

import android.util.Base64;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加解密工具类
 */
public class DesCipher {

    /**
     * DES加密
     */
    public static String encrypt(String data, String key) throws Exception {
        // Data and key both use the platform default charset, and Base64.DEFAULT inserts line
        // breaks into long output, which the URL encoding in encryptUrl then escapes.
        return Base64.encodeToString(desEncrypt(data.getBytes(), key.getBytes()),Base64.DEFAULT);
    }

    /**
     * DESKeySpec reads only the first 8 bytes of password, so key strings that share those bytes
     * act as the same key; a password shorter than 8 bytes throws InvalidKeyException.
     */
    private static byte[] desEncrypt(byte[] datasource, byte[] password) throws Exception {
        // 一个SecureRandom对象,生成安全随机数.
        SecureRandom random = new SecureRandom();

        // 用password初始化一个DESKeySpec来创建密匙
        DESKeySpec desKey = new DESKeySpec(password);

        // 创建一个密匙工厂,DES算法适用
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

        // The Key object to be converted.
        // This parameter must be a SecretKey object initialized for use by
        // the Cipher object.
        SecretKey secretKey = keyFactory.generateSecret(desKey);

        // Cipher对象生成加密和解密功能,加密和解密必须使用相同的算法
        Cipher cipher = Cipher.getInstance("DES");

        // 使用密匙和安全随机数来初始化Cipher对象
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, random);

        // 真正执行加密的地方
        return cipher.doFinal(datasource);
    }

    /**
     * URL方式加密
     */
    public static String encryptUrl(String strIn, String key) throws Exception {
        return URLEncoder.encode(encrypt(strIn, key),"utf-8");
    }

    /**
     * Mirror of desEncrypt with the same "DES" transformation; a wrong key or corrupted input
     * usually surfaces as a padding exception from doFinal.
     */
    private static byte[] desDecrypt(byte[] src, byte[] key) throws Exception {

        SecureRandom sr = new SecureRandom();
        DESKeySpec dks = new DESKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key2 = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, key2, sr);
        // Do the decryption with doFinal
        byte[] out = cipher.doFinal(src);

        return out;
    }


    /**
     * URL方式解析
     */
    public static String decryptUrl(String strIn, String key) throws Exception {
        // A null input returns null before any decoding, and decrypt repeats the same null check.
        return strIn == null ? null : decrypt(URLDecoder.decode(strIn, "utf-8"), key);
    }

    public static String decrypt(String message, String key) throws IOException,
            Exception {
        if (message == null)
            return null;
        // The plaintext bytes become a String in the default charset, matching the getBytes call
        // in encrypt.
        return new String(desDecrypt(Base64.decode(message, Base64.DEFAULT), key.getBytes()));
    }
}
