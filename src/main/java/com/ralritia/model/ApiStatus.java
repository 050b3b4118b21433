/*
 * Same two tagged string fields as ApiResult, state and message, in a separate type.
 */
package com.ralritia.model;

import org.aurora.library.json.JsonColunm;

public class ApiStatus {
	@JsonColunm(name = "state")
	public String state;
	
	@JsonColunm(name = "message")
	public String message;
}
