package org.aurora.library.util;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Stand-in for the aurora library's request signer (no registry serves it; its algorithm is not known):
 * the MD5 hex digest of the text.
 */
public class SignHelper {
	public static String sign(String text) {
		return DigestUtils.md5Hex(text);
	}
}
