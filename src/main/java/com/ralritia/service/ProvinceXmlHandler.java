/*
 * SAX handler that builds a Province list as the parser streams start tags; read getProvinceList
 * once parsing has finished.
 */
package com.ralritia.service;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.ralritia.model.City;
import com.ralritia.model.Province;

/**
 * Reads assets/province_data.xml: &lt;province name="…"&gt; elements, each holding &lt;city name="…"/&gt; elements.
 */
public class ProvinceXmlHandler extends DefaultHandler {
	private final List<Province> provinceList = new ArrayList<Province>();
	/**
	 * Each city joins the most recently opened province, since nothing clears this field on an end
	 * tag.
	 */
	private Province province;

	public List<Province> getProvinceList() {
		return provinceList;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Tags are matched by qName exactly, and a missing name attribute gives a null name.
		if ("province".equals(qName)) {
			province = new Province();
			province.setName(attributes.getValue("name"));
			province.setCityList(new ArrayList<City>());
			provinceList.add(province);
		} else if ("city".equals(qName) && province != null) {
			City city = new City();
			city.setName(attributes.getValue("name"));
			province.getCityList().add(city);
		}
	}
}
