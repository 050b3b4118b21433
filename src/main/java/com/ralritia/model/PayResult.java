/*
 * Payment outcome with pay channel, dcType, channel name, response code and response message, all
 * strings tagged with JsonColunm names.
 */
package com.ralritia.model;

import org.aurora.library.json.JsonColunm;

public class PayResult {
	@JsonColunm(name = "payChannel")
	public String payChannel;
	
	@JsonColunm(name = "dcType")
	public String dcType;
	
	@JsonColunm(name = "channelName")
	public String channelName;
	
	@JsonColunm(name = "rspCode")
	public String rspCode;
	
	@JsonColunm(name = "rspMsg")
	public String rspMsg;
}
