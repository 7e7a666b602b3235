/*
 * Holds two int ids as a plain pair, set together by the constructor and changed one at a time
 * through the setters; nothing here reads or checks them.
 */
package com.teldabex.cn.android.bean;

public class BeginImages{
	private int firstDrawableId;
	private int secondDrawableId;
	public int getFirstDrawableId() {
		return firstDrawableId;
	}
	public void setFirstDrawableId(int firstDrawableId) {
		this.firstDrawableId = firstDrawableId;
	}
	public int getSecondDrawableId() {
		return secondDrawableId;
	}
	public void setSecondDrawableId(int secondDrawableId) {
		this.secondDrawableId = secondDrawableId;
	}
	public BeginImages(int firstDrawableId, int secondDrawableId) {
		this.firstDrawableId = firstDrawableId;
		this.secondDrawableId = secondDrawableId;
	}
	
}
