/*
 * Serializable record of one product option: id, title, value and a disable flag, all strings.
 */
package com.teldabex.cn.android.bean;

import java.io.Serializable;

/**
 * 商品规格 (SKU): disable is "1" when the option cannot be chosen.
 */
public class Options implements Serializable {
	private String optionId;
	private String title;
	private String value;
	/**
	 * A string, so test it with "1".equals(disable); a null value then counts as selectable.
	 */
	private String disable;

	public String getOptionId() {
		return optionId;
	}

	public void setOptionId(String optionId) {
		this.optionId = optionId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDisable() {
		return disable;
	}

	public void setDisable(String disable) {
		this.disable = disable;
	}
}
