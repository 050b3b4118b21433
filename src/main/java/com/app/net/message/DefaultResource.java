/*
 * Message with a settable address and port. The address is null until setAddress is called, and
 * both values are stored without checks.
 */
package com.app.net.message;

/**
 * 默认资源实现
 */
public class DefaultResource extends AbstractMessage implements
		WritableResource {

	/**
	 * 资源标识
	 */
	private String address;

	/**
	 * 端口
	 */
	private short port;

	@Override
	public String getAddress() {
		return address;
	}

	@Override
	public void setAddress(String hostname) {
		this.address = hostname;
	}

	@Override
	public void setPort(short port) {
		this.port = port;
	}
}
