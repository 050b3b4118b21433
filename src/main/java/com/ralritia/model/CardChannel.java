/*
 * Serializable card channel entry with channel name, dcType, obhmFlag and card number, all strings
 * tagged with JsonColunm names.
 */
package com.ralritia.model;

import java.io.Serializable;

import org.aurora.library.json.JsonColunm;

public class CardChannel implements Serializable {
	@JsonColunm(name = "channelName")
	public String channelName;

	@JsonColunm(name = "dcType")
	public String dcType;

	@JsonColunm(name = "obhmFlag")
	public String obhmFlag;

	@JsonColunm(name = "cardNo")
	public String cardNo;

}
