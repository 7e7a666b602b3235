/*
 * Holds one delivery address as strings and carries it between Android components as a Parcelable.
 * writeToParcel writes the ten fields in a fixed order. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two lists must stay in step. Each getter and
 * setter just reads or replaces one field.
 */
package com.teldabex.cn.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址, passed between screens as a Parcelable (extra "addr"). defaulted is "1" for the
 * default address, "0" otherwise.
 */
public class AddressInfo implements Parcelable {
	private String addressId;
	private String name;
	private String phone;
	private String province;
	private String provinceId;
	private String city;
	private String district;
	private String street;
	private String postCode;
	private String defaulted;

	public AddressInfo() {
	}

	/**
	 * Reads must follow writeToParcel's order exactly; a field added to one side only would shift
	 * every later value into the wrong field.
	 */
	protected AddressInfo(Parcel in) {
		addressId = in.readString();
		name = in.readString();
		phone = in.readString();
		province = in.readString();
		provinceId = in.readString();
		city = in.readString();
		district = in.readString();
		street = in.readString();
		postCode = in.readString();
		defaulted = in.readString();
	}

	/**
	 * Null fields are fine here, as Parcel.writeString accepts null and readString gives it back.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(addressId);
		dest.writeString(name);
		dest.writeString(phone);
		dest.writeString(province);
		dest.writeString(provinceId);
		dest.writeString(city);
		dest.writeString(district);
		dest.writeString(street);
		dest.writeString(postCode);
		dest.writeString(defaulted);
	}

	@Override
	public int describeContents() {
		// None of the fields is a file descriptor, so no content flags are reported.
		return 0;
	}

	/**
	 * Parcelable requires this static CREATOR field; Android uses it to rebuild the object and to
	 * make arrays of it.
	 */
	public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
		@Override
		public AddressInfo createFromParcel(Parcel in) {
			return new AddressInfo(in);
		}

		@Override
		public AddressInfo[] newArray(int size) {
			return new AddressInfo[size];
		}
	};

	/**
	 * The accessors for addressId, name and phone keep a lower-case letter after get/set, and
	 * callers must use those exact names.
	 */
	public String getaddressId() {
		return addressId;
	}

	public void setaddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getname() {
		return name;
	}

	public void setname(String name) {
		this.name = name;
	}

	public String getphone() {
		return phone;
	}

	public void setphone(String phone) {
		this.phone = phone;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getDefaulted() {
		return defaulted;
	}

	public void setDefaulted(String defaulted) {
		this.defaulted = defaulted;
	}
}
