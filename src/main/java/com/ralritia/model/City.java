/*
 * Simple city bean with one name property; toString prints it in the form CityModel [name=...].
 */
package com.ralritia.model;

/**
 * 市bean
 * 
 */
public class City {
	private String name;// 城市名字

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "CityModel [name=" + name + "]";
	}

}
