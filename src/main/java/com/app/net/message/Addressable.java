/*
 * Readable message that also exposes an address string naming its resource.
 */
package com.app.net.message;

public interface Addressable extends ReadableMessage {

	/**
	 * 获取消息资源标识
	 * @return http资源标识
	 */
	String getAddress();
}
