/*
 * Single string field tagged with the JsonColunm name NeedInvitationFlag, which is capitalised
 * unlike the field.
 */
package com.ralritia.model;

import org.aurora.library.json.JsonColunm;

public class InvitationFlag {
	@JsonColunm(name = "NeedInvitationFlag")
	public String needInvitationFlag;
}
