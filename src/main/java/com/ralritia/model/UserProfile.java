/*
 * Holds name, address and userCertId strings, each tagged with a JsonColunm name.
 */
package com.ralritia.model;

import org.aurora.library.json.JsonColunm;

public class UserProfile {
	@JsonColunm(name = "name")
	public String name;

	@JsonColunm(name = "address")
	public String address;

	@JsonColunm(name = "userCertId")
	public String userCertId;
}
