package com.teldabex.cn.android.module.refund.navigation;

import android.content.Context;
import android.content.Intent;

import com.teldabex.cn.android.module.refund.ui.activity.ReturnProductActivity;
import com.teldabex.cn.android.module.refund.ui.activity.ReturnProductDetailActivity;
import com.teldabex.cn.android.module.refund.ui.activity.ReturnProductExpressActivity;
import com.teldabex.cn.android.module.refund.ui.activity.ReturnProductListActivity;

/**
 * Return product相关页面入口
 */

public class ReturnProductRouter {

    /**
     * Created lazily on the first call. The router keeps no other state.
     */
    private static ReturnProductRouter instance;

    private ReturnProductRouter() {
    }

    public static ReturnProductRouter getInstance() {
        if (instance == null) {
            instance = new ReturnProductRouter();
        }
        return instance;
    }

    /**
     * 退货申请页面
     *
     * @param orderItemId     订单详情id
     * @param orderId         所有订单的订单号
     * @param proUrl          商品图片的url
     * @param productName     商品名称
     * @param price           商品的现价
     * @param selectNumber    商品数量
     * @param rmaId           退货流程id
     * @param isModifyApplyed 是否申请修改退货
     * @param realOrderId     当前订单的订单号
     * @param from            来源页面
     */
    public void startReturnProduct(Context context, String orderItemId, String orderId, String proUrl, String productName
            , String price, String selectNumber, int rmaId, boolean isModifyApplyed, String realOrderId, String from) {
        // "orderId" holds the all-orders number and "realOrderId" the current order. The price and
        // count are sent as strings, not numbers.
        Intent intent = new Intent(context, ReturnProductActivity.class);
        intent.putExtra("orderItemId", orderItemId);
        intent.putExtra("orderId", orderId);
        intent.putExtra("imgUrl", proUrl);
        intent.putExtra("name", productName);
        intent.putExtra("productPrice", price);
        intent.putExtra("productCount", selectNumber);
        // rmaId is put as an int, so the receiving activity must read it with getIntExtra.
        intent.putExtra("rmaId", rmaId);
        // The modify flag is stored under the key "reqModifyInfo", not under its parameter name.
        intent.putExtra("reqModifyInfo", isModifyApplyed);
        intent.putExtra("realOrderId", realOrderId);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * 退货申请详情页面
     *
     * @param orderItemId 订单详情id
     * @param rmaId       退货流程id
     * @param orderId     订单号
     * @param proUrl      商品图片的url
     * @param productName 商品名称
     * @param price       商品的现价
     * @param selectNumber 商品数量
     * @param realOrderId 当前订单的订单号
     * @param from        来源页面
     */
    public void startReturnProductDetail(Context context, String orderItemId, int rmaId, String orderId, String proUrl
            , String productName, String price, String selectNumber,String realOrderId, String from) {
        // Uses the same keys as startReturnProduct except "reqModifyInfo". A reader of that flag
        // gets its default value here.
        Intent intent = new Intent(context, ReturnProductDetailActivity.class);
        intent.putExtra("orderItemId", orderItemId);
        intent.putExtra("rmaId", rmaId);
        intent.putExtra("orderId", orderId);
        intent.putExtra("imgUrl", proUrl);
        intent.putExtra("name", productName);
        intent.putExtra("productPrice", price);
        intent.putExtra("productCount", selectNumber);
        intent.putExtra("realOrderId", realOrderId);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * 退货申请记录页面
     *
     * @param orderItemId 订单详情id
     */
    public void startReturnProductList(Context context, String orderItemId) {
        // Only the order item id is passed. The list page receives no rmaId and no order numbers.
        Intent intent = new Intent(context, ReturnProductListActivity.class);
        intent.putExtra("orderItemId", orderItemId);
        context.startActivity(intent);
    }

    /**
     * 填写退货物流信息页面
     *
     * @param rmaId       RMA ID
     * @param orderItemId 订单详情id
     * @param from        来源页面
     * @param orderId     所有订单的订单号
     * @param realOrderId 当前订单的订单号
     */
    public void startReturnProductExpress(Context context, int rmaId, String orderItemId, String from, String orderId
            ,String realOrderId) {
        // The argument order differs from the other methods: rmaId, orderItemId, from, orderId,
        // realOrderId.
        Intent intent = new Intent(context, ReturnProductExpressActivity.class);
        intent.putExtra("rmaId", rmaId);
        intent.putExtra("orderItemId", orderItemId);
        intent.putExtra("from", from);
        intent.putExtra("orderId", orderId);
        intent.putExtra("realOrderId", realOrderId);
        context.startActivity(intent);
    }
}
