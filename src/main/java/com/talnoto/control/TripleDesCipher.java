/*
 * Encrypts and decrypts strings with Triple DES in CBC mode, using a fixed 24-character key and an
 * 8-byte IV held in each method. Text is UTF-8 encoded before encryption and the ciphertext
 * travels as Base64, so decrypt must receive exactly what encrypt produced.
 */
package com.talnoto.control;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES加密、解密
 */
public class TripleDesCipher {

	/**
	 * 加密算法
	 * 
	 * @param value 明文
	 * @return Base64编码的密文
	 * @throws Exception
	 */
	public static String encrypt(String value)
			throws Exception {
		String key = "REPLACE_WITH_24BYTE_KEY!"; //24位
		String iv = "01234567";

		// DESedeKeySpec needs at least 24 bytes and uses the first 24. The key bytes come from the
		// platform default charset.
		DESedeKeySpec dks = new DESedeKeySpec(key.getBytes());
		SecretKeyFactory keyfactory = SecretKeyFactory
                .getInstance("desede");
		SecretKey key1 = keyfactory.generateSecret(dks);

		// PKCS5 padding always adds at least one byte up to the 8-byte block: 5 plaintext bytes
		// give 8 ciphertext bytes, and 8 give 16.
		Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");

		// CBC needs an IV one block long, which is 8 bytes here.
		IvParameterSpec spec = new IvParameterSpec(iv.getBytes());

		cipher.init(Cipher.ENCRYPT_MODE, key1, spec);
		byte[] bt = cipher.doFinal(value.getBytes("utf-8"));
		return Base64.encode(bt);
	}

	/**
	 * 解密算法
	 * 
	 * @param value Base64编码的密文
	 * @return 明文
	 * @throws Exception
	 */
	public static String decrypt(String value) throws Exception {
		String iv = "01234567";
		String key = "REPLACE_WITH_24BYTE_KEY!"; //24位

		DESedeKeySpec dks = new DESedeKeySpec(key.getBytes());
		SecretKeyFactory keyfactory = SecretKeyFactory
                .getInstance("desede");
		SecretKey key1 = keyfactory.generateSecret(dks);

		Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");

		IvParameterSpec spec = new IvParameterSpec(iv.getBytes());

		// Key, IV and mode must match encrypt. Altered input or a different key can fail the
		// padding check in doFinal and throw.
		cipher.init(Cipher.DECRYPT_MODE, key1, spec);
		byte[] b = Base64.decode(value);
		byte[] bt = cipher.doFinal(b);
		return new String(bt, "utf-8");
	}

}
