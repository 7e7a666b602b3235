/*
 * Holds an order list response as plain data with no logic: an overall count, per-status counters
 * and one OrdersBean per order. Each OrdersBean nests a ProductInfo, a list of
 * ImageUrlsAndLabelBean entries that share OptionsBean with ProductInfo, and GrouponInfo and
 * PresaleInfo blocks that are declared on the outer class. Accessors only read and write fields,
 * so nothing is validated or copied. Unset ints read as 0, and unset objects and Strings read as
 * null.
 */
package com.teldabex.cn.android.module.order.model.response;

import com.teldabex.cn.android.module.order.model.bean.OrderWarehouse;

import java.util.List;

/**
 * Unlike the beans in CheckOrderResponseBean, neither this class nor its nested classes implement
 * Serializable, so writing an instance with Java serialization throws NotSerializableException.
 */
public class GetOrderListResponseBean {

    /**
     * total is kept apart from orders.size(), and nothing here keeps the two equal, so an empty or
     * null orders list can sit beside a non-zero total.
     */
    private int total;
    private StatusCountBean statusCount;
    private List<OrdersBean> orders;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns null when no status block was set, so callers need a null check before reading the
     * counters.
     */
    public StatusCountBean getStatusCount() {
        return statusCount;
    }

    public void setStatusCount(StatusCountBean statusCount) {
        this.statusCount = statusCount;
    }

    /**
     * Returns the stored list reference itself, which is null when no list was set; callers must
     * null-check before iterating, and any changes they make show through this bean.
     */
    public List<OrdersBean> getOrders() {
        return orders;
    }

    /**
     * Stores the given list without copying it, so later changes the caller makes to that list are
     * seen here.
     */
    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    /**
     * Four separate per-status counters, each reading 0 when absent; no code here relates one
     * counter to another or to total.
     */
    public static class StatusCountBean {

        private int complete;
        private int pending;
        /**
         * The field and its accessors keep the readyShipement spelling; renaming any of them
         * breaks every caller that uses these names.
         */
        private int readyShipement;
        private int noComment;

        public int getNoComment() {
            return noComment;
        }

        public void setNoComment(int noComment) {
            this.noComment = noComment;
        }

        public int getPending() {
            return pending;
        }

        public void setPending(int pending) {
            this.pending = pending;
        }

        public int getReadyShipement() {
            return readyShipement;
        }

        public void setReadyShipement(int readyShipement) {
            this.readyShipement = readyShipement;
        }

        public int getComplete() {
            return complete;
        }

        public void setComplete(int complete) {
            this.complete = complete;
        }
    }

    /**
     * One order entry. Most fields are private with getter and setter pairs, but grouponInfo,
     * presaleInfo and activityType are public with no accessors and are read directly as fields.
     */
    public static class OrdersBean {

        /**
         * The four constants are decimal strings of distinct powers of two; because they are
         * Strings, compare them with equals(), since == only checks identity.
         */
        public static final String KOREA = "1";
        public static final String LOCAL = "2";
        public static final String BONDED = "4";
        public static final String EPASS = "8";

        private String createdAt;
        private String shippingName;
        /**
         * grantTotal, duePaid and shippingFee are held as text, so any sum or comparison needs
         * parsing first and must handle null.
         */
        private String grantTotal;
        private String duePaid;
        private String statusLabel;
        /**
         * productTotal is an int while ProductInfo.qty is a String; nothing here ties this count
         * to qty or to the size of imageUrlsAndLabel.
         */
        private int productTotal;
        private ProductInfo productInfo;
        /**
         * Yes/no markers are typed unevenly: isSingleProductOrder, showCommentButton and
         * rewardBack are ints that read 0 when unset, while isSplitOrder, isGroupon and
         * shareAvailable are Strings that read null when unset.
         */
        private int isSingleProductOrder;
        /**
         * closedLeftTime is an int, capped at 2147483647, whereas targetTime below is a long.
         */
        private int closedLeftTime;
        private List<ImageUrlsAndLabelBean> imageUrlsAndLabel;
        private String shippingFee;
        /**
         * orderId and realOrderId are independent fields; this class never derives one from the
         * other.
         */
        private String orderId;
        private String isSplitOrder;
        private String realOrderId;
        private int showCommentButton;
        private String wareHouse;
        private String isGroupon;
        /**
         * shareUrl and shareAvailable are set independently, and nothing here makes one depend on
         * the other.
         */
        private String shareUrl;
        /**
         * A long, so it can hold values beyond the int range, unlike closedLeftTime.
         */
        private long targetTime;
        private int rewardBack;
        private String shareAvailable;
        private String orderShippingLabel;
        /**
         * statusCode is an int paired with the text statusLabel; this class does not check that
         * the two agree.
         */
        private int statusCode;

        /**
         * Null when the order carries no groupon block, so callers must check it before reading
         * its fields.
         */
        public GrouponInfo grouponInfo;
        /**
         * Null when the order carries no presale block, so callers must check it before reading
         * its fields.
         */
        public PresaleInfo presaleInfo;
        /**
         * Reads 0 when absent, so a missing value cannot be told apart from an explicit 0.
         */
        public int activityType;


        public int getShowCommentButton() {
            return showCommentButton;
        }

        public void setShowCommentButton(int showCommentButton) {
            this.showCommentButton = showCommentButton;
        }

        public String getWareHouse() {
            return wareHouse;
        }

        public void setWareHouse(String wareHouse) {
            this.wareHouse = wareHouse;
        }

        public int getRewardBack() {
            return rewardBack;
        }

        public void setRewardBack(int rewardBack) {
            this.rewardBack = rewardBack;
        }

        public String getShareAvailable() {
            return shareAvailable;
        }

        public void setShareAvailable(String shareAvailable) {
            this.shareAvailable = shareAvailable;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getOrderShippingLabel() {
            return orderShippingLabel;
        }

        public void setOrderShippingLabel(String orderShippingLabel) {
            this.orderShippingLabel = orderShippingLabel;
        }

        public long getTargetTime() {
            return targetTime;
        }

        public void setTargetTime(long targetTime) {
            this.targetTime = targetTime;
        }

        public String getIsGroupon() {
            return isGroupon;
        }

        public void setIsGroupon(String isGroupon) {
            this.isGroupon = isGroupon;
        }

        public String getIsSplitOrder() {
            return isSplitOrder;
        }

        public void setIsSplitOrder(String isSplitOrder) {
            this.isSplitOrder = isSplitOrder;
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

        public int getProductTotal() {
            return productTotal;
        }

        public void setProductTotal(int productTotal) {
            this.productTotal = productTotal;
        }


        /**
         * Returns null when no product block was set.
         */
        public ProductInfo getProductInfo() {
            return productInfo;
        }

        public void setProductInfo(ProductInfo productInfo) {
            this.productInfo = productInfo;
        }

        public int getIsSingleProductOrder() {
            return isSingleProductOrder;
        }

        public void setIsSingleProductOrder(int isSingleProductOrder) {
            this.isSingleProductOrder = isSingleProductOrder;
        }

        public int getClosedLeftTime() {
            return closedLeftTime;
        }

        public void setClosedLeftTime(int closedLeftTime) {
            this.closedLeftTime = closedLeftTime;
        }

        /**
         * Returns the stored list directly, possibly null, without making a copy.
         */
        public List<ImageUrlsAndLabelBean> getImageUrlsAndLabel() {
            return imageUrlsAndLabel;
        }

        public void setImageUrlsAndLabel(List<ImageUrlsAndLabelBean> imageUrlsAndLabel) {
            this.imageUrlsAndLabel = imageUrlsAndLabel;
        }

        public String getShippingFee() {
            return shippingFee;
        }

        public void setShippingFee(String shippingFee) {
            this.shippingFee = shippingFee;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        /**
         * Details of one product in the order. grouponPrice and bundleOption are public fields
         * with no accessors, unlike the private fields around them.
         */
        public static class ProductInfo {

            private String brandName;
            private String name;
            private String sku;
            /**
             * qty is a String here but an int in ImageUrlsAndLabelBean, so moving a value between
             * the two needs parsing.
             */
            private String qty;
            private String price;
            /**
             * option and hasOptions are set independently, and nothing here makes option non-null
             * when hasOptions is non-zero.
             */
            private OptionsBean option;
            private String productId;
            private int hasOptions;
            /**
             * isFTZProduct, isGlobalProduct, isLocalProduct, isGWP and isLightingProduct are
             * separate ints, and no code here keeps them mutually exclusive.
             */
            private int isFTZProduct;
            private int isGlobalProduct;
            private int isLocalProduct;
            private String imgUrl;
            private int isGWP; // 是不是GWP商品
            private int isLightingProduct;
            public String grouponPrice; // 拼购价
            /**
             * Reuses the nested type from OrderWarehouse, so changes to that type affect this
             * response too; the list reads null when absent.
             */
            public List<OrderWarehouse.BundleItemOption> bundleOption; // 捆绑商品

            public int getIsLightingProduct() {
                return isLightingProduct;
            }

            public void setIsLightingProduct(int isLightingProduct) {
                this.isLightingProduct = isLightingProduct;
            }

            public int getIsGWP() {
                return isGWP;
            }

            public void setIsGWP(int isGWP) {
                this.isGWP = isGWP;
            }

            public void setOption(OptionsBean option) {
                this.option = option;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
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

            public String getSku() {
                return sku;
            }

            public void setSku(String sku) {
                this.sku = sku;
            }

            public String getQty() {
                return qty;
            }

            public void setQty(String qty) {
                this.qty = qty;
            }

            public OptionsBean getOption() {
                return option;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public int getIsGlobalProduct() {
                return isGlobalProduct;
            }

            public void setIsGlobalProduct(int isGlobalProduct) {
                this.isGlobalProduct = isGlobalProduct;
            }

            public int getHasOptions() {
                return hasOptions;
            }

            public void setHasOptions(int hasOptions) {
                this.hasOptions = hasOptions;
            }

            public int getIsFTZProduct() {
                return isFTZProduct;
            }

            public void setIsFTZProduct(int isFTZProduct) {
                this.isFTZProduct = isFTZProduct;
            }

            public int getIsLocalProduct() {
                return isLocalProduct;
            }

            public void setIsLocalProduct(int isLocalProduct) {
                this.isLocalProduct = isLocalProduct;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }
        }

        /**
         * Shared by ProductInfo and ImageUrlsAndLabelBean, so changing its fields changes both.
         * The option_id field and its accessors keep the underscore in their names.
         */
        public static class OptionsBean {
            private String title;
            private String option_id;
            private String value;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getOption_id() {
                return option_id;
            }

            public void setOption_id(String option_id) {
                this.option_id = option_id;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * One image entry per list item. It repeats productId, option and the product flags from
         * ProductInfo but has no name, sku or price, and its values are stored separately from
         * those in ProductInfo.
         */
        public static class ImageUrlsAndLabelBean {

            private String url;
            private int isLightingProduct;
            private String productId;
            private OptionsBean option;
            private int hasOptions;
            private int isFTZProduct;
            private int isGlobalProduct;
            private int isLocalProduct;
            private int isGWP;
            /**
             * qty is an int here and reads 0 when unset.
             */
            private int qty;
            /**
             * A public field with no accessor, unlike the private fields above it.
             */
            public List<OrderWarehouse.BundleItemOption> bundleOption; // 捆绑商品

            public int getIsLightingProduct() {
                return isLightingProduct;
            }

            public void setIsLightingProduct(int isLightingProduct) {
                this.isLightingProduct = isLightingProduct;
            }

            public int getIsGlobalProduct() {
                return isGlobalProduct;
            }

            public void setIsGlobalProduct(int isGlobalProduct) {
                this.isGlobalProduct = isGlobalProduct;
            }

            public int getIsFTZProduct() {
                return isFTZProduct;
            }

            public void setIsFTZProduct(int isFTZProduct) {
                this.isFTZProduct = isFTZProduct;
            }

            public int getIsLocalProduct() {
                return isLocalProduct;
            }

            public void setIsLocalProduct(int isLocalProduct) {
                this.isLocalProduct = isLocalProduct;
            }

            public int getIsGWP() {
                return isGWP;
            }

            public void setIsGWP(int isGWP) {
                this.isGWP = isGWP;
            }


            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }


            public int getQty() {
                return qty;
            }

            public void setQty(int qty) {
                this.qty = qty;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }


            public int getHasOptions() {
                return hasOptions;
            }

            public void setHasOptions(int hasOptions) {
                this.hasOptions = hasOptions;
            }

            public OptionsBean getOption() {
                return option;
            }

            public void setOption(OptionsBean option) {
                this.option = option;
            }
        }
    }


    /**
     * Declared on the outer class although OrdersBean holds it, so outside code refers to it as
     * GetOrderListResponseBean.GrouponInfo.
     */
    public static class GrouponInfo {

        /**
         * grouponStatusCode is an int next to the text grouponStatusLabel; nothing here checks
         * that they match.
         */
        public int grouponStatusCode;
        public String grouponStatusLabel;
        public String grouponId;
        public String grouponDetailUrl;
        /**
         * endTime and serverTime are Strings, so any countdown needs both parsed in the same way;
         * this class does no parsing.
         */
        public String endTime;
        public String serverTime;
        public String shareContent;
        public String shareTitle;
        public String shareImg;
    }

    /**
     * Carries two windows, deposit and retainage, each as a start and an end String; nothing here
     * checks that a start comes before its end or that the deposit window comes first.
     */
    public static class PresaleInfo {

        public String startDepositTime;
        public String endDepositTime;
        public String startRetainageTime;
        public String endRetainageTime;
        /**
         * prePrice and totalPrice are text, so any difference between them has to be computed by
         * callers after parsing.
         */
        public String prePrice;
        public String totalPrice;
        /**
         * This serverTime is separate from GrouponInfo.serverTime, since each block carries its
         * own.
         */
        public String serverTime;

    }
}
