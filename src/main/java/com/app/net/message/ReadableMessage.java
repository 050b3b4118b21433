package com.app.net.message;

import java.util.Iterator;

/**
 * 可读取消息
 */
public interface ReadableMessage {

	/**
	 * 根据名称获取头信息
	 * @param name 头名称
	 * @return 头值
	 */
	String getHeader(String name);

	/**
	 * 获取头信息名称列表
	 * @return 头名称迭代器
	 */
	Iterator<String> getHeaderNames();

	/**
	 * 判断头信息中是否有该名称标识
	 * @param name 头信息名称
	 * @return 是否有该名称
	 */
	boolean hasHeader(String name);

	/**
	 * 获取消息二进制主体
	 *
	 * @return 主体码
	 */
	byte[] getBody();
}
