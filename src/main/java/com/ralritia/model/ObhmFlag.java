/*
 * Single string field tagged with the JsonColunm name OpenOBHMFlag, which differs in case from the
 * field.
 */
package com.ralritia.model;

import org.aurora.library.json.JsonColunm;

public class ObhmFlag {
	@JsonColunm(name = "OpenOBHMFlag")
	public String openObhmFlag;
}
