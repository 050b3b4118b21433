/*
 * Card application data as seven strings: card and certificate numbers, real name, mobile,
 * province, city and bank card code, each tagged with a JsonColunm name.
 */
package com.ralritia.model;

import org.aurora.library.json.JsonColunm;

public class CardApplyInfo {
	@JsonColunm(name = "cardNo")
	public String cardNo;
	
	@JsonColunm(name = "certNo")
	public String certNo;
	
	@JsonColunm(name = "userRealName")
	public String userRealName;
	
	@JsonColunm(name = "mobile")
	public String mobile;
	
	@JsonColunm(name = "province")
	public String province;
	
	@JsonColunm(name = "city")
	public String city;
	
	@JsonColunm(name = "bankCardCode")
	public String bankCardCode; 
}
