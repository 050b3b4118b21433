/*
 * Holds one userId string tagged with the JsonColunm name userId.
 */
package com.ralritia.model;

import org.aurora.library.json.JsonColunm;

public class UserIdRequest {
	@JsonColunm(name = "userId")
	public String userId;
}
