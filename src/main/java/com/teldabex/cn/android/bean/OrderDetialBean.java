/*
 * Extends Order with what an order's detail view needs: payment method, logistics text, an outsid
 * value, subtotal, promotion text, the delivery address and the item lines. It adds no logic, and
 * every accessor reads or replaces one field.
 */
package com.teldabex.cn.android.bean;

import com.teldabex.cn.android.module.order.model.bean.Order;

import java.util.List;

/**
 * 订单详情 (order/detail; the amounts and states are Order's): the amounts are strings that parse as
 * numbers; orderState is the server's state text.
 */
public class OrderDetialBean extends Order {
	private String paymentMethod;
	private String logistic;
	private String outsid;
	private String subtotal;
	private String promotionText;
	/**
	 * AddressInfo is Parcelable, so the address alone can be put into an Intent or Bundle.
	 */
	private AddressInfo addressInfo;
	/**
	 * Each CartItem is Serializable; the list is returned as stored, not copied.
	 */
	private List<CartItem> cartItems;

	public String getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public String getLogistic() {
		return logistic;
	}

	public void setLogistic(String logistic) {
		this.logistic = logistic;
	}

	public String getOutsid() {
		return outsid;
	}

	public void setOutsid(String outsid) {
		this.outsid = outsid;
	}

	public String getSubtotal() {
		return subtotal;
	}

	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}

	public String getPromotionText() {
		return promotionText;
	}

	public void setPromotionText(String promotionText) {
		this.promotionText = promotionText;
	}

	public AddressInfo getAddressInfo() {
		return addressInfo;
	}

	public void setAddressInfo(AddressInfo addressInfo) {
		this.addressInfo = addressInfo;
	}

	public List<CartItem> getCartItems() {
		return cartItems;
	}

	public void setCartItems(List<CartItem> cartItems) {
		this.cartItems = cartItems;
	}
}
