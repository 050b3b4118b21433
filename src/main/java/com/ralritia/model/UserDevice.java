/*
 * Serializable record with showName, realName and mp strings plus stbAddress, which unlike the
 * other fields is a list of strings.
 */
package com.ralritia.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.aurora.library.json.JsonColunm;

public class UserDevice implements Serializable {
	@JsonColunm(name = "showName")
	public String showName;
	
	@JsonColunm(name = "realName")
	public String realName;
	
	@JsonColunm(name = "mp")
	public String mp;
	
	@JsonColunm(name = "stbAddress")
	public ArrayList<String> stbAddress;
}
