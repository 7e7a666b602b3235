/*
 * Fixed-value holder for one category entry: an icon resource id, a position number and a title,
 * set together through the only constructor.
 */
package com.teldabex.cn.android.bean;

/**
 * 分类入口: 图标资源, 位置和名称
 */
public class CatagoryInfo {
	/**
	 * An Android resource id, an int, not an image address.
	 */
	private int imgRes;
	private int position;
	private String title;

	public CatagoryInfo(int imgRes, int position, String title) {
		this.imgRes = imgRes;
		this.position = position;
		this.title = title;
	}

	public int getImgRes() {
		return imgRes;
	}

	public void setImgRes(int imgRes) {
		this.imgRes = imgRes;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
