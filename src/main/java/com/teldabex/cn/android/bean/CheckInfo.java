/*
 * Carries a checkout summary as a plain bean: money totals, a coupon code, point flags and the
 * cart lines. All of them are kept as strings exactly as given, with no parsing, rounding or
 * checks. Callers either build it empty and fill it through setters, or pass every value at once
 * to the long constructor.
 */
package com.teldabex.cn.android.bean;

import java.util.List;

public class CheckInfo{
	private String grandTotal;
	private String shippingFee;
	private String ammount;
	private String coupponCode;
	/**
	 * The list passed in is stored as is, by the constructor or the setter, so later changes the
	 * caller makes to it show through getCartItems.
	 */
	private List<CartItem> cartItems;
	/**
	 * The point flags are strings, not booleans, and are never compared here, so any value passes
	 * through.
	 */
	private String canUsePoints;
	private String isUsePoint;
	
	private String  subtotal;
	private String duePaid;
	private String appOnly;
	private String appDiscount;
	
	public CheckInfo() {
		super();
	}
	
	/**
	 * Ten of the eleven arguments are Strings, so callers must keep this exact order; swapping two
	 * totals still compiles and goes unnoticed.
	 */
	public CheckInfo(String grandTotal, String shippingFee, String ammount,
			String coupponCode, List<CartItem> cartItems, String canUsePoints,
			String isUsePoint, String subtotal, String duePaid, String appOnly,
			String appDiscount) {
		super();
		this.grandTotal = grandTotal;
		this.shippingFee = shippingFee;
		this.ammount = ammount;
		this.coupponCode = coupponCode;
		this.cartItems = cartItems;
		this.canUsePoints = canUsePoints;
		this.isUsePoint = isUsePoint;
		this.subtotal = subtotal;
		this.duePaid = duePaid;
		this.appOnly = appOnly;
		this.appDiscount = appDiscount;
	}

	public String getGrandTotal() {
		return grandTotal;
	}
	public void setGrandTotal(String grandTotal) {
		this.grandTotal = grandTotal;
	}
	public List<CartItem> getCartItems() {
		return cartItems;
	}
	public void setCartItems(List<CartItem> cartItems) {
		this.cartItems = cartItems;
	}
	public String getShippingFee() {
		return shippingFee;
	}
	public void setShippingFee(String shippingFee) {
		this.shippingFee = shippingFee;
	}
	public String getAmmount() {
		return ammount;
	}
	public void setAmmount(String ammount) {
		this.ammount = ammount;
	}
	public String getCoupponCode() {
		return coupponCode;
	}
	public void setCoupponCode(String coupponCode) {
		this.coupponCode = coupponCode;
	}
	public String getCanUsePoints() {
		return canUsePoints;
	}
	public void setCanUsePoints(String canUsePoints) {
		this.canUsePoints = canUsePoints;
	}
	public String getIsUsePoint() {
		return isUsePoint;
	}
	public void setIsUsePoint(String isUsePoint) {
		this.isUsePoint = isUsePoint;
	}

	public String getSubtotal() {
		return subtotal;
	}

	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}

	public String getDuePaid() {
		return duePaid;
	}

	public void setDuePaid(String duePaid) {
		this.duePaid = duePaid;
	}

	public String getAppOnly() {
		return appOnly;
	}

	public void setAppOnly(String appOnly) {
		this.appOnly = appOnly;
	}

	public String getAppDiscount() {
		return appDiscount;
	}

	public void setAppDiscount(String appDiscount) {
		this.appDiscount = appDiscount;
	}
	
}
