/*
 * Top of a three-level region tree: Province holds City objects, and each City holds district
 * names. The fields are plain and the city list may be null.
 */
package com.teldabex.cn.android.bean;

import java.util.List;

/**
 * 省份: 编号, 名称和下属城市
 */
public class Province {
	private String id;
	private String name;
	private List<City> cityList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<City> getCityList() {
		return cityList;
	}

	public void setCityList(List<City> cityList) {
		this.cityList = cityList;
	}
}
