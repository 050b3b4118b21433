/*
 * Converts byte arrays to and from lowercase hexadecimal text through Commons Codec Hex, using two
 * characters per byte.
 */
package com.ralritia.util;

//该类中将字节数据与字符串之间相互转换
public class ByteEncoder {

    private static final char[] ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();

	/**
	 * 将字节数据转换成字符串形式
	 * @param input 字节数组
	 */
	public static String toText(byte[] input) {
		return new String(org.apache.commons.codec.binary.Hex.encodeHex(input));
	}

    /**
     * 将字符串形式还原使用字节数据
     */
    public static byte[] fromText(String encoded) {
        try {
            // Odd-length text or non-hex characters raise a DecoderException, which is rethrown
            // unchecked so callers need not handle it.
            return org.apache.commons.codec.binary.Hex.decodeHex(encoded.toCharArray());
        } catch (org.apache.commons.codec.DecoderException e) {
            throw new RuntimeException(e);
        }
    }

}
