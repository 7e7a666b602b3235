/*
 * Holds a product's details for display: brand, name, prices, description, image URLs, option
 * list, review figures, news dates, stock state and wishlist data, mostly as strings. It is
 * Parcelable: writeToParcel writes a fixed sequence, and the Parcel constructor, reached through
 * CREATOR, reads it back in the same order, so the two must change together. Only part of the
 * state crosses a parcel. The wishlist fields and the three origin flags are left out and come
 * back null. toString prints every field except those three flags.
 */
package com.teldabex.cn.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductDetail implements Parcelable {
	private String brandName;
	private String productId;
	private String name;
	private String originPrice;
	private String price;
	private String hasOptions;
	private String detail;
	/**
	 * img may be null; writeToParcel treats null and empty alike, and both come back as null after
	 * a round trip.
	 */
	private String[] img;
	/**
	 * After unparcelling, optList is never null, because the Parcel constructor always creates a
	 * new list, which may be empty.
	 */
	private List<Options> optList;
	private String reviewCount;
	private String reviewRating;
	private String newsFromDate;
	private String newsToDate;
	private String stockStatus;
	private String isWished;
	private String wishlist_item_id ;
	/** 国际, 保税 and 本土 flags ("1" when set), read by the interest grid; not parcelled. */
	private String isGlobalProduct;
	private String isFTZProduct;
	private String isLocalProduct;

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getWishlist_item_id() {
		return wishlist_item_id;
	}

	public void setWishlist_item_id(String wishlist_item_id) {
		this.wishlist_item_id = wishlist_item_id;
	}

	public ProductDetail() {
	}

	/**
	 * Reads in the same order writeToParcel writes. The image count comes first: zero leaves img
	 * null. Otherwise an array of that size is created and filled by readStringArray, which
	 * expects the same length that was written.
	 */
	public ProductDetail(Parcel source){
		this.brandName = source.readString();
		this.productId = source.readString();
		this.name = source.readString();
		this.originPrice = source.readString();
		this.price = source.readString();
		this.hasOptions = source.readString();
		this.detail = source.readString();
		int len = source.readInt();
        if(len>0){
            img  = new String[len];
            source.readStringArray(img);
        }
        optList = new ArrayList<>();
        // The elements are rebuilt with this class's class loader, so the Options type must be
        // loadable by it.
        source.readList(optList,getClass().getClassLoader());
		this.reviewCount = source.readString();
		this.reviewRating = source.readString();
		this.newsFromDate = source.readString();
		this.newsToDate = source.readString();
		this.stockStatus = source.readString();
	}

	/**
	 * Leaves isWished, wishlist_item_id and the three origin flags unset; they are filled through
	 * setters.
	 */
	public ProductDetail(String brandName, String productId, String name, String originPrice, String price, String hasOptions, String detail, String[] img, List<Options> optList, String reviewCount, String reviewRating, String newsFromDate, String newsToDate, String stockStatus) {
		super();
		this.brandName = brandName;
		this.productId = productId;
		this.name = name;
		this.originPrice = originPrice;
		this.price = price;
		this.hasOptions = hasOptions;
		this.detail = detail;
		this.img = img;
		this.optList = optList;
		this.reviewCount = reviewCount;
		this.reviewRating = reviewRating;
		this.newsFromDate = newsFromDate;
		this.newsToDate = newsToDate;
		this.stockStatus = stockStatus;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOriginPrice() {
		return originPrice;
	}
	public void setOriginPrice(String originPrice) {
		this.originPrice = originPrice;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getHasOptions() {
		return hasOptions;
	}
	public void setHasOptions(String hasOptions) {
		this.hasOptions = hasOptions;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public String[] getImg() {
		return img;
	}
	public void setImg(String[] img) {
		this.img = img;
	}
	public List<Options> getOptList() {
		return optList;
	}
	public void setOptList(List<Options> optList) {
		this.optList = optList;
	}
	public String getReviewCount() {
		return reviewCount;
	}
	public void setReviewCount(String reviewCount) {
		this.reviewCount = reviewCount;
	}
	public String getNewsFromDate() {
		return newsFromDate;
	}
	public void setNewsFromDate(String newsFromDate) {
		this.newsFromDate = newsFromDate;
	}
	public String getNewsToDate() {
		return newsToDate;
	}
	public void setNewsToDate(String newsToDate) {
		this.newsToDate = newsToDate;
	}
	public String getStockStatus() {
		return stockStatus;
	}
	public void setStockStatus(String stockStatus) {
		this.stockStatus = stockStatus;
	}

	public String getReviewRating() {
		return reviewRating;
	}

	public void setReviewRating(String reviewRating) {
		this.reviewRating = reviewRating;
	}

	public String getIsWished() {
		return isWished;
	}

	public void setIsWished(String isWished) {
		this.isWished = isWished;
	}

	/**
	 * Android finds this static field by name when it rebuilds ProductDetail objects or arrays
	 * from a Parcel.
	 */
	public static final Creator<ProductDetail> CREATOR = new Creator<ProductDetail>() {
		@Override
		public ProductDetail[] newArray(int size) {
			return new ProductDetail[size];
		}

		@Override
		public ProductDetail createFromParcel(Parcel source) {
			return new ProductDetail(source);
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.brandName);
		dest.writeString(this.productId);
		dest.writeString(this.name);
		dest.writeString(this.originPrice);
		dest.writeString(this.price);
		dest.writeString(this.hasOptions);
		dest.writeString(this.detail);
        // The count is written even when there are no images, so the reader always has an int to
        // read before the option list. With a count of zero the array itself is skipped, which
        // matches the reader's len>0 test. Example: three URLs write 3 and then the array; null or
        // empty write only 0.
        if(img == null) dest.writeInt(0);
        else dest.writeInt(img.length);
		if(!(img == null || img.length==0))
			dest.writeStringArray(img);
		// Each element goes through Parcel's per-value writing, so each Options element must be a
		// type that Parcel can write, or writing fails.
		dest.writeList(this.optList);
		dest.writeString(this.reviewCount);
		dest.writeString(this.reviewRating);
        dest.writeString(this.newsFromDate);
        dest.writeString(this.newsToDate);
        dest.writeString(this.stockStatus);
	}

	/**
	 * img is printed through Arrays.toString so that the URLs show instead of the array's
	 * identity.
	 */
	@Override
	public String toString() {
		return "ProductDetail{" +
				"brandName='" + brandName + '\'' +
				", productId='" + productId + '\'' +
				", name='" + name + '\'' +
				", originPrice='" + originPrice + '\'' +
				", price='" + price + '\'' +
				", hasOptions='" + hasOptions + '\'' +
				", detail='" + detail + '\'' +
				", img=" + Arrays.toString(img) +
				", optList=" + optList +
				", reviewCount='" + reviewCount + '\'' +
				", reviewRating='" + reviewRating + '\'' +
				", newsFromDate='" + newsFromDate + '\'' +
				", newsToDate='" + newsToDate + '\'' +
				", stockStatus='" + stockStatus + '\'' +
				", isWished='" + isWished + '\'' +
				", wishlist_item_id='" + wishlist_item_id + '\'' +
				'}';
	}

	public String getIsGlobalProduct() {
		return isGlobalProduct;
	}

	public void setIsGlobalProduct(String isGlobalProduct) {
		this.isGlobalProduct = isGlobalProduct;
	}

	public String getIsFTZProduct() {
		return isFTZProduct;
	}

	public void setIsFTZProduct(String isFTZProduct) {
		this.isFTZProduct = isFTZProduct;
	}

	public String getIsLocalProduct() {
		return isLocalProduct;
	}

	public void setIsLocalProduct(String isLocalProduct) {
		this.isLocalProduct = isLocalProduct;
	}
}
