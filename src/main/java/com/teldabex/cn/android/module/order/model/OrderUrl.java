/*
 * Builds absolute endpoint URLs as static constants by joining a base address from ApiUrls (shop,
 * comment or API) with a path, in the form the @Url parameters of the Retrofit interfaces accept.
 * Each value is computed once, when this class is initialized, so later changes to the ApiUrls
 * fields are not reflected here.
 */
package com.teldabex.cn.android.module.order.model;

import com.teldabex.cn.android.common.ApiUrls;

/**
 * @Description rest接口
 **/

public class OrderUrl {

    /**
     * Checkout and coupon endpoints are joined to the shop base address, not the API address.
     */
    public static final String CHECKOUT42_VIEW = ApiUrls.shopAddress + "checkout49/view";
    public static final String COUPON_LIST = ApiUrls.shopAddress + "checkout42/couponList";
    public static final String CHECK_COUPON = ApiUrls.shopAddress + "checkout42/selectCoupon";
    public static final String PLACE_ORDER = ApiUrls.shopAddress + "checkout49/placeOrder";

    /**
     * Review listing and submission sit under the comment base address.
     */
    public static final String REVIEW_LIST = ApiUrls.commentAddress + "Review/list";
    public static final String REVIEW_ADD = ApiUrls.commentAddress + "Review/add";

    /**
     * From here on every constant is joined to apiAddress; this group covers orders not yet
     * reviewed, review rules and review image upload.
     */
    public static final String ORDER_GET_NO_COMMENT_LIST = ApiUrls.apiAddress + "order/getNoCommentList";
    public static final String REVIEW_RULE = ApiUrls.apiAddress + "review/rule";
    public static final String REVIEW_UPLOAD_IMG = ApiUrls.apiAddress + "review/uploadImg";

    /**
     * Cancel-order flow: fetch reasons, apply, view detail, update the application and recall it.
     */
    public static final String CANCEL_ORDER_GET_REASON_LIST = ApiUrls.apiAddress + "cancelOrder/getReasonlist";
    public static final String CANCEL_ORDER_APPLY = ApiUrls.apiAddress + "cancelOrder/apply";
    public static final String CANCEL_ORDER_DETAIL = ApiUrls.apiAddress + "cancelOrder/detail";
    public static final String CANCEL_ORDER_UPDATE = ApiUrls.apiAddress + "cancelOrder/update";
    public static final String CANCEL_ORDER_RECALL = ApiUrls.apiAddress + "cancelOrder/recall";

    /**
     * rma endpoints covering image upload, express info, applying, listing, pre-apply, modifying,
     * cancelling and detail.
     */
    public static final String RMA_UPLOAD_IMG = ApiUrls.apiAddress + "rma/uploadImg";
    public static final String RMA_APPLY_EXPRESS = ApiUrls.apiAddress + "rma/applyExpress";
    public static final String RMA_APPLY = ApiUrls.apiAddress + "rma/apply";
    public static final String RMA_EXPRESS_LIST = ApiUrls.apiAddress + "rma/expressList";
    public static final String RMA_LIST = ApiUrls.apiAddress + "rma/list";
    public static final String RMA_PRE_APPLY = ApiUrls.apiAddress + "rma/preApply";
    public static final String RMA_MODIFY = ApiUrls.apiAddress + "rma/modifyInfo";
    public static final String RMA_CANCEL = ApiUrls.apiAddress + "rma/cancel";
    public static final String RMA_DETAIL = ApiUrls.apiAddress + "rma/detail";

    /**
     * These paths also appear as relative annotation values in OrderService, so change both places
     * together when a path moves.
     */
    public static final String ORDER_LIST = ApiUrls.apiAddress + "order/list";
    public static final String ORDER_DETAIL = ApiUrls.apiAddress + "order/detail";
    public static final String ORDER_CANCEL = ApiUrls.apiAddress + "order/cancel";
    public static final String ORDER_CONFIRMRECEIVE = ApiUrls.apiAddress + "order/confirmReceive";

    /**
     * Payment success, gift list and tracker lookups; tracker/info also appears as a relative path
     * in TrackService.
     */
    public static final String ORDER_FINISH_INFO = ApiUrls.apiAddress + "payment/success";
    public static final String GIFT_LIST = ApiUrls.apiAddress + "gift/list";
    public static final String TRACKER_INFO = ApiUrls.apiAddress + "tracker/info";

    /**
     * 获取订单列表
     */
    public static final String CHECKOUT_ORDERLIST = ApiUrls.apiAddress + "checkout/orderList";
    /**
     * 获取地址信息
     */
    public static final String SADDRESS_GETADDRESSINFO = ApiUrls.apiAddress + "saddress/getAddressInfo";
    /**
     * Gift detail endpoint, a separate path from GIFT_LIST above.
     */
    public static final String GIFT_LISTDETAIL = ApiUrls.apiAddress + "gift/listDetail";

}
