/*
 * Describes one order line as ten strings: status, ids, total, product name, quantity, SKU, image
 * URL, shipping name and an option text. As a Parcelable it can cross Android component
 * boundaries. writeToParcel writes the ten fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.teldabex.cn.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderInfo implements Parcelable{
	private String statusLabel;
	private String orderId;
	private String grantTotal;
	private String name ;
	private String qty ;
	private String sku ;
	private String imgUrl ;
	private String shippingName ;
	private String realOrderId ;
	private String option;
	
	
	
	/**
	 * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
	 * Parcel, so it must stay public, static and final.
	 */
	public static final Parcelable.Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {

		@Override
		public OrderInfo[] newArray(int size) {
			return new OrderInfo[size];
		}

		@Override
		public OrderInfo createFromParcel(Parcel source) {
			return new OrderInfo(source);
		}
	};
	
	public OrderInfo(String statusLabel, String orderId, String grantTotal,
			String name, String qty, String sku, String imgUrl,
			String shippingName, String realOrderId,String option) {
		super();
		this.statusLabel = statusLabel;
		this.orderId = orderId;
		this.grantTotal = grantTotal;
		this.name = name;
		this.qty = qty;
		this.sku = sku;
		this.imgUrl = imgUrl;
		this.shippingName = shippingName;
		this.realOrderId = realOrderId;
		this.option = option;
	}
	
	/**
	 * Reads must follow the write order in writeToParcel one for one. Inserting or moving a field
	 * on only one side shifts every later value into the wrong field. A field written as null
	 * comes back as null.
	 */
	public OrderInfo(Parcel source) {
		super();
		this.statusLabel = source.readString();
		this.orderId = source.readString();
		this.grantTotal = source.readString();
		this.name = source.readString();
		this.qty = source.readString();
		this.sku = source.readString();
		this.imgUrl = source.readString();
		this.shippingName = source.readString();
		this.realOrderId = source.readString();
		this.option=source.readString();
	}

	public OrderInfo() {
		super();
	}

	public String getStatusLabel() {
		return statusLabel;
	}
	public void setStatusLabel(String statusLabel) {
		this.statusLabel = statusLabel;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getGrantTotal() {
		return grantTotal;
	}
	public void setGrantTotal(String grantTotal) {
		this.grantTotal = grantTotal;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getQty() {
		return qty;
	}
	public void setQty(String qty) {
		this.qty = qty;
	}
	public String getSku() {
		return sku;
	}
	public void setSku(String sku) {
		this.sku = sku;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getShippingName() {
		return shippingName;
	}
	public void setShippingName(String shippingName) {
		this.shippingName = shippingName;
	}
	public String getRealOrderId() {
		return realOrderId;
	}

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}

	public void setRealOrderId(String realOrderId) {
		this.realOrderId = realOrderId;
	}

	/**
	 * Zero means the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(statusLabel);
		dest.writeString(orderId);
		dest.writeString(grantTotal);
		dest.writeString(name);
		dest.writeString(qty);
		dest.writeString(sku);
		dest.writeString(imgUrl);
		dest.writeString(shippingName);
		dest.writeString(realOrderId);
		dest.writeString(option);
	}
	
}
