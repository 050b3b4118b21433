/*
 * Holds stbMac, stbAddress and stbUsername strings, each tagged with a JsonColunm name.
 */
package com.ralritia.model;

import org.aurora.library.json.JsonColunm;

public class StbInfo {
	@JsonColunm(name = "stbMac")
	public String stbMac;
	
	@JsonColunm(name = "stbAddress")
	public String stbAddress;
	
	@JsonColunm(name = "stbUsername")
	public String stbUsername;
}
