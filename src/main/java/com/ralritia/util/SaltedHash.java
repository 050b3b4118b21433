/*
 * Produces and checks salted, iterated SHA-1 digests as hex text. hash draws an 8-byte random
 * salt, hashes the salt plus the message once, rehashes that result 1023 more times, and returns
 * the salt hex followed by the digest hex, 56 characters in all. verify takes the first 16 hex
 * characters back as the salt, repeats the same computation and compares the full strings.
 */
package com.ralritia.util;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

public class SaltedHash {

    //对指定信息进行SHA1算法加盐摘要

    private static SecureRandom random = new SecureRandom();

    /**
     * 对信息msg使用SHA1加盐摘要
     */
    public static String hash(String msg) {
        byte[] salt = randomBytes(8);
        // Message bytes use the platform default charset, so hash and verify must run under the
        // same charset to agree.
        byte[] data = sha1(msg.getBytes(), salt,1024);
        return ByteEncoder.toText(salt) +  ByteEncoder.toText(data);
    }

    /**
     * 验证对信息msg使用SHA1加盐摘要
     */
    public static boolean verify(String msg, String dataMsg) {
        // A stored value shorter than 16 characters throws StringIndexOutOfBoundsException here.
        byte[] salt = ByteEncoder.fromText(dataMsg.substring(0, 16));
        byte[] data = sha1(msg.getBytes(), salt,1024);
        return dataMsg.equals(ByteEncoder.toText(salt) +  ByteEncoder.toText(data));
    }

    /**
     * 获得指定长度的随机数
     */
    public static byte[] randomBytes(int numBytes) {
        // Zero or negative sizes are rejected with IllegalArgumentException.
        org.apache.commons.lang3.Validate.isTrue(numBytes > 0, "numBytes argument must be a positive integer (1 or larger)", numBytes);

        byte[] bytes = new byte[numBytes];
        random.nextBytes(bytes);
        return bytes;
    }

    /**
     * 对bytes信息使用指定摘要算法，并以salt盐值摘要hashIterations次
     *
     * @param bytes          the bytes to hash.
     * @param algorithm 计算摘要的算法名称，如“SHA-1”
     * @param salt      the salt byte array to use.
     * @return 摘要结果，算法不可用时为null
     */
    private static byte[] digest(byte[] bytes, String algorithm, byte[] salt,int hashIterations) {
        // The salt goes only into the first round; later rounds hash the previous digest alone,
        // and a hashIterations value of 1 or less runs just the first round.
        try {
            MessageDigest digest = java.security.MessageDigest.getInstance(algorithm);

            if (salt != null) {
                digest.update(salt);
            }

            byte[] hashed = digest.digest(bytes);

            int iterations = hashIterations - 1;

            for (int i = 0; i < iterations; i++) {
                digest.reset();
                hashed = digest.digest(hashed);
            }
            return hashed;
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 使用salt信息对信息bytes使用SHA1加盐加密摘要
     *
     * @param bytes 原始信息
     * @param salt  加密盐
     * @return 加密后的字节数组
     */
    public static byte[] sha1(byte[] bytes, byte[] salt,int hashIterations) {
        return digest(bytes, "SHA-1", salt,hashIterations);
    }

}
