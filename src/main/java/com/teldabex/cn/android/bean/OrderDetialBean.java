package com.teldabex.cn.android.bean;

import java.util.List;

/**
 * 订单详情: the amounts are strings that parse as numbers; orderState is the server's state text.
 */
public class OrderDetialBean {
	private String realOrderId;
	private String orderState;
	private String createdAt;
	private String paymentMethod;
	private String logistic;
	private String outsid;
	private String subtotal;
	private String shippingAmount;
	private String productTotal;
	private String duePaid;
	private String discount;
	private String discountAmount;
	private String rewardPointsDiscount;
	private String promotionText;
	private AddressInfo addressInfo;
	private List<CartItem> cartItems;

	public String getRealOrderId() {
		return realOrderId;
	}

	public void setRealOrderId(String realOrderId) {
		this.realOrderId = realOrderId;
	}

	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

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

	public String getShippingAmount() {
		return shippingAmount;
	}

	public void setShippingAmount(String shippingAmount) {
		this.shippingAmount = shippingAmount;
	}

	public String getProductTotal() {
		return productTotal;
	}

	public void setProductTotal(String productTotal) {
		this.productTotal = productTotal;
	}

	public String getDuePaid() {
		return duePaid;
	}

	public void setDuePaid(String duePaid) {
		this.duePaid = duePaid;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}

	public String getRewardPointsDiscount() {
		return rewardPointsDiscount;
	}

	public void setRewardPointsDiscount(String rewardPointsDiscount) {
		this.rewardPointsDiscount = rewardPointsDiscount;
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
