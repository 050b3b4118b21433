/*
 * Plain holder of state and message strings, each tagged with a JsonColunm name.
 */
package com.ralritia.model;

import org.aurora.library.json.JsonColunm;

public class ApiResult {
	@JsonColunm(name = "state")
	public String state;
	
	@JsonColunm(name = "message")
	public String message;
}
