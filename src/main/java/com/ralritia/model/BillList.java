/*
 * Wraps a list of BillItem under the JsonColunm name content.
 */
package com.ralritia.model;

import java.util.List;

import org.aurora.library.json.JsonColunm;

public class BillList {
	@JsonColunm(name = "content")
	public List<BillItem> content; //账单清单
}
