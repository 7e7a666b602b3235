/*
 * Plain Serializable record of one cart or order line: product, image, price, quantity and the
 * chosen option. It has no logic.
 */
package com.teldabex.cn.android.bean;

import java.io.Serializable;

/**
 * 购物车/订单里的一件商品: qty and price are strings.
 */
public class CartItem implements Serializable {
	/**
	 * No serialVersionUID is declared, so Java derives one from the class shape; adding or
	 * changing fields makes older serialized copies unreadable.
	 */
	private String itemId;
	private String productId;
	private String productName;
	private String imgUrl;
	/**
	 * Held as text, so a line total needs parsing: price "9.90" times qty "2" gives 19.80.
	 */
	private String price;
	private String qty;
	/**
	 * The three option fields are stored separately and are not checked against each other.
	 */
	private String option;
	private String optionId;
	private String optionValue;

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getQty() {
		return qty;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}

	public String getOptionId() {
		return optionId;
	}

	public void setOptionId(String optionId) {
		this.optionId = optionId;
	}

	public String getOptionValue() {
		return optionValue;
	}

	public void setOptionValue(String optionValue) {
		this.optionValue = optionValue;
	}
}
