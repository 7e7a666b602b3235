/*
 * One home-page section that groups a category id and title with its list of ProductDetail items;
 * the fields are plain and the list stays null until set.
 */
package com.teldabex.cn.android.bean;

import java.util.List;

/**
 * 首页的一个分类区: 分类编号, 标题和商品
 */
public class HomeListBean {
	private String catagoryId;
	private String title;
	/**
	 * Not copied on get or set, so callers share the same list object.
	 */
	private List<ProductDetail> productDetailList;

	public String getCatagoryId() {
		return catagoryId;
	}

	public void setCatagoryId(String catagoryId) {
		this.catagoryId = catagoryId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<ProductDetail> getProductDetailList() {
		return productDetailList;
	}

	public void setProductDetailList(List<ProductDetail> productDetailList) {
		this.productDetailList = productDetailList;
	}
}
