/*
 * Holds one HTTP-style message as a raw byte body plus headers in a case-insensitive sorted map.
 * Reads of an absent header give "" rather than null.
 */
package com.app.net.message;

import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * http消息体定义
 * <pre>
 *    HTTP-message   = Request | Response ; HTTP/1.1 messages
 *    generic-message = start-line
 *                      *(message-header CRLF)
 *                      CRLF
 *                      [ message-body ]
 *    start-line      = Request-Line | Status-Line
 * </pre>
 * <p/>
 * 一个消息，不一定是请求也不一定是应答
 */
public class AbstractMessage implements WritableMessage {

	/**
	 * 消息主体
	 */
	private byte[] body;

	/**
	 * 头信息，名称不区分大小写
	 */
	private TreeMap<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

	public AbstractMessage() {
	}

	@Override
	public void setHeader(String name, String value) {
		// Names compare ignoring case, so setting "content-type" after "Content-Type" replaces the
		// value but keeps the first spelling as the stored name.
		headers.put(name, value);
	}

	@Override
	public void setBody(byte[] body) {
		this.body = body;
	}

	@Override
	public String getHeader(String name) {
		String value = headers.get(name);
		// An absent header and one set to "" both come back as "", so callers that must tell them
		// apart use hasHeader.
		return value == null ? "" : value;
	}

	@Override
	public Iterator<String> getHeaderNames() {
		return Collections.unmodifiableSet(headers.keySet()).iterator();
	}

	@Override
	public boolean hasHeader(String name) {
		return headers.containsKey(name);
	}

	@Override
	public byte[] getBody() {
		// Returns the same array that was passed to setBody, or null if no body was set.
		return body;
	}
}
