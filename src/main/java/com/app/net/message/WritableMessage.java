/*
 * Message whose headers and body can be set as well as read.
 */
package com.app.net.message;

public interface WritableMessage extends ReadableMessage {

	/**
	 * 添加消息头信息
	 * @param name 头名
	 * @param value 头值
	 */
	void setHeader(String name, String value);

	/**
	 * 设置消息主体
	 * @param body 主体二进制码
	 */
	void setBody(byte[] body);
}
