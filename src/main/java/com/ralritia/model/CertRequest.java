/*
 * Holds a certificate number and a real name, both tagged with JsonColunm names.
 */
package com.ralritia.model;

import org.aurora.library.json.JsonColunm;

public class CertRequest {
	@JsonColunm(name = "certNo")
	public String certNo;
	
	@JsonColunm(name = "userRealName")
	public String userRealName;
}
