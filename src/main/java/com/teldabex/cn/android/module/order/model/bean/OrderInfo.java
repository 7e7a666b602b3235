/*
 * Carries one order's summary as plain strings (ids, creation time, shipping name, totals, status
 * label, single-product flag) plus a list of ProductInfo2 items and a list of image URL and label
 * pairs. The class does no validation, parsing or copying. An instance is filled either by the
 * no-argument constructor and the setters, or all at once by the eleven-argument constructor.
 * Every getter hands back the stored value or reference as is.
 */
package com.teldabex.cn.android.module.order.model.bean;

import com.teldabex.cn.android.bean.ImageUrlsAndLabel;

import java.util.List;

public class OrderInfo {
    private String orderId;
    /**
     * Kept apart from orderId; nothing in this class links or derives one from the other.
     */
    private String realOrderId;
    private String createdAt;
    private String shippingName;
    /**
     * Money amounts (grantTotal, duePaid, productTotal) are stored as text, so any arithmetic or
     * formatting is up to the caller.
     */
    private String grantTotal;
    private String duePaid;
    private String statusLabel;
    private String productTotal;
    private List<ProductInfo2> productInfo2List;
    /**
     * A String rather than a boolean, so callers must compare its text to decide single versus
     * multi-product orders.
     */
    private String isSingleProductOrder;
    private List<ImageUrlsAndLabel> imageUrlsAndLabelList;

    /**
     * Leaves every field null until the setters are called.
     */
    public OrderInfo() {

    }

    /**
     * Arguments are taken in field order; the two lists are stored by reference, so later changes
     * to the caller's lists show through the getters.
     */
    public OrderInfo(String orderId, String realOrderId, String createdAt, String shippingName, String grantTotal, String duePaid, String statusLabel, String productTotal, List<ProductInfo2> productInfo2List, String isSingleProductOrder, List<ImageUrlsAndLabel> imageUrlsAndLabelList) {
        this.orderId = orderId;
        this.realOrderId = realOrderId;
        this.createdAt = createdAt;
        this.shippingName = shippingName;
        this.grantTotal = grantTotal;
        this.duePaid = duePaid;
        this.statusLabel = statusLabel;
        this.productTotal = productTotal;
        this.productInfo2List = productInfo2List;
        this.isSingleProductOrder = isSingleProductOrder;
        this.imageUrlsAndLabelList = imageUrlsAndLabelList;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRealOrderId() {
        return realOrderId;
    }

    public void setRealOrderId(String realOrderId) {
        this.realOrderId = realOrderId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getShippingName() {
        return shippingName;
    }

    public void setShippingName(String shippingName) {
        this.shippingName = shippingName;
    }

    public String getGrantTotal() {
        return grantTotal;
    }

    public void setGrantTotal(String grantTotal) {
        this.grantTotal = grantTotal;
    }

    public String getDuePaid() {
        return duePaid;
    }

    public void setDuePaid(String duePaid) {
        this.duePaid = duePaid;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public String getProductTotal() {
        return productTotal;
    }

    public void setProductTotal(String productTotal) {
        this.productTotal = productTotal;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this object.
     */
    public List<ProductInfo2> getProductInfo2List() {
        return productInfo2List;
    }

    public void setProductInfo2List(List<ProductInfo2> productInfo2List) {
        this.productInfo2List = productInfo2List;
    }

    public String getIsSingleProductOrder() {
        return isSingleProductOrder;
    }

    public void setIsSingleProductOrder(String isSingleProductOrder) {
        this.isSingleProductOrder = isSingleProductOrder;
    }

    public List<ImageUrlsAndLabel> getImageUrlsAndLabelList() {
        return imageUrlsAndLabelList;
    }

    public void setImageUrlsAndLabelList(List<ImageUrlsAndLabel> imageUrlsAndLabelList) {
        this.imageUrlsAndLabelList = imageUrlsAndLabelList;
    }
}
