/*
 * Plain holder for one coupon's code, title, amount, description and validity dates, all strings,
 * plus a boolean view flag.
 */
package com.teldabex.cn.android.bean;

/**
 * 优惠券. isExpand says whether its description row is open.
 */
public class CupponBean {
	private String code;
	private String title;
	private String amount;
	private String desc;
	private String startDate;
	private String endDate;
	/**
	 * Kept on the item itself, so the open state belongs to the coupon rather than to any view; it
	 * starts false, closed.
	 */
	private boolean isExpand;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public boolean isExpand() {
		return isExpand;
	}

	/**
	 * The setter name setIsExpand does not mirror the getter isExpand, so look both up by these
	 * exact names.
	 */
	public void setIsExpand(boolean isExpand) {
		this.isExpand = isExpand;
	}
}
