/*
 * One product review with the author's nickname, time, title, text and rating, all strings.
 */
package com.teldabex.cn.android.bean;

/**
 * 商品评价: star is a score out of 100 as a string.
 */
public class ReviewInfo {
	private String nickname;
	private String createTime;
	private String title;
	private String detail;
	/**
	 * To show it as five stars, scale it: "80" parsed gives 80 / 100 * 5 = 4 stars. A null or
	 * non-numeric value makes Float.parseFloat throw.
	 */
	private String star;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}
}
