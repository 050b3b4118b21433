/*
 * Converts bytes to and from the standard Base64 alphabet. encode walks the input three bytes at a
 * time through encode3to4. decode maps each character through DECODABET, skips whitespace, rejects
 * anything outside the table, and feeds groups of four characters to decode4to3.
 */
package com.talnoto.control;

import java.util.Arrays;

/**
 * Standard Base64 (RFC 4648 alphabet, '=' padding), for TripleDesCipher and Base64OutputStream.
 */
public class Base64 {
	private static final byte[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.getBytes();
	/**
	 * These negative markers sit in DECODABET beside the values 0 to 63, so a single lookup
	 * classifies a character.
	 */
	private static final byte WHITE_SPACE = -5;
	private static final byte EQUALS_SIGN = -1;
	private static final byte INVALID = -9;
	private static final byte[] DECODABET = new byte[128];

	static {
		Arrays.fill(DECODABET, INVALID);
		for (int i = 0; i < ALPHABET.length; i++) {
			DECODABET[ALPHABET[i]] = (byte) i;
		}
		DECODABET[' '] = DECODABET['\t'] = DECODABET['\n'] = DECODABET['\r'] = WHITE_SPACE;
		DECODABET['='] = EQUALS_SIGN;
	}

	/**
	 * Returns the same shared table whatever options holds.
	 */
	static byte[] getDecodabet(int options) {
		return DECODABET;
	}

	/** Encodes numBytes (1 to 3) of source into four characters, padded with '='. */
	static byte[] encode3to4(byte[] b4, byte[] source, int numBytes, int options) {
		// Packs up to three bytes big-endian into 24 bits. For example, "M" (0x4D) gives 0x4D0000;
		// its top two 6-bit groups are 19 and 16, which encode as "TQ==".
		int n = (numBytes > 0 ? (source[0] & 0xff) << 16 : 0)
				| (numBytes > 1 ? (source[1] & 0xff) << 8 : 0)
				| (numBytes > 2 ? (source[2] & 0xff) : 0);
		b4[0] = ALPHABET[(n >>> 18) & 0x3f];
		b4[1] = ALPHABET[(n >>> 12) & 0x3f];
		b4[2] = numBytes > 1 ? ALPHABET[(n >>> 6) & 0x3f] : (byte) '=';
		b4[3] = numBytes > 2 ? ALPHABET[n & 0x3f] : (byte) '=';
		return b4;
	}

	/** Decodes four characters at srcOffset into dest; returns the number of bytes written. */
	static int decode4to3(byte[] source, int srcOffset, byte[] dest, int destOffset, int options) {
		int n = (DECODABET[source[srcOffset]] & 0x3f) << 18 | (DECODABET[source[srcOffset + 1]] & 0x3f) << 12;
		dest[destOffset] = (byte) (n >>> 16);
		// Padding in the third position means the group carried one byte. Padding in the fourth
		// position means two.
		if (source[srcOffset + 2] == '=') {
			return 1;
		}
		n |= (DECODABET[source[srcOffset + 2]] & 0x3f) << 6;
		dest[destOffset + 1] = (byte) (n >>> 8);
		if (source[srcOffset + 3] == '=') {
			return 2;
		}
		n |= DECODABET[source[srcOffset + 3]] & 0x3f;
		dest[destOffset + 2] = (byte) n;
		return 3;
	}

	public static String encode(byte[] source) {
		// Every started group of three bytes makes four characters: 4 bytes give (4 + 2) / 3 * 4 =
		// 8.
		byte[] out = new byte[(source.length + 2) / 3 * 4];
		byte[] b4 = new byte[4];
		for (int i = 0, j = 0; i < source.length; i += 3, j += 4) {
			encode3to4(b4, Arrays.copyOfRange(source, i, Math.min(i + 3, source.length)),
					Math.min(3, source.length - i), 0);
			System.arraycopy(b4, 0, out, j, 4);
		}
		return new String(out);
	}

	public static byte[] decode(String s) {
		byte[] in = s.getBytes();
		// The buffer has room for three bytes per four characters plus slack, and the result is
		// trimmed to outLen.
		byte[] out = new byte[in.length * 3 / 4 + 3];
		byte[] b4 = new byte[4];
		int outLen = 0;
		int pos = 0;
		for (byte c : in) {
			byte d = DECODABET[c & 0x7f];
			if (d == WHITE_SPACE) {
				continue;
			}
			if (d == INVALID) {
				throw new IllegalArgumentException("Invalid character in Base64 data.");
			}
			b4[pos++] = c;
			if (pos == 4) {
				outLen += decode4to3(b4, 0, out, outLen, 0);
				pos = 0;
			}
		}
		// Characters left over after the last full group of four are not decoded.
		return Arrays.copyOf(out, outLen);
	}
}
