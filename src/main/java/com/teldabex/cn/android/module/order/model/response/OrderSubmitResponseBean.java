/*
 * Serializable model of the checkout reply. It holds the receiving address, coupon and points
 * state in SalesDataBean, money totals in TotalDataBean, and one WarehousesBean per warehouse with
 * its ItemsBean products. Amounts stay as strings, and several fields keep snake_case names that
 * must equal the JSON keys, since nothing maps them otherwise.
 * OrderPayResponseBean.AddressDataBean extends AddressDataBean, so edits to its fields change that
 * reply as well.
 */
package com.teldabex.cn.android.module.order.model.response;

import com.teldabex.cn.android.bean.CartItem;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the older checkout (checkout/view of OrderSubmitPresenter): address, warehouses,
 * coupon state and totals.
 */
public class OrderSubmitResponseBean implements Serializable {

    private AddressDataBean addressData;
    private SalesDataBean salesData;
    private TotalDataBean totalData;
    private List<WarehousesBean> warehouses;

    public AddressDataBean getAddressData() {
        return addressData;
    }

    public void setAddressData(AddressDataBean addressData) {
        this.addressData = addressData;
    }

    public SalesDataBean getSalesData() {
        return salesData;
    }

    public void setSalesData(SalesDataBean salesData) {
        this.salesData = salesData;
    }

    public TotalDataBean getTotalData() {
        return totalData;
    }

    public void setTotalData(TotalDataBean totalData) {
        this.totalData = totalData;
    }

    public List<WarehousesBean> getWarehouses() {
        return warehouses;
    }

    public void setWarehouses(List<WarehousesBean> warehouses) {
        this.warehouses = warehouses;
    }

    /**
     * The receiving address.
     */
    public static class AddressDataBean implements Serializable {

        /**
         * The snake_case name is the JSON key itself; renaming the field breaks the mapping and
         * leaves it null.
         */
        private String address_id;
        private String name;
        private String telephone;
        private String street;
        private String idNumber;

        public String getAddress_id() {
            return address_id;
        }

        public void setAddress_id(String address_id) {
            this.address_id = address_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
        }


    }

    /**
     * Coupon and cash-coupon state.
     */
    public static class SalesDataBean implements Serializable {

        private String couponCode;
        /**
         * The coupon count arrives as a String, so it must be parsed before any numeric
         * comparison.
         */
        private String couponCount;
        private String couponLabel;
        /**
         * The two points flags are strings, and their values are not checked here.
         */
        private String canUsePoints;
        private String is_used_points;
        /**
         * This one is an int, unlike the string amounts around it, and it stays 0 if never set.
         */
        private int allowedPoints;
        /**
         * The same key also appears in TotalDataBean.spent_points_amount, and each copy is filled
         * separately from its own object of the reply.
         */
        private String spent_points_amount;

        public String getCouponCode() {
            return couponCode;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public String getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(String couponCount) {
            this.couponCount = couponCount;
        }

        public String getCouponLabel() {
            return couponLabel;
        }

        public void setCouponLabel(String couponLabel) {
            this.couponLabel = couponLabel;
        }

        public String getCanUsePoints() {
            return canUsePoints;
        }

        public void setCanUsePoints(String canUsePoints) {
            this.canUsePoints = canUsePoints;
        }

        public String getIs_used_points() {
            return is_used_points;
        }

        public void setIs_used_points(String is_used_points) {
            this.is_used_points = is_used_points;
        }

        public int getAllowedPoints() {
            return allowedPoints;
        }

        public void setAllowedPoints(int allowedPoints) {
            this.allowedPoints = allowedPoints;
        }

        public String getSpent_points_amount() {
            return spent_points_amount;
        }

        public void setSpent_points_amount(String spent_points_amount) {
            this.spent_points_amount = spent_points_amount;
        }


    }

    /**
     * The order totals; isNeedIdCard 1 asks for the receiver's ID card.
     */
    public static class TotalDataBean implements Serializable {

        /**
         * The money totals are strings as the server formats them, so they must be parsed before
         * any arithmetic.
         */
        private String shippingFee;
        private String discount;
        private String discountAmount;
        private String spent_points_amount;
        private String promotionText;
        private String duePaid;
        /**
         * This is an int flag that stays 0 if never set, which is the same as not asking for an ID
         * card.
         */
        private int isNeedIdCard;

        public String getShippingFee() {
            return shippingFee;
        }

        public void setShippingFee(String shippingFee) {
            this.shippingFee = shippingFee;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

        public String getSpent_points_amount() {
            return spent_points_amount;
        }

        public void setSpent_points_amount(String spent_points_amount) {
            this.spent_points_amount = spent_points_amount;
        }

        public String getPromotionText() {
            return promotionText;
        }

        public void setPromotionText(String promotionText) {
            this.promotionText = promotionText;
        }

        public String getDuePaid() {
            return duePaid;
        }

        public void setDuePaid(String duePaid) {
            this.duePaid = duePaid;
        }

        public int getIsNeedIdCard() {
            return isNeedIdCard;
        }

        public void setIsNeedIdCard(int isNeedIdCard) {
            this.isNeedIdCard = isNeedIdCard;
        }


    }

    /**
     * One warehouse of the order; type "5" is the gift warehouse.
     */
    public static class WarehousesBean implements Serializable {

        /**
         * Compare this with String.equals, because == on strings compares references.
         */
        private String type;
        private String total;
        private String shippingFee;
        private String shippingFeeNotice;
        /**
         * The warehouse count is a String here, while OrderPayResponseBean.OrderListBean.orderQty
         * is an int.
         */
        private String warehouseQty;
        /**
         * Null if the reply has no items.
         */
        private List<ItemsBean> items;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getShippingFee() {
            return shippingFee;
        }

        public void setShippingFee(String shippingFee) {
            this.shippingFee = shippingFee;
        }

        public String getShippingFeeNotice() {
            return shippingFeeNotice;
        }

        public void setShippingFeeNotice(String shippingFeeNotice) {
            this.shippingFeeNotice = shippingFeeNotice;
        }

        public String getWarehouseQty() {
            return warehouseQty;
        }

        public void setWarehouseQty(String warehouseQty) {
            this.warehouseQty = warehouseQty;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * One product of the warehouse: a cart item with its brand.
         */
        public static class ItemsBean extends CartItem {

            /**
             * The only addition to the inherited cart item fields, which are filled from the same
             * JSON object.
             */
            private String brandName;

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

        }

    }

}
