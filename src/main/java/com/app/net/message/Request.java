/*
 * Message that can be read, written and given a new address.
 */
package com.app.net.message;

public interface Request extends Addressable, WritableMessage {

	/**
	 * 设置http资源标识
	 * @param address http资源标识
	 * @throws IllegalArgumentException if address is null
	 */
	void setAddress(String address);
}
