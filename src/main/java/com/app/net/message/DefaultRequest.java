/*
 * Request message whose address starts as "*" and can be replaced by any non-null string.
 */
package com.app.net.message;

/**
 * 默认消息实现
 */
public class DefaultRequest extends AbstractMessage implements Request {

	/**
	 * 消息资源标识，默认：*
	 */
	private String address = "*";

	@Override
	public String getAddress() {
		return address;
	}

	@Override
	public void setAddress(String address) throws IllegalArgumentException {
		// Rejecting null here keeps getAddress from ever returning null.
		if (address == null) {
			throw new IllegalArgumentException("http resource descriptor must not be null");
		}
		this.address = address;
	}
}
