/*
 * One city with its id, name and districts; districts are bare names without ids, unlike City and
 * Province, and the list is null until set.
 */
package com.teldabex.cn.android.bean;

import java.util.List;

/**
 * 城市: 编号, 名称和下属区县
 */
public class City {
	private String id;
	private String name;
	private List<String> districtList;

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

	public List<String> getDistrictList() {
		return districtList;
	}

	public void setDistrictList(List<String> districtList) {
		this.districtList = districtList;
	}
}
