/*
 * Holder of authNo and authDate strings, each tagged with a JsonColunm name.
 */
package com.ralritia.model;

import org.aurora.library.json.JsonColunm;

public class AuthData {
	@JsonColunm(name = "authNo")
	public String authNo;

	@JsonColunm(name = "authDate")
	public String authDate;
}
