/*
 * Models a product for list and cart screens: id, name, prices, image URLs, description, options,
 * wish and cart state, and review figures. The long constructor derives display values. It
 * prefixes the original price, swaps in the special price while the offer date has not passed, and
 * computes a discount text from the two prices. It is Parcelable, with writeToParcel and the
 * Parcel constructor mirroring each other's order. An unparcelled object keeps the stored derived
 * strings and does not recompute them.
 */
package com.teldabex.cn.android.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ProductInfo implements Parcelable {
	/**
	 * An int flag, 0 by default, parcelled as an int unlike the string fields around it.
	 */
	private int isCheck = 0;
	private String pid;       //产品ID

    /**
     * stockStatus and specialPrice are not written to the parcel and come back null.
     */
    private String stockStatus;
	private String pName;     //产品名字
	private String originPrice;  //产品原价
	private String price;  //产品价格
	private String[] imgUrl;  //产品图片URL
	private String desc;       //产品描述 ;
	private String discount;   //折扣描述
	private String color;      //颜色
	private String capacity;    //容量
	private String isWish;   		//是否喜欢
	private String cartNum;			//购物车数量
	private String reviewCount;
	private String rating; 		//评级
	private String specialToDate; //折扣截止日期
	private String specialPrice;   //折扣价格

	public ProductInfo() {
	}

	/**
	 * Reads in writeToParcel's order. The image count comes first: zero leaves imgUrl null;
	 * otherwise the array is sized and filled. originPrice comes back already prefixed, and
	 * discount is restored as written, because the derivation in the long constructor does not run
	 * here.
	 */
	public ProductInfo(Parcel source) {
		this.pid = source.readString();
		this.pName = source.readString();
		this.originPrice = source.readString();
		this.price = source.readString();
		int len = source.readInt();

		if (len >0){
			imgUrl = new String[len];
			source.readStringArray(imgUrl);
		}
		this.desc = source.readString();
		this.discount = source.readString();
		this.color = source.readString();
		this.capacity = source.readString();
		this.isWish = source.readString();
		this.cartNum = source.readString();
		this.isCheck = source.readInt();
		this.reviewCount = source.readString();
		this.rating = source.readString();
		this.specialToDate = source.readString();
	}

	public ProductInfo(String pid, String pName, String originPrice, String price, String[] imgUrl, String desc, String specialToDate, String color, String capacity, String isWish, String cartNum, String reviewCount, String rating, String specialPrice) {
		super();
		this.pid = pid;
		this.pName = pName;
		// The stored field is a display string, so 99 becomes 原价:¥99. The discount below uses the
		// raw parameter, not this field.
		this.originPrice = "原价:¥"+originPrice;
		this.price = price;
		this.imgUrl = imgUrl;
		this.desc = desc;
        this.specialToDate = specialToDate;
		this.color = color;
		this.capacity = capacity;
		this.isWish = isWish;
		this.cartNum = cartNum;
		this.isCheck = 0 ;
		this.reviewCount = reviewCount;
		this.rating = rating;
		this.specialPrice = specialPrice;

		// price becomes specialPrice only when the current time does not sort after specialToDate.
		if(!TimeComp(specialToDate)){
			// specialPrice may be null or empty here; in that case the discount block below is
			// skipped because price is empty.
			this.price = specialPrice;
		}
		
		// discount is price over original price in tenths. Example: 59 over 99 gives 5.9596,
		// rounded half-up to one decimal as "6.0折". Non-numeric text makes parseDouble throw. A
		// zero original price leaves discount unset.
		if (!TextUtils.isEmpty(this.price) && !TextUtils.isEmpty(originPrice) && Double.parseDouble(originPrice) != 0) {
			Double discD = (Double.parseDouble(this.price) / (Double.parseDouble(originPrice)) * 10);
			//设置一位小数点；
			BigDecimal b = new BigDecimal(discD).setScale(1, BigDecimal.ROUND_HALF_UP);

			this.discount = b+"折";
		}
	}
	
	
	
    public String getSpecialToDate() {
		return specialToDate;
	}

	public void setSpecialToDate(String specialToDate) {
		this.specialToDate = specialToDate;
	}

	public int getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(int isCheck) {
		this.isCheck = isCheck;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getpName() {
		return pName;
	}
	public void setpName(String pName) {
		this.pName = pName;
	}
	/**
	 * getoriginPrice and getOriginPrice, with their setters, read and write the same field.
	 */
	public String getoriginPrice() {
		return originPrice;
	}
	public void setoriginPrice(String originPrice) {
		this.originPrice = originPrice;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String[] getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String[] imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getCapacity() {
		return capacity;
	}
	public void setCapacity(String capacity) {
		this.capacity = capacity;
	}
	public String getIsWish() {
		return isWish;
	}
	public void setIsWish(String isWish) {
		this.isWish = isWish;
	}
	public String getCartNum() {
		return cartNum;
	}
	public void setCartNum(String cartNum) {
		this.cartNum = cartNum;
	}

	public String getOriginPrice() {
		return originPrice;
	}

	public void setOriginPrice(String originPrice) {
		this.originPrice = originPrice;
	}

	public String getReviewCount() {
		return reviewCount;
	}

	public void setReviewCount(String reviewCount) {
		this.reviewCount = reviewCount;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.pid);
		dest.writeString(this.pName);
		dest.writeString(this.originPrice);
		dest.writeString(this.price);

		// Null and empty image arrays both write a count of 0 and no array, so both come back
		// null.
		if (imgUrl == null) dest.writeInt(0);
		else dest.writeInt(imgUrl.length);
		if(!(imgUrl == null || imgUrl.length==0))
			dest.writeStringArray(imgUrl);

		dest.writeString(this.desc);
		dest.writeString(this.discount);
		dest.writeString(this.color);
		dest.writeString(this.capacity);
		dest.writeString(this.isWish);
		dest.writeString(this.cartNum);
		dest.writeInt(this.isCheck);
		dest.writeString(this.reviewCount);
		dest.writeString(this.rating);
		dest.writeString(this.specialToDate);
	}
	/**
	 * Returns true when the current time, formatted as yyyy-MM-dd HH:mm:ss, sorts after date1 as
	 * text. The text comparison orders times correctly only when date1 uses the same zero-padded
	 * pattern, because each field then has a fixed width. A null date1 makes compareTo throw
	 * NullPointerException.
	 */
	private boolean TimeComp(String date1) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		String d = df.format(new Date());
		if (d.compareTo(date1) > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Android requires this field to rebuild ProductInfo objects and arrays from a Parcel.
	 */
	public static final Creator<ProductInfo> CREATOR = new Creator<ProductInfo>() {
		@Override
		public ProductInfo[] newArray(int size) {
			return new ProductInfo[size];
		}

		@Override
		public ProductInfo createFromParcel(Parcel source) {
			return new ProductInfo(source);
		}
	};
}
