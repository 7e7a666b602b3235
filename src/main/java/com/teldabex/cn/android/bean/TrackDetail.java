/*
 * Shipment tracking result: carrier type, tracking number, state text and the list of TrackInfo
 * entries, with plain accessors and no ordering or filtering of the list.
 */
package com.teldabex.cn.android.bean;

import com.teldabex.cn.android.module.order.model.response.TrackInfo;

import java.util.List;

/**
 * 物流信息: 公司, 运单号, 状态和各站记录
 */
public class TrackDetail {
	private String companytype;
	private String codenumber;
	private String state;
	/**
	 * Returned as stored, so edits to the returned list change this object's list.
	 */
	private List<TrackInfo> trackInfos;

	public String getCompanytype() {
		return companytype;
	}

	public void setCompanytype(String companytype) {
		this.companytype = companytype;
	}

	public String getCodenumber() {
		return codenumber;
	}

	public void setCodenumber(String codenumber) {
		this.codenumber = codenumber;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public List<TrackInfo> getTrackInfos() {
		return trackInfos;
	}

	public void setTrackInfos(List<TrackInfo> trackInfos) {
		this.trackInfos = trackInfos;
	}
}
