/*
 * One row of points history: points, time and detail, each a string shown or parsed by callers;
 * there is no logic here.
 */
package com.teldabex.cn.android.bean;

/**
 * 积分明细的一行
 */
public class PointsInfo {
	private String points;
	private String time;
	private String detail;

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
