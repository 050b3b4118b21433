/*
 * Holds only rspCode, a single string tagged with a JsonColunm name.
 */
package com.ralritia.model;

import org.aurora.library.json.JsonColunm;

public class ResponseCode {
	@JsonColunm(name = "rspCode")
	public String rspCode;
}
