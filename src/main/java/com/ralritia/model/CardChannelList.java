/*
 * Wraps a list of CardChannel under the JsonColunm name list.
 */
package com.ralritia.model;

import java.util.List;

import org.aurora.library.json.JsonColunm;

public class CardChannelList {
	@JsonColunm(name = "list")
	public List<CardChannel> list;
}
