/*
 * Converts between strings and bytes in UTF-8 and ASCII. Bad UTF-8 input becomes a websocket
 * InvalidDataException with code 1007, while the other methods wrap the checked charset exception
 * in a RuntimeException.
 */
package com.talnoto.control;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

public class StringCodec {

	/**
	 * Shared by every decodeUtf8 call. With the default REPORT, malformed or unmappable bytes
	 * throw; setting REPLACE or IGNORE lets them through.
	 */
	public static CodingErrorAction errorAction = CodingErrorAction.REPORT;

	public static String decodeUtf8(final ByteBuffer byteBuffer) throws org.java_websocket.exceptions.InvalidDataException {
		CharsetDecoder cd = Charset.forName("UTF8").newDecoder();
		cd.onMalformedInput(errorAction);		
		cd.onUnmappableCharacter(errorAction);
		String s;
		try {
			// mark and reset restore the buffer's position after a successful decode, so the
			// caller can read the same bytes again.
			byteBuffer.mark();
			s = cd.decode(byteBuffer).toString();
			byteBuffer.reset();
		} catch (CharacterCodingException e) {
			throw new org.java_websocket.exceptions.InvalidDataException(1007, e);
		}

		return s;
	}

	/**
	 * Create an ASCII String from part of raw
	 *
	 * @param raw
	 *            container
	 * @param offset
	 *            position where string in raw starts
	 * @param length
	 *            of the string in raw
	 * @return String that was raw[offset]...raw[offset+length-1]
	 */
	public static String newAsciiString(byte[] raw, int offset, int length) {
		String s;
		try {
			// For example, offset 2 and length 3 take raw[2], raw[3] and raw[4]; indices outside
			// raw throw IndexOutOfBoundsException.
			s = new String(raw, offset, length, "ASCII");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
	    }
	    return s;
	}

	 public static byte[] encodeUtf8( final String utf8 ) {
	        try {
	            return utf8.getBytes( "UTF8" );
	        } catch ( UnsupportedEncodingException e ) {
	            throw new RuntimeException( e );
	        }
	    }

	    public static byte[] encodeAscii( final String ascii ) {
	        try {
	            return ascii.getBytes( "ASCII" );
	        } catch ( UnsupportedEncodingException e ) {
	            throw new RuntimeException( e );
	        }
	    }
}
