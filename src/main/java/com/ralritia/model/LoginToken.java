/*
 * Holds a userId and token pair, both tagged with JsonColunm names.
 */
package com.ralritia.model;

import org.aurora.library.json.JsonColunm;

public class LoginToken {
	@JsonColunm(name = "userId")
	public String userId;
	
	@JsonColunm(name = "token")
	public String token;
}
