/*
 * Province bean holding a name and its list of City objects. The setter stores the list it is
 * given and the getter returns that same list. toString embeds each city's own toString.
 */
package com.ralritia.model;

import java.util.List;

/**
 * 省bean实体类
 * 
 */
public class Province {
	private String name;// 省的名字
	private List<City> cityList;// 省下的所有城市信息

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCityList(List<City> cityList) {
		this.cityList = cityList;
	}

	public List<City> getCityList() {
		return cityList;
	}

	@Override
	public String toString() {
		return "ProvinceModel [name=" + name + ", cityList=" + cityList + "]";
	}

}
