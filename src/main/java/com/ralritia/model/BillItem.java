/*
 * Serializable bill record with barcode, billing cycle, service id, user name and a boxed Double
 * total that can be null, each field tagged with a JsonColunm name.
 */
package com.ralritia.model;

import java.io.Serializable;

import org.aurora.library.json.JsonColunm;

public class BillItem implements Serializable {
	@JsonColunm(name = "barCode")
	public String barCode ; // 账单条码

	@JsonColunm(name = "billingCycle")
	public String billingCycle ; // 账期

	@JsonColunm(name = "serviceId")
	public String serviceId ; // 账户标识

	@JsonColunm(name = "totalAmount")
	public Double totalAmount ; // 总金额

	@JsonColunm(name = "userName")
	public String userName ;
}
