/*
 * Serializable bill plan record with user number and name, plan id, and a boxed Integer isBinding
 * that can be null.
 */
package com.ralritia.model;

import java.io.Serializable;

import org.aurora.library.json.JsonColunm;

public class BillPlan implements Serializable {
	@JsonColunm(name = "userNo")
	public String userNo;
	
	@JsonColunm(name = "userName")
	public String userName;
	
	@JsonColunm(name = "billPlanId")
	public String billPlanId;
	
	@JsonColunm(name = "isBinding")
	public Integer isBinding;
}
