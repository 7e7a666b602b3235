/*
 * Holds a purchase parsed from JSON: order number, tax, shipping, total payment and a list of
 * product items, which TrackerUtil.sendCommerceEvent logs once per order number.
 */
package com.teldabex.cn.android.analytics;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PurchaseResult {

	public class ProductItem {
		private String name;

		private String itemId;

		private String category;

		private long price;

		private int quantity;

		public String getName() {
			return name;
		}

		public String getItemId() {
			return itemId;
		}

		public String getCategory() {
			return category;
		}

		public long getPrice() {
			return price;
		}

		public int getQuantity() {
			return quantity;
		}

	}

	@SerializedName("orderNo")
	public String orderNo;

	@SerializedName("tax")
	public long tax;

	@SerializedName("shipping")
	public long shipping;

	@SerializedName("totalPayment")
	public long totalPayment;

	@SerializedName("items")
	public ArrayList<ProductItem> items;

	/**
	 * Builds a new Gson per call and maps JSON keys onto the annotated fields; a key missing from
	 * the JSON leaves its field null or 0.
	 */
	public static PurchaseResult fromJSON(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, PurchaseResult.class);
	}

}
