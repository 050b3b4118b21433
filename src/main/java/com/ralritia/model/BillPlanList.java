/*
 * Wraps a list of BillPlan under the JsonColunm name content.
 */
package com.ralritia.model;

import java.util.List;

import org.aurora.library.json.JsonColunm;

public class BillPlanList {
	@JsonColunm(name = "content")
	public List<BillPlan> content;
}
