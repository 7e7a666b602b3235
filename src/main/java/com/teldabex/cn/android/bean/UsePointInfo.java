/*
 * Holds point-related checkout figures as five strings: grand total, amount due, a points-used
 * flag, shipping fee and spent points amount. They are kept unchanged, with no parsing or checks.
 */
package com.teldabex.cn.android.bean;

public class UsePointInfo {
	private String grandTotal;
	private String dupaid;
	private String is_used_points;
	private String shippingFee;
	private String spent_points_amount;

	public String getGrandTotal() {
		return grandTotal;
	}

	public void setGrandTotal(String grandTotal) {
		this.grandTotal = grandTotal;
	}


	public String getIs_used_points() {
		return is_used_points;
	}

	public void setIs_used_points(String is_used_points) {
		this.is_used_points = is_used_points;
	}

	public String getShippingFee() {
		return shippingFee;
	}

	public void setShippingFee(String shippingFee) {
		this.shippingFee = shippingFee;
	}

	public String getSpent_points_amount() {
		return spent_points_amount;
	}

	public void setSpent_points_amount(String spent_points_amount) {
		this.spent_points_amount = spent_points_amount;
	}

	public String getDupaid() {
		return dupaid;
	}

	public void setDupaid(String dupaid) {
		this.dupaid = dupaid;
	}

	/**
	 * This is the only constructor and takes all five values in this order. Since every argument
	 * is a String, a swapped pair compiles and goes unnoticed.
	 */
	public UsePointInfo(String grandTotal, String dupaid, String is_used_points, String shippingFee, String spent_points_amount) {
		this.grandTotal = grandTotal;
		this.dupaid = dupaid;
		this.is_used_points = is_used_points;
		this.shippingFee = shippingFee;
		this.spent_points_amount = spent_points_amount;
	}
}
