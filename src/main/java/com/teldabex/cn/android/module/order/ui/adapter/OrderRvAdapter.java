/*
 * Fills RecyclerView rows from a list of order records and sets each row's two action buttons to
 * what the order's state allows. Those actions are paying the rest, cancelling, confirming
 * receipt, commenting, sharing a group-buy, opening a product or web page, or buying the same
 * items again. bindOrderItem first fills the shared fields and product pictures. It then branches
 * on whether the order is a group-buy with group info, and after that on a status code.
 * applyRecentOrderState runs last and can override the buttons chosen by those branches. The
 * button handlers call into the pay, order and cart managers, and most success paths post
 * RefreshOrderListEvent messages so the order lists reload. startRestPay and the share button cast
 * the context without a check, so the adapter has to be built with a StateActivity.
 */
package com.teldabex.cn.android.module.order.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.CommonAlertDialog;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.cart.CartManager;
import com.teldabex.cn.android.module.cart.model.request.BatchAddCartBean;
import com.teldabex.cn.android.module.cart.model.response.CartCountBean;
import com.teldabex.cn.android.module.common.list.ResultCallback;
import com.teldabex.cn.android.module.config.AppConfig;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.navigation.MainTabNavigator;
import com.teldabex.cn.android.module.order.event.RefreshOrderListEvent;
import com.teldabex.cn.android.module.order.manager.OrderManager;
import com.teldabex.cn.android.module.order.model.IGetOrderCancelStatus;
import com.teldabex.cn.android.module.order.model.IGetOrderReceiveStatus;
import com.teldabex.cn.android.module.order.model.bean.OrderWarehouse.BundleItemOption;
import com.teldabex.cn.android.module.order.model.response.CustomerOrderBean;
import com.teldabex.cn.android.module.order.model.response.GetOrderListResponseBean;
import com.teldabex.cn.android.module.order.model.response.GetOrderListResponseBean.GrouponInfo;
import com.teldabex.cn.android.module.order.model.response.GetOrderListResponseBean.OrdersBean;
import com.teldabex.cn.android.module.order.ui.view.countdownview.view.CountdownListener;
import com.teldabex.cn.android.module.order.ui.view.countdownview.view.CountdownTextView;
import com.teldabex.cn.android.module.pay.OrderInfoCallback;
import com.teldabex.cn.android.module.pay.PayManager;
import com.teldabex.cn.android.module.pay.model.IPayCallBack;
import com.teldabex.cn.android.module.pay.model.PayOrderBean;
import com.teldabex.cn.android.module.pay.model.PayWay;
import com.teldabex.cn.android.module.pay.ui.dialog.PaySuccessDialog;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.teldabex.cn.android.module.share.dialog.ShareDialog;
import com.teldabex.cn.android.module.web.manager.WebManager;
import com.teldabex.cn.android.utils.DateUtils;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.widget.ShapeTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type, so onCreateViewHolder returns a plain ViewHolder and
 * onBindViewHolder casts it back to OrderRvViewHolder.
 */
public class OrderRvAdapter extends RecyclerView.Adapter {

    /**
     * This is the caller's own list, not a copy. getItemCount and bindOrderItem read it directly,
     * so the caller's changes appear only after the caller notifies the adapter.
     */
    private List<OrdersBean> orders;
    private LayoutInflater inflater;
    /**
     * Used for resources, navigation, dialogs and the loading layout. Most paths check instanceof
     * StateActivity first, but startRestPay casts without checking.
     */
    private Context context;

    /**
     * Created on the first confirmed receipt and reused after that. It captures only the adapter's
     * context, not an order, so one instance serves every row.
     */
    private IGetOrderReceiveStatus receiveStatusCallback;
    /**
     * Built the first time cancelOrder runs and reused after that. Like the receipt callback, it
     * refers to no particular order.
     */
    private IGetOrderCancelStatus cancelStatusCallback;

    /**
     * Server flags are compared against this string. Int flags are first turned into strings with
     * "" + value, so an int 1 becomes "1" and matches.
     */
    private static final String ENABLED_FLAG = "1";

    /**
     * Created on the first invite tap in a group-buy row and then shared by every row.
     */
    private ShareDialog shareDialog;

    /**
     * Takes the inflater from the same context that the adapter uses for everything else.
     */
    public OrderRvAdapter(Context context, List<OrdersBean> orders) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.orders = orders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Inflates the same row layout for every viewType, so the adapter has only one kind of row.
     * attachToRoot is false because RecyclerView adds the view to the parent itself.
     */
    public OrderRvViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.order_list_item_layout, parent, false);
        return new OrderRvViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns OrderRvViewHolder.
        bindOrderItem((OrderRvViewHolder) holder, position);
    }

    /**
     * 绑定订单信息
     */
    public void bindOrderItem(final OrderRvViewHolder holder, int position) {
        // Rows are recycled, so each view one branch changes must be set again by the other
        // branches. A view that is left alone keeps the state of whichever order the holder showed
        // before.
        final OrdersBean order = orders.get(position);
        //订单时间
        holder.orderTimeTv.setText(order.getCreatedAt());
        //商品数量
        holder.productNumTv.setText("" + order.getProductTotal() + "");
        //应付款
        if(order.activityType == 2 && order.presaleInfo != null){
            //订金预付价格
            holder.payAmountTipTv.setText("");
            // A deposit pre-sale order (activityType 2) that has pre-sale info shows the pre-sale
            // total instead of the amount due. Both paths blank the tip label.
            holder.payAmountTv.setText("" + order.presaleInfo.totalPrice);
        } else{
            //其他支付价格
            holder.payAmountTipTv.setText("");
            holder.payAmountTv.setText("" + order.getDuePaid());
        }
        //运费
        holder.shippingFeeTv.setText("" + order.getShippingFee() + "; ");
        //奖励mecoin
        holder.rewardMecoinNumTv.setText("" + order.getRewardBack() + "");
        //组合商品头像
        holder.productImgFiv1.setVisibility(View.GONE);
        // Every picture slot, type icon and the single-product picture starts hidden. The product
        // branches below reveal only what the current order uses, which also clears anything left
        // over from a recycled row.
        holder.productImgFiv2.setVisibility(View.GONE);
        holder.productImgFiv3.setVisibility(View.GONE);
        holder.productImgFiv4.setVisibility(View.GONE);
        holder.typeIconIv1.setVisibility(View.GONE);
        holder.typeIconIv2.setVisibility(View.GONE);
        holder.typeIconIv3.setVisibility(View.GONE);
        holder.typeIconIv4.setVisibility(View.GONE);
        //单品商品头像
        holder.productOneImgFiv.setVisibility(View.GONE);
        holder.productOneTypeIconIv.setVisibility(View.GONE);
        //判断是否有分享红包
        if (ENABLED_FLAG.equals(order.getShareAvailable())) {
            // The red-packet marker is shown only when the share flag equals "1", and it is hidden
            // again otherwise.
            holder.orderListRpIv.setVisibility(View.VISIBLE);
        } else {
            holder.orderListRpIv.setVisibility(View.GONE);
        }
        // Declared final so the detail click listener can capture it. Its value is assigned once,
        // after the product branches.
        final int gwpType;
        order.getWareHouse();
        //设置商品信息
        if (order.getIsSingleProductOrder() == 0) {
            //组合商品
            holder.productMoreLl.setVisibility(View.VISIBLE);
            // Multi-product orders show the picture strip and hide the single-product panel. Name,
            // option and price text are not written in this branch.
            holder.productOnePrl.setVisibility(View.GONE);
            int len;
            // At most four pictures are drawn because there are four slots. Six items give len 4,
            // so items 5 and 6 are not drawn. Two items fill slots 1 and 2 and leave slots 3 and 4
            // hidden.
            if (order.getImageUrlsAndLabel().size() > 4) {
                len = 4;
            } else {
                len = order.getImageUrlsAndLabel().size();
            }
            for (int i = 0; i < len; i++) {
                OrdersBean.ImageUrlsAndLabelBean imageUrlsAndLabelBean = order.getImageUrlsAndLabel().get(i);
                String url = imageUrlsAndLabelBean.getUrl();
                // Each index maps to a fixed picture/icon pair. The group-buy check runs after the
                // gift check, so when both match, the icon ends up as the group-buy mark.
                switch (i) {
                    case 0:
                        holder.productImgFiv1.setVisibility(View.VISIBLE);
                        ImageLoader.load(url, holder.productImgFiv1);
                        // getIsGWP returns a number here, so it is turned into a string before the
                        // comparison. A value of 1 becomes "1" and shows the gift icon.
                        if (ENABLED_FLAG.equals("" + imageUrlsAndLabelBean.getIsGWP())) {
                            holder.typeIconIv1.setVisibility(View.VISIBLE);
                            holder.typeIconIv1.setImageResource(R.mipmap.gift_icon);
                        }
                        if(ENABLED_FLAG.equals(order.getIsGroupon())){
                            holder.typeIconIv1.setVisibility(View.VISIBLE);
                            holder.typeIconIv1.setImageResource(R.mipmap.group);
                        }
                        break;
                    case 1:
                        holder.productImgFiv2.setVisibility(View.VISIBLE);
                        ImageLoader.load(url, holder.productImgFiv2);
                        if (ENABLED_FLAG.equals("" + imageUrlsAndLabelBean.getIsGWP())) {
                            holder.typeIconIv2.setVisibility(View.VISIBLE);
                            holder.typeIconIv2.setImageResource(R.mipmap.gift_icon);
                        }
                        if(ENABLED_FLAG.equals(order.getIsGroupon())){
                            holder.typeIconIv2.setVisibility(View.VISIBLE);
                            holder.typeIconIv2.setImageResource(R.mipmap.group);
                        }
                        break;
                    case 2:
                        holder.productImgFiv3.setVisibility(View.VISIBLE);
                        ImageLoader.load(url, holder.productImgFiv3);
                        if (ENABLED_FLAG.equals("" + imageUrlsAndLabelBean.getIsGWP())) {
                            holder.typeIconIv3.setVisibility(View.VISIBLE);
                            holder.typeIconIv3.setImageResource(R.mipmap.gift_icon);
                        }
                        if(ENABLED_FLAG.equals(order.getIsGroupon())){
                            holder.typeIconIv3.setVisibility(View.VISIBLE);
                            holder.typeIconIv3.setImageResource(R.mipmap.group);
                        }
                        break;
                    case 3:
                        holder.productImgFiv4.setVisibility(View.VISIBLE);
                        ImageLoader.load(url, holder.productImgFiv4);
                        if (ENABLED_FLAG.equals("" + imageUrlsAndLabelBean.getIsGWP())) {
                            holder.typeIconIv4.setVisibility(View.VISIBLE);
                            holder.typeIconIv4.setImageResource(R.mipmap.gift_icon);
                        }
                        if(ENABLED_FLAG.equals(order.getIsGroupon())){
                            holder.typeIconIv4.setVisibility(View.VISIBLE);
                            holder.typeIconIv4.setImageResource(R.mipmap.group);
                        }
                        break;
                }
            }

        } else if (order.getIsSingleProductOrder() == 1) {
            //单品商品
            holder.productMoreLl.setVisibility(View.GONE);
            // The single-product panel replaces the picture strip. Its type icon is made visible
            // here in every case, and only its image depends on the two flags below. When neither
            // flag matches, the image is left as it was.
            holder.productOnePrl.setVisibility(View.VISIBLE);
            holder.productOneImgFiv.setVisibility(View.VISIBLE);
            holder.productOneTypeIconIv.setVisibility(View.VISIBLE);
            OrdersBean.ProductInfo productInfo = order.getProductInfo();
            ImageLoader.load(productInfo.getImgUrl(), holder.productOneImgFiv);
            if (ENABLED_FLAG.equals("" + productInfo.getIsGWP())) {
                holder.productOneTypeIconIv.setImageResource(R.mipmap.gift_icon);
            }
            // Checked after the gift flag, so a group-buy order shows the group-buy mark even when
            // the product is also a gift.
            if(ENABLED_FLAG.equals(order.getIsGroupon())){
                holder.productOneTypeIconIv.setImageResource(R.mipmap.group);
            }
            holder.productNameTv.setText(productInfo.getBrandName() + " " + productInfo.getName());
            // The option title is shown only when the product has options, the option object
            // exists and its title is non-empty. Otherwise the view is made INVISIBLE rather than
            // GONE, so it keeps its space in the layout. Below, the unit price comes from the
            // group price, the pre-sale deposit price or the regular price, in that order of
            // checks.
            if (productInfo.getHasOptions() == 1 && productInfo.getOption() != null && !TextUtils.isEmpty(productInfo.getOption().getTitle())) {
                //颜色
                holder.productColorTv.setVisibility(View.VISIBLE);
                holder.productColorTv.setText(productInfo.getOption().getTitle());
            } else {
                holder.productColorTv.setVisibility(View.INVISIBLE);
                holder.productColorTv.setText("");
            }
            //单价
            if(order.activityType == 1 && !TextUtils.isEmpty(productInfo.grouponPrice)){
                //拼团活动价格
                holder.productPriceTv.setText(Html.fromHtml("<font color=#fd3a39>¥" + productInfo.grouponPrice + "</font><font color=#666666> x" + productInfo.getQty() + "</font>"));
            } else if(order.activityType == 2 && order.presaleInfo != null){
                //定金预付活动价格
                holder.productPriceTv.setText(Html.fromHtml("<font color=#fd3a39>¥" + order.presaleInfo.prePrice + "</font><font color=#666666> x" + productInfo.getQty() + "</font>"));
            } else {
                //其他活动价格
                holder.productPriceTv.setText(Html.fromHtml("<font color=#fd3a39>¥" + productInfo.getPrice() + "</font><font color=#666666> x" + productInfo.getQty() + "</font>"));
            }
        }

        // Sets the gift flag passed to the detail page. It is the first picture item's flag when
        // the item list is non-empty, otherwise the single product's flag, otherwise 0. A
        // single-product order with no item list and a gift product gives 1. An order whose first
        // item flag is 0 gives 0 even if a later item is a gift.
        int gwpType1 = order.getProductInfo() != null ? order.getProductInfo().getIsGWP() : 0;
        int gwpType2 = (order.getImageUrlsAndLabel() == null || order.getImageUrlsAndLabel().size() == 0) ? gwpType1 :
                order.getImageUrlsAndLabel().get(0).getIsGWP();
        // The click listener set next captures this value. applyRecentOrderState runs after it and
        // may turn clickability off. That order matters because setting a click listener makes a
        // view clickable again.
        gwpType = gwpType2;
        //点击进入订单详情
        holder.orderListItemLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderManager.getInstance().openOrderDetail(context,
                        order.getRealOrderId(), gwpType);
            }
        });
        //是否拼团
        if (order.activityType == 1 && order.grouponInfo != null) {

            //设置订单状态
            final GrouponInfo grouponInfo = order.grouponInfo;
            // A label is always written, even an empty one, so a recycled row does not keep the
            // previous order's status text.
            if("".equals(grouponInfo.grouponStatusLabel)){
                holder.orderStatusTv.setText("");
            } else {
                holder.orderStatusTv.setText(grouponInfo.grouponStatusLabel);
            }

            // Group-buy rows branch on the group status code, not the order status code. Every
            // case sets both actionRl and countTimeTv visibility, so a recycled row is fully
            // reset. The default case hides the whole action bar.
            switch (grouponInfo.grouponStatusCode) {
                case 1:
                    //待支付
                    holder.orderStatusTv.setTextColor(context.getResources().getColor(R.color.teldabex_color_sub));
                    holder.actionRl.setVisibility(View.VISIBLE);
                    // The countdown runs only while the target time is still ahead of the device
                    // clock. getTargetTime is compared directly with currentTimeMillis, so it is
                    // in epoch milliseconds. A past or zero target hides the countdown.
                    if(order.getTargetTime() - System.currentTimeMillis() > 0){
                        //设置倒计时
                        holder.countTimeTv.setVisibility(View.VISIBLE);
                        holder.countTimeTv.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.clock_icon), null, null, null);
                        holder.countTimeTv.setEndTime(order.getTargetTime()).start();
                        holder.countTimeTv.setListener(new CountdownListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onStop() {
                                // When time runs out, the pay button is greyed and its listener
                                // removed. The all-orders and awaiting-payment lists are then told
                                // to reload.
                                setActionButtonStyle(holder.rightActionTv, false);
                                RxEventBus.getInstance().post(RefreshOrderListEvent.obtainRefreshOrderList(RefreshOrderListEvent.STATUS_ALL));
                                RxEventBus.getInstance().post(RefreshOrderListEvent.obtainRefreshOrderList(RefreshOrderListEvent.STATUS_NEED_PAY));
                            }

                            @Override
                            public void onTick(CountdownTextView cv, long minute, long second) {

                            }
                        });
                    } else {
                        holder.countTimeTv.setVisibility(View.GONE);
                    }
                    //设置取消订单
                    holder.leftActionTv.setVisibility(View.VISIBLE);
                    holder.leftActionTv.setText("");
                    holder.leftActionTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancelling goes through the confirmation dialog in cancelOrder,
                            // keyed by the real order id.
                            cancelOrder(order.getRealOrderId());
                        }
                    });
                    //设置立即支付
                    holder.rightActionTv.setVisibility(View.VISIBLE);
                    // The style is set back to active on every bind, because a countdown that
                    // stopped on a recycled row may have greyed this button. The listener is set
                    // right after, because the inactive style also clears listeners.
                    setActionButtonStyle(holder.rightActionTv, true);
                    //设置支付文字
                    holder.rightActionTv.setText("");
                    holder.rightActionTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Pays the rest of the order through startRestPay. restPayPending is
                            // not set here, so no pre-sale success event is reported for this tap.
                            startRestPay(order.getRealOrderId());
                        }
                    });
                    break;
                case 2:
                    //拼团中
                    holder.orderStatusTv.setTextColor(context.getResources().getColor(R.color.teldabex_color_sub));
                    holder.actionRl.setVisibility(View.VISIBLE);
                    holder.leftActionTv.setVisibility(View.VISIBLE);
                    holder.leftActionTv.setText("");
                    holder.leftActionTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The detail page opens only when the group has a detail URL. An empty
                            // URL makes the tap do nothing.
                            if(!TextUtils.isEmpty(grouponInfo.grouponDetailUrl)){
                                WebManager.goToPage(context, "",grouponInfo.grouponDetailUrl, "");
                            }
                        }
                    });

                    holder.rightActionTv.setVisibility(View.VISIBLE);
                    setActionButtonStyle(holder.rightActionTv, true);
                    //设置邀请好友
                    holder.rightActionTv.setText("");
                    holder.rightActionTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is built once, on the first tap. It needs an Activity, so
                            // the context is cast here without a check.
                            if (shareDialog == null) {
                                shareDialog = new ShareDialog(context);
                                shareDialog.setActivity((Activity) context);
                            }

                            // The one dialog is shared by all rows, so on every tap it is reset
                            // and refilled from this group's share title, text, image and detail
                            // URL before showing.
                            shareDialog.reset();
                            shareDialog.setTitle(grouponInfo.shareTitle);
                            shareDialog.setText(grouponInfo.shareContent);
                            shareDialog.setImageUrl(grouponInfo.shareImg);
                            shareDialog.setUrl(grouponInfo.grouponDetailUrl);
                            shareDialog.show();
                        }
                    });
                    //设置倒计时
                    long endTime = StringUtils.toLong(grouponInfo.endTime);
                    long serverTime = StringUtils.toLong(grouponInfo.serverTime);
                    // No countdown is shown when the end time is not positive or the server time
                    // has already reached it.
                    if(endTime > 0 && serverTime < endTime) {
                        long targetTime = ((endTime - serverTime) * 1000) + System.currentTimeMillis();
                        holder.countTimeTv.setVisibility(View.VISIBLE);
                        holder.countTimeTv.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.clock_icon), null, null, null);
                        holder.countTimeTv.setEndTime(targetTime).start();
                        holder.countTimeTv.setListener(new CountdownListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onStop() {
                                // When the countdown ends it is hidden and only the all-orders
                                // list is asked to reload. The buttons are left as they are.
                                holder.countTimeTv.setVisibility(View.GONE);
                                RxEventBus.getInstance().post(RefreshOrderListEvent.obtainRefreshOrderList(RefreshOrderListEvent.STATUS_ALL));
                            }

                            @Override
                            public void onTick(CountdownTextView cv, long minute, long second) {

                            }
                        });
                    } else{
                        holder.countTimeTv.setVisibility(View.GONE);
                    }
                    break;
                // Codes 3 and 4 share one layout: the group detail page on the left and the
                // product page on the right, with no countdown.
                case 3:
                case 4:
                    holder.orderStatusTv.setTextColor(context.getResources().getColor(R.color.teldabex_color_sub));
                    holder.actionRl.setVisibility(View.VISIBLE);
                    holder.countTimeTv.setVisibility(View.GONE);
                    holder.leftActionTv.setVisibility(View.VISIBLE);
                    holder.leftActionTv.setText("");
                    holder.leftActionTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!TextUtils.isEmpty(grouponInfo.grouponDetailUrl)){
                                WebManager.goToPage(context, "",grouponInfo.grouponDetailUrl, "");
                            }
                        }
                    });

                    holder.rightActionTv.setVisibility(View.VISIBLE);
                    setActionButtonStyle(holder.rightActionTv, true);
                    holder.rightActionTv.setText("");
                    holder.rightActionTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opening the product page needs product info. Without it, the tap
                            // does nothing.
                            if(order.getProductInfo() != null){
                                ProductNavigator.getInstance().open(context, order.getProductInfo().getProductId());
                            }
                        }
                    });
                    break;
                case 5:
                    //待收货
                    holder.orderStatusTv.setTextColor(context.getResources().getColor(R.color.teldabex_color_sub));
                    holder.actionRl.setVisibility(View.VISIBLE);
                    holder.countTimeTv.setVisibility(View.GONE);
                    holder.leftActionTv.setVisibility(View.VISIBLE);
                    holder.leftActionTv.setText("");
                    holder.leftActionTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!TextUtils.isEmpty(grouponInfo.grouponDetailUrl)){
                                WebManager.goToPage(context, "",grouponInfo.grouponDetailUrl, "");
                            }
                        }
                    });

                    // The receipt button is styled active first, and then the remote switch
                    // decides whether it shows. It shows only when confirmReceiveSwitch is 1, and
                    // its text and listener are set either way.
                    setActionButtonStyle(holder.rightActionTv, true);
                    //确认收货
                    if(AppConfig.confirmReceiveSwitch == 1){
                        holder.rightActionTv.setVisibility(View.VISIBLE);
                    } else {
                        holder.rightActionTv.setVisibility(View.GONE);
                    }
                    holder.rightActionTv.setText("");
                    holder.rightActionTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Receipt confirmation uses getOrderId, while paying and cancelling
                            // use getRealOrderId.
                            confirmReceipt(order.getOrderId());
                        }
                    });
                    break;
                case 6:
                    // Code 6 uses the grey status colour and hides the right button, so the group
                    // detail link is the only action.
                    holder.orderStatusTv.setTextColor(context.getResources().getColor(R.color.teldabex_common_gray2));
                    holder.actionRl.setVisibility(View.VISIBLE);
                    holder.countTimeTv.setVisibility(View.GONE);

                    holder.rightActionTv.setVisibility(View.GONE);

                    holder.leftActionTv.setVisibility(View.VISIBLE);
                    holder.leftActionTv.setText("");

                    holder.leftActionTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!TextUtils.isEmpty(grouponInfo.grouponDetailUrl)){
                                WebManager.goToPage(context, "",grouponInfo.grouponDetailUrl, "");
                            }
                        }
                    });
                    break;
                case 7:
                    // Code 7 hides the left button and keeps only the active product-page button
                    // on the right.
                    holder.orderStatusTv.setTextColor(context.getResources().getColor(R.color.teldabex_color_sub));
                    holder.actionRl.setVisibility(View.VISIBLE);
                    holder.countTimeTv.setVisibility(View.GONE);
                    holder.leftActionTv.setVisibility(View.GONE);
                    //设置立即购买
                    holder.rightActionTv.setVisibility(View.VISIBLE);
                    setActionButtonStyle(holder.rightActionTv, true);
                    holder.rightActionTv.setText("");
                    holder.rightActionTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(order.getProductInfo() != null){
                                ProductNavigator.getInstance().open(context, order.getProductInfo().getProductId());
                            }
                        }
                    });
                    break;
                case 8:
                    holder.orderStatusTv.setTextColor(context.getResources().getColor(R.color.teldabex_color_sub));
                    holder.actionRl.setVisibility(View.VISIBLE);
                    holder.countTimeTv.setVisibility(View.GONE);
                    holder.leftActionTv.setVisibility(View.VISIBLE);
                    holder.leftActionTv.setText("");

                    holder.leftActionTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!TextUtils.isEmpty(grouponInfo.grouponDetailUrl)){
                                WebManager.goToPage(context, "",grouponInfo.grouponDetailUrl, "");
                            }
                        }
                    });

                    // The comment button appears only when the server sets showCommentButton to 1.
                    // Otherwise only the group detail link is shown.
                    if(order.getShowCommentButton() == 1) {
                        holder.rightActionTv.setVisibility(View.VISIBLE);
                        setActionButtonStyle(holder.rightActionTv, true);
                        holder.rightActionTv.setText("");
                        holder.rightActionTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OrderManager.getInstance().openCommentList(context, order.getOrderId());
                            }
                        });
                    } else {
                        holder.rightActionTv.setVisibility(View.GONE);
                    }
                    break;
                case 9:
                    // Code 9 uses the same layout as code 7: no left button and a product-page
                    // button on the right.
                    holder.orderStatusTv.setTextColor(context.getResources().getColor(R.color.teldabex_color_sub));
                    holder.actionRl.setVisibility(View.VISIBLE);
                    holder.countTimeTv.setVisibility(View.GONE);
                    holder.leftActionTv.setVisibility(View.GONE);
                    holder.rightActionTv.setVisibility(View.VISIBLE);
                    setActionButtonStyle(holder.rightActionTv, true);
                    holder.rightActionTv.setText("");
                    holder.rightActionTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(order.getProductInfo() != null){
                                ProductNavigator.getInstance().open(context, order.getProductInfo().getProductId());
                            }
                        }
                    });
                    break;
                default:
                    // Any other group status greys the label and hides the action bar and the
                    // countdown.
                    holder.orderStatusTv.setTextColor(context.getResources().getColor(R.color.teldabex_common_gray2));
                    holder.actionRl.setVisibility(View.GONE);
                    holder.countTimeTv.setVisibility(View.GONE);
                    break;
            }
        } else {
            //默认状态
            if("".equals(order.getStatusLabel())){
                holder.orderStatusTv.setText("");
            } else {
                holder.orderStatusTv.setText(order.getStatusLabel());
            }

            holder.orderStatusTv.setText(order.getStatusLabel());
            // Non-group-buy rows branch on the order status code. In cases 2, 3, 4, 5 and default,
            // an order flagged as a group-buy (isGroupon "1") gets no repurchase button. Cases 2,
            // 4 and default also hide the whole action bar for such orders.
            switch (order.getStatusCode()) {
                case 1:
                    //待支付
                    holder.orderStatusTv.setTextColor(context.getResources().getColor(R.color.teldabex_color_sub));
                    holder.actionRl.setVisibility(View.VISIBLE);
                    holder.leftActionTv.setVisibility(View.VISIBLE);
                    holder.leftActionTv.setText("");
                    holder.leftActionTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelOrder(order.getRealOrderId());
                        }
                    });
                    // Uses the same countdown rule as the group-buy pay case: it runs only while
                    // the millisecond target time is in the future, and when it stops it greys the
                    // pay button and reloads two lists.
                    if(order.getTargetTime() - System.currentTimeMillis() > 0){
                        holder.countTimeTv.setVisibility(View.VISIBLE);
                        holder.countTimeTv.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.clock_icon), null, null,null);
                        holder.countTimeTv.setEndTime(order.getTargetTime()).start();
                        holder.countTimeTv.setListener(new CountdownListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onStop() {
                                setActionButtonStyle(holder.rightActionTv, false);
                                RxEventBus.getInstance().post(RefreshOrderListEvent.obtainRefreshOrderList(RefreshOrderListEvent.STATUS_ALL));
                                RxEventBus.getInstance().post(RefreshOrderListEvent.obtainRefreshOrderList(RefreshOrderListEvent.STATUS_NEED_PAY));
                            }

                            @Override
                            public void onTick(CountdownTextView cv, long minute, long second) {

                            }
                        });
                    } else {
                        holder.countTimeTv.setVisibility(View.GONE);
                    }

                    holder.rightActionTv.setVisibility(View.VISIBLE);
                    // Set back to active for the same reason as in the group-buy pay case. The pay
                    // listener is attached after this call.
                    setActionButtonStyle(holder.rightActionTv, true);
                    //设置支付文字
                    holder.rightActionTv.setText("");
                    //设置支付点击事件
                    holder.rightActionTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startRestPay(order.getRealOrderId());
                        }
                    });
                    break;
                case 2:
                    holder.orderStatusTv.setTextColor(context.getResources().getColor(R.color.teldabex_color_sub));
                    // Status 2 hides the right button and offers only repurchase, unless the order
                    // is a group-buy.
                    if(ENABLED_FLAG.equals(order.getIsGroupon())) {
                        holder.actionRl.setVisibility(View.GONE);
                        holder.countTimeTv.setVisibility(View.GONE);
                    } else {
                        holder.actionRl.setVisibility(View.VISIBLE);
                        holder.countTimeTv.setVisibility(View.GONE);
                        holder.rightActionTv.setVisibility(View.GONE);
                        //设置再次购买
                        holder.leftActionTv.setVisibility(View.VISIBLE);
                        holder.leftActionTv.setText("");
                        holder.leftActionTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Re-adds the order's items to the cart. The handler is bound to
                                // this row's order object.
                                repurchaseOrder(order);
                            }
                        });
                    }
                    break;
                case 3:
                    holder.orderStatusTv.setTextColor(context.getResources().getColor(R.color.teldabex_color_sub));
                    holder.actionRl.setVisibility(View.VISIBLE);
                    //不显示倒计时
                    holder.countTimeTv.setVisibility(View.GONE);
                    //设置再次购买
                    if(ENABLED_FLAG.equals(order.getIsGroupon())){
                        holder.leftActionTv.setVisibility(View.GONE);
                    } else {
                        holder.leftActionTv.setVisibility(View.VISIBLE);
                        //设置再次购买文字
                        holder.leftActionTv.setText("");
                        //再次购买点击事件
                        holder.leftActionTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                repurchaseOrder(order);
                            }
                        });
                    }

                    // Styled active before the remote switch decides visibility.
                    // confirmReceiveSwitch must be 1 for the receipt button to show.
                    setActionButtonStyle(holder.rightActionTv, true);
                    //设置确认收货
                    if(AppConfig.confirmReceiveSwitch == 1){
                        holder.rightActionTv.setVisibility(View.VISIBLE);
                    } else {
                        holder.rightActionTv.setVisibility(View.GONE);
                    }
                    //设置确认收货文字
                    holder.rightActionTv.setText("");
                    //确认收货点击事件
                    holder.rightActionTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmReceipt(order.getOrderId());
                        }
                    });
                    break;
                case 4:
                    holder.orderStatusTv.setTextColor(context.getResources().getColor(R.color.teldabex_common_gray2));
                    // Status 4 uses the grey colour and, like status 2, offers only repurchase
                    // unless the order is a group-buy.
                    if(ENABLED_FLAG.equals(order.getIsGroupon())){
                        holder.actionRl.setVisibility(View.GONE);
                        holder.countTimeTv.setVisibility(View.GONE);
                    } else {
                        holder.actionRl.setVisibility(View.VISIBLE);
                        holder.countTimeTv.setVisibility(View.GONE);
                        holder.rightActionTv.setVisibility(View.GONE);
                        //设置购买
                        holder.leftActionTv.setVisibility(View.VISIBLE);
                        holder.leftActionTv.setText("");
                        holder.leftActionTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                repurchaseOrder(order);
                            }
                        });
                    }
                    break;
                case 5:
                    holder.orderStatusTv.setTextColor(context.getResources().getColor(R.color.teldabex_color_sub));
                    holder.actionRl.setVisibility(View.VISIBLE);
                    //不显示倒计时
                    holder.countTimeTv.setVisibility(View.GONE);
                    //设置再次购买
                    if(ENABLED_FLAG.equals(order.getIsGroupon())){
                        holder.leftActionTv.setVisibility(View.GONE);
                    } else {
                        holder.leftActionTv.setVisibility(View.VISIBLE);
                        holder.leftActionTv.setText("");
                        //再次购买点击事件
                        holder.leftActionTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                repurchaseOrder(order);
                            }
                        });
                    }

                    //判断是否能够评论
                    if (order.getShowCommentButton() == 1) {
                        holder.rightActionTv.setVisibility(View.VISIBLE);
                        setActionButtonStyle(holder.rightActionTv, true);
                        //设置写评论
                        holder.rightActionTv.setText("");
                        //写评论点击事件
                        holder.rightActionTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OrderManager.getInstance().openCommentList(context, order.getOrderId());
                            }
                        });
                    } else {
                        holder.rightActionTv.setVisibility(View.GONE);
                    }
                    break;
                case 6:
                    holder.orderStatusTv.setTextColor(context.getResources().getColor(R.color.teldabex_color_sub));
                    // Status 6 has actions only for deposit pre-sale orders. Any other order in
                    // this status hides the action bar and the countdown.
                    if(order.activityType == 2 && order.presaleInfo != null){
                        GetOrderListResponseBean.PresaleInfo presaleInfo = order.presaleInfo;
                        // The three times are parsed to longs. They are in seconds, as the *1000
                        // conversion below shows.
                        long serverTime = StringUtils.toLong(presaleInfo.serverTime);
                        long startRetainageTime = StringUtils.toLong(presaleInfo.startRetainageTime);
                        long endRetainageTime = StringUtils.toLong(presaleInfo.endRetainageTime);
                        long endTime = 0;
                        // Sorts the order into three windows. When both bounds are positive and
                        // the server time has reached the start, payment is either open (server
                        // time before the end) or over. Every other case, including a non-positive
                        // bound, is treated as not yet started. With start 400, end 1100 and
                        // server 500, payment is open and the countdown ends 600 s from now.
                        // Server 1200 means the window is over.
                        if(startRetainageTime > 0 && endRetainageTime > 0 && serverTime >= startRetainageTime){
                            //付尾款时间开始
                            if(serverTime < endRetainageTime) {
                                //可以付款，需要添加继续付款
                                holder.actionRl.setVisibility(View.VISIBLE);
                                // While the window is open, the left button is hidden and the pay
                                // button and countdown are shown.
                                holder.leftActionTv.setVisibility(View.GONE);
                                holder.countTimeTv.setVisibility(View.VISIBLE);

                                endTime = ((endRetainageTime - serverTime) * 1000) + System.currentTimeMillis();
                                //设置倒计时
                                holder.countTimeTv.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.clock_icon), null, null, null);
                                holder.countTimeTv.setEndTime(endTime).start();
                                holder.countTimeTv.setListener(new CountdownListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onStop() {
                                        // When the window closes, the pay button is greyed and
                                        // loses its listener, and the all-orders and
                                        // awaiting-payment lists reload.
                                        setActionButtonStyle(holder.rightActionTv, false);
                                        RxEventBus.getInstance().post(RefreshOrderListEvent.obtainRefreshOrderList(RefreshOrderListEvent.STATUS_ALL));
                                        RxEventBus.getInstance().post(RefreshOrderListEvent.obtainRefreshOrderList(RefreshOrderListEvent.STATUS_NEED_PAY));
                                    }

                                    @Override
                                    public void onTick(CountdownTextView cv, long minute, long second) {

                                    }
                                });

                                holder.rightActionTv.setVisibility(View.VISIBLE);
                                setActionButtonStyle(holder.rightActionTv, true);
                                //设置支付文字
                                holder.rightActionTv.setText("");
                                //设置支付点击事件
                                holder.rightActionTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only taps from this branch set restPayPending, so only
                                        // they report the success event in startRestPay. The
                                        // product id is recorded only for single-product orders.
                                        // For other orders, the previous value stays in the field.
                                        PageTracker.reportEnter("Orderlist_restpay", new HashMap<String, String>());
                                        restPayPending = true;
                                        if (order.getIsSingleProductOrder() == 1) {
                                            OrdersBean.ProductInfo productInfo = order.getProductInfo();
                                            restPayProductId = productInfo.getProductId();
                                        }
                                        startRestPay(order.getRealOrderId());
                                    }
                                });
                            } else {
                                //付尾款时间结束
                                holder.orderStatusTv.setTextColor(context.getResources().getColor(R.color.teldabex_common_gray2));
                                // Window over: the status colour turns grey, the status text is
                                // replaced, and repurchase is the only action.
                                holder.orderStatusTv.setText("");
                                holder.actionRl.setVisibility(View.VISIBLE);
                                holder.rightActionTv.setVisibility(View.GONE);
                                holder.leftActionTv.setVisibility(View.VISIBLE);
                                //设置再次购买文字
                                holder.leftActionTv.setText("");
                                //再次购买点击事件
                                holder.leftActionTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        repurchaseOrder(order);
                                    }
                                });

                                holder.countTimeTv.setVisibility(View.GONE);
                            }
                        } else {
                            //付尾款时间还未开始
                            holder.actionRl.setVisibility(View.VISIBLE);
                            holder.leftActionTv.setVisibility(View.GONE);
                            holder.countTimeTv.setVisibility(View.VISIBLE);
                            // Not yet started: the countdown view becomes a plain label showing
                            // the formatted start time, with its clock icon removed.
                            holder.countTimeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            String retainageTime = DateUtils.formatDateMinutes(StringUtils.toInt(presaleInfo.startRetainageTime));
                            holder.countTimeTv.setText(retainageTime + "");
                            holder.rightActionTv.setVisibility(View.VISIBLE);
                            // The inactive style clears listeners, so the toast-only listener must
                            // be set after it. Swapping these two steps would leave the button
                            // doing nothing when tapped.
                            setActionButtonStyle(holder.rightActionTv, false);
                            //设置支付文字
                            holder.rightActionTv.setText("");
                            //设置支付点击事件
                            holder.rightActionTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ToastUtil.show("\u4ed8\u5c3e\u6b3e\u65f6\u95f4\u8fd8\u672a\u5f00\u59cb!");
                                }
                            });
                        }
                    } else {
                        //不是订金
                        holder.actionRl.setVisibility(View.GONE);
                        // Hides the countdown too, since a recycled row may have left it visible.
                        holder.countTimeTv.setVisibility(View.GONE);
                    }
                    break;
                default:
                    // Unknown status codes use the grey colour and offer only repurchase, unless
                    // the order is a group-buy, in which case the action bar is hidden.
                    holder.orderStatusTv.setTextColor(context.getResources().getColor(R.color.teldabex_common_gray2));
                    if(ENABLED_FLAG.equals(order.getIsGroupon())){
                        holder.actionRl.setVisibility(View.GONE);
                        holder.countTimeTv.setVisibility(View.GONE);
                    } else {
                        holder.actionRl.setVisibility(View.VISIBLE);
                        holder.countTimeTv.setVisibility(View.GONE);
                        holder.rightActionTv.setVisibility(View.GONE);
                        //设置购买
                        holder.leftActionTv.setVisibility(View.VISIBLE);
                        holder.leftActionTv.setText("");
                        holder.leftActionTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                repurchaseOrder(order);
                            }
                        });
                    }
                    break;
            }
        }
        //应用最近订单信息
        applyRecentOrderState(order, holder);
    }

    /**
     * 设置底部按钮样式
     */
    private void setActionButtonStyle(ShapeTextView actionButton, boolean isActive) {
        // Active fills the button with the main colour and keeps its listener. Inactive fills it
        // dark grey and removes the listener, so callers must set a listener only after calling
        // this.
        if (isActive) {
            actionButton.setSolidColor(context.getResources().getColor(R.color.teldabex_color_main));
        } else {
            actionButton.setSolidColor(context.getResources().getColor(R.color.teldabex_common_darkgray));
            actionButton.setOnClickListener(null);
        }
    }

    /**
     * 应用最近订单信息
     */
    private void applyRecentOrderState(OrdersBean order, OrderRvViewHolder holder) {
        // The preference key is the order id, and a stored value equal to that id marks the order.
        // No match leaves the row as the status switch set it, apart from making it clickable.
        String orderId = order.getRealOrderId();
        String recentOrderId = SharedPrefsUtils.getString(context, orderId, "");
        // Sentinel value meaning no override. Only 1 triggers the override below.
        int oldState = 99999;
        if (TextUtils.equals(orderId, recentOrderId)) {
            // The mark is kept while the order's status code for its kind (group or order status)
            // is still 1. Once the status moves on, the key is removed so later binds skip this
            // order.
            if (order.activityType == 1 && order.grouponInfo != null) {
                //拼团
                if (order.grouponInfo.grouponStatusCode == 1) {
                    oldState = 1;
                } else {
                    SharedPrefsUtils.removeValue(context, orderId);
                }
            } else {
                if (order.getStatusCode() == 1) {
                    oldState = 1;
                } else {
                    SharedPrefsUtils.removeValue(context, orderId);
                }
            }
        }
        // Overrides the buttons chosen by the status switch: blank status text, no countdown,
        // repurchase on the left, no right button, and a row body that can't be clicked. It runs
        // last in bindOrderItem, so nothing above undoes it.
        if (oldState == 1) {
            //待付款状态下展示操作按钮
            holder.orderStatusTv.setText("");
            holder.actionRl.setVisibility(View.VISIBLE);
            holder.countTimeTv.setVisibility(View.GONE);

            holder.leftActionTv.setVisibility(View.VISIBLE);
            //设置再次购买文字
            holder.leftActionTv.setText("");
            final OrdersBean ordersBean = order;
            //再次购买点击事件
            holder.leftActionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    repurchaseOrder(ordersBean);
                }
            });
            holder.rightActionTv.setVisibility(View.GONE);
            // Must run after the row's click listener was set, because setting a listener makes
            // the view clickable again.
            holder.orderListItemLl.setClickable(false);
        } else {
            // Restored for every other row, because a recycled holder may have been made
            // non-clickable by an earlier bind.
            holder.orderListItemLl.setClickable(true);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list directly, so its size must match what the caller last notified.
        return orders.size();
    }

    /**
     * The fields are package-private and non-final because the generated binding class writes into
     * them. ButterKnife.bind in the constructor fills them from the row view.
     */
    static class OrderRvViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.order_time_tv)
        TextView orderTimeTv;
        @BindView(R.id.order_status_tv)
        TextView orderStatusTv;
        @BindView(R.id.product_img_fiv1)
        FrescoImageView productImgFiv1;
        @BindView(R.id.product_img_fiv2)
        FrescoImageView productImgFiv2;
        @BindView(R.id.product_img_fiv3)
        FrescoImageView productImgFiv3;
        @BindView(R.id.product_img_fiv4)
        FrescoImageView productImgFiv4;
        @BindView(R.id.type_icon_iv1)
        ImageView typeIconIv1;
        @BindView(R.id.type_icon_iv2)
        ImageView typeIconIv2;
        @BindView(R.id.type_icon_iv3)
        ImageView typeIconIv3;
        @BindView(R.id.type_icon_iv4)
        ImageView typeIconIv4;
        @BindView(R.id.product_more_ll)
        LinearLayout productMoreLl;
        @BindView(R.id.product_one_img_fiv)
        FrescoImageView productOneImgFiv;
        @BindView(R.id.product_name_tv)
        TextView productNameTv;
        @BindView(R.id.product_color_tv)
        TextView productColorTv;
        @BindView(R.id.product_price_tv)
        TextView productPriceTv;
        @BindView(R.id.product_one_prl)
        PercentRelativeLayout productOnePrl;
        @BindView(R.id.product_one_type_icon_iv)
        ImageView productOneTypeIconIv;
        @BindView(R.id.product_num_tv)
        TextView productNumTv;
        @BindView(R.id.pay_amount_tip_tv)
        TextView payAmountTipTv;
        @BindView(R.id.pay_amount_tv)
        TextView payAmountTv;
        @BindView(R.id.shipping_fee_tv)
        TextView shippingFeeTv;
        @BindView(R.id.reward_mecoin_num_tv)
        TextView rewardMecoinNumTv;
        @BindView(R.id.count_time_tv)
        CountdownTextView countTimeTv;
        @BindView(R.id.left_action_tv)
        ShapeTextView leftActionTv;
        @BindView(R.id.right_action_tv)
        ShapeTextView rightActionTv;
        @BindView(R.id.action_rl)
        RelativeLayout actionRl;
        @BindView(R.id.order_list_item_ll)
        LinearLayout orderListItemLl;
        @BindView(R.id.order_list_rp_iv)
        ImageView orderListRpIv;

        OrderRvViewHolder(View itemView) {
            super(itemView);
            // Fills every annotated field from itemView. A missing ID or a wrong view class fails
            // here, when the row is created.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 拉起重新支付窗口
     *
     * @param orderId 订单id
     */
    private void startRestPay(final String orderId) {
        // Casts the context to StateActivity without a check, so any other context makes this
        // throw ClassCastException. The pay manager runs the payment, and this method only reacts
        // to the outcome.
        PayManager.getInstance().payByOrderId((StateActivity) context, orderId, new IPayCallBack() {
            @Override
            public void onSuccess(final String paidOrderId, final PayOrderBean payOrderBean, String message) {
                // Set only by the pre-sale pay button. Reports the product id recorded there, then
                // clears the flag so a later ordinary repay does not report the event again.
                if (restPayPending) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("Product_id",restPayProductId);
                    PageTracker.reportEnter("Order_restpay_success", map);
                    restPayPending = false;
                }
                ToastUtil.show(message);
                // Three lists are told to reload: all orders, awaiting payment and awaiting
                // shipment.
                RxEventBus.getInstance().post(RefreshOrderListEvent.obtainRefreshOrderList(RefreshOrderListEvent.STATUS_ALL));
                RxEventBus.getInstance().post(RefreshOrderListEvent.obtainRefreshOrderList(RefreshOrderListEvent.STATUS_NEED_PAY));
                RxEventBus.getInstance().post(RefreshOrderListEvent.obtainRefreshOrderList(RefreshOrderListEvent.STATUS_NEED_SEND));

                //重新获取订单信息
                PayManager.getInstance().queryOrderInfo(orderId, new OrderInfoCallback() {
                    @Override
                    public void onSuccess(final CustomerOrderBean customerOrder) {
                        // The order is fetched again after payment to build the success dialog.
                        // Its scratch-off action opens the raffle URL from the fetched order, and
                        // other actions do nothing here.
                        PaySuccessDialog dialog = new PaySuccessDialog(context, customerOrder, payOrderBean, new PaySuccessDialog.OnActionListener() {
                            @Override
                            public void onAction(PaySuccessDialog.Action action) {
                                if (action == PaySuccessDialog.Action.SCRATCH_OFF) {
                                    WebManager.goToPage(context, "", customerOrder.getRaffleUrl(), "");
                                }
                            }
                        });
                        dialog.show();
                    }

                    // Both failure callbacks are empty, so if the refetch fails the payment has
                    // still succeeded but no dialog appears.
                    @Override
                    public void onFailure(String errCode, String message) {
                    }

                    @Override
                    public void onNetworkError() {

                    }
                });
            }

            @Override
            public void onFailed(String orderId, PayWay payWay, String message) {
                // A failed payment only shows the pay manager's message. No lists are reloaded.
                ToastUtil.show(message);
            }
        });
    }

    /**
     * 再次购买订单
     */
    private void repurchaseOrder(final OrdersBean ordersBean) {
        //组装商品信息
        if (ordersBean.getIsSingleProductOrder() == 0) {
            // Every item in the list is added, not only the four shown in the row.
            int productNum = ordersBean.getImageUrlsAndLabel().size();

            //加入购物车
            if (context instanceof StateActivity) {
                ((StateActivity) context).showLoadingLayout();
            }
            // All items go out in one batch request. qty is sent as a string, and the option key
            // and value come from each item's option.
            List<BatchAddCartBean> batchAddCartBeans = new ArrayList<>();
            for(int i = 0; i < productNum; i++){
                OrdersBean.ImageUrlsAndLabelBean productInfo = ordersBean.getImageUrlsAndLabel().get(i);
                OrdersBean.OptionsBean options = productInfo.getOption();
                // A bundle item gets a composite id, so the cart receives the whole bundle rather
                // than the main product alone.
                String productId = buildCartProductId(productInfo);
                BatchAddCartBean bean = new BatchAddCartBean();
                bean.qty = productInfo.getQty() + "";
                bean.product_id = productId;
                bean.option_key = options.getOption_id();
                bean.option_value = options.getValue();
                batchAddCartBeans.add(bean);
            }

            CartManager.getInstance().batchAddToCart(batchAddCartBeans, new ResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    handleCartSuccess((CartCountBean) response);
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    // Even on failure, the toast is followed by opening the cart tab and
                    // dismissing the loading layout.
                    ToastUtil.show("");
                    MainTabNavigator.getInstance().openCartTab(context);
                    if (context instanceof StateActivity) {
                        ((StateActivity) context).dismissLoadingLayout();
                    }
                }

                // Not an override. onSuccess calls it after casting the response to CartCountBean,
                // then logs an analytics event, hides the loading layout, shows a toast and opens
                // the cart tab.
                protected void handleCartSuccess(CartCountBean data) {
                    MobclickAgent.onEvent(context, "repurchase_cart");
                    if (context instanceof StateActivity) {
                        ((StateActivity) context).dismissLoadingLayout();
                    }
                    ToastUtil.show("\u52a0\u5165\u8d2d\u7269\u8f66\u6210\u529f");
                    MainTabNavigator.getInstance().openCartTab(context);
                }
            });
        } else if (ordersBean.getIsSingleProductOrder() == 1) {
            OrdersBean.ProductInfo productInfo = ordersBean.getProductInfo();
            OrdersBean.OptionsBean options = productInfo.getOption();
            // Pre-sale single-product orders (activityType 2) are not added back to the cart. The
            // product page opens instead, and no loading layout is shown.
            if(ordersBean.activityType == 2){
                ProductNavigator.getInstance().open(context, productInfo.getProductId());
            } else {
                if (context instanceof StateActivity) {
                    ((StateActivity) context).showLoadingLayout();
                }
                //订单为单品订单
                String productId = buildCartProductId(productInfo);
                // Adds the single product with its quantity, option id and value, and the price
                // from the order.
                CartManager.getInstance().addToCartWithOption(productId, productInfo.getQty(), options.getOption_id(), options.getValue(),
                        productInfo.getPrice(), new ResultCallback() {
                            @Override
                            public void onSuccess(Object response) {
                                handleCartSuccess((CartCountBean) response);
                            }

                            @Override
                            public void onFailed(String errorCode, String errorMsg) {
                                ToastUtil.show("");
                                MainTabNavigator.getInstance().openCartTab(context);
                                if (context instanceof StateActivity) {
                                    ((StateActivity) context).dismissLoadingLayout();
                                }
                            }

                            protected void handleCartSuccess(CartCountBean data) {
                                // This path logs the analytics event with the application
                                // instance, while the multi-item path uses the adapter's context.
                                MobclickAgent.onEvent(TeldaBexApplication.getInstance(), "repurchase_cart");
                                MainTabNavigator.getInstance().openCartTab(context);
                                ToastUtil.show("\u52a0\u5165\u8d2d\u7269\u8f66\u6210\u529f");
                                if (context instanceof StateActivity) {
                                    ((StateActivity) context).dismissLoadingLayout();
                                }
                            }
                        });
            }

        }
    }

    /**
     * Shared between the pre-sale pay tap, which sets them, and the pay success callback, which
     * reads the product id and clears the flag.
     */
    private boolean restPayPending;
    private String restPayProductId;

    /**
     * 构建购物车商品id
     */
    private String buildCartProductId(OrdersBean.ImageUrlsAndLabelBean productInfo) {
        // Builds a bundle product's cart id from the main id followed by each bundle item's id,
        // joined by underscores with none at the end. Main id 10 with bundle items 21 and 22 gives
        // "10_21_22". A null or empty bundle list gives just "10".
        String productId;
        List<BundleItemOption> bundleEnhanceOption = productInfo.bundleOption;
        if (bundleEnhanceOption != null && !bundleEnhanceOption.isEmpty()) {
            //如果有组合商品则进行拼装
            StringBuilder builder = new StringBuilder();
            builder.append(productInfo.getProductId() + "_");
            final int size = bundleEnhanceOption.size();
            for (int i = 0; i < size; i++) {
                BundleItemOption option = bundleEnhanceOption.get(i);
                if (i == (size - 1)) {
                    builder.append(option.productId);
                } else {
                    builder.append(option.productId + "_");
                }
            }
            productId = builder.toString();
        } else {
            productId = productInfo.getProductId();
        }
        return productId;
    }

    /**
     * 构建购物车商品id
     */
    private String buildCartProductId(OrdersBean.ProductInfo productInfo) {
        // Applies the same joining rule as the list-item overload to the single-product info type.
        // Main id 10 with one bundle item 21 gives "10_21".
        String productId;
        List<BundleItemOption> bundleEnhanceOption = productInfo.bundleOption;
        if (bundleEnhanceOption != null && !bundleEnhanceOption.isEmpty()) {
            //如果有组合商品则进行拼装
            StringBuilder builder = new StringBuilder();
            builder.append(productInfo.getProductId() + "_");
            final int size = bundleEnhanceOption.size();
            for (int i = 0; i < size; i++) {
                BundleItemOption option = bundleEnhanceOption.get(i);
                if (i == (size - 1)) {
                    builder.append(option.productId);
                } else {
                    builder.append(option.productId + "_");
                }
            }
            productId = builder.toString();
        } else {
            productId = productInfo.getProductId();
        }
        return productId;
    }

    /**
     * 显示确认收货对话框
     */
    private void confirmReceipt(final String orderId) {

        // Cancel only closes the dialog with its animation, and no request is sent.
        CommonAlertDialog.OnDialogButtonClickListener cancelListener = new CommonAlertDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(CommonAlertDialog dialog) {
                dialog.dismissWithAnimation();
            }
        };
        CommonAlertDialog.OnDialogButtonClickListener confirmListener = new CommonAlertDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(CommonAlertDialog dialog) {
                // The dialog closes before the request starts. The loading layout shows until the
                // status callback dismisses it.
                dialog.dismiss();
                if (context instanceof StateActivity) {
                    ((StateActivity) context).showLoadingLayout();
                }
                if (receiveStatusCallback == null) {
                    receiveStatusCallback = new IGetOrderReceiveStatus() {
                        @Override
                        public void onGetStatus(int responseCode) {
                            if (context instanceof StateActivity) {
                                ((StateActivity) context).dismissLoadingLayout();
                            }

                            // Response code 1 means success. It shows a toast and reloads the
                            // all-orders, awaiting-receipt and awaiting-comment lists. Any other
                            // code only shows a toast.
                            if (responseCode == 1) {
                                ToastUtil.show("\u786e\u8ba4\u6536\u8d27\u6210\u529f,\u53ef\u4ee5\u53bb\u8bc4\u4ef7\u4e86\u54e6!");
                                RxEventBus.getInstance().post(RefreshOrderListEvent.obtainRefreshOrderList(RefreshOrderListEvent.STATUS_ALL));
                                RxEventBus.getInstance().post(RefreshOrderListEvent.obtainRefreshOrderList(RefreshOrderListEvent.STATUS_NEED_RECEIVE));
                                RxEventBus.getInstance().post(RefreshOrderListEvent.obtainRefreshOrderList(RefreshOrderListEvent.STATUS_NEED_COMMENT));

                            } else {
                                ToastUtil.show("");
                            }
                        }
                    };
                }
                MobclickAgent.onEvent(context, "confirm_receipt");
                PageTracker.reportEnter("confirm_receipt", null);
                // Logs an analytics event and a page event, then sends the request with the cached
                // callback.
                OrderManager.getInstance().confirmReceive2(orderId, receiveStatusCallback);
            }
        };

        // The show factory returns a dialog, and show() is then called on it.
        CommonAlertDialog.show(context, "", "", "", "",
                cancelListener, confirmListener).show();
    }

    /**
     * 取消订单
     */
    private void cancelOrder(final String realOrderId) {
        // The callback is created before the dialog is shown and kept in the field for every later
        // cancel.
        if (cancelStatusCallback == null) {
            cancelStatusCallback = new IGetOrderCancelStatus() {
                @Override
                public void onGetStatus(int responseCode) {
                    if (context instanceof StateActivity) {
                        ((StateActivity) context).dismissLoadingLayout();
                    }

                    // Code 1 reloads the all-orders and awaiting-payment lists after a success
                    // toast. Any other code only shows a toast. The loading layout is dismissed in
                    // both cases.
                    if (responseCode == 1) {
                        ToastUtil.show("\u53d6\u6d88\u8ba2\u5355\u6210\u529f!");
                        RxEventBus.getInstance().post(RefreshOrderListEvent.obtainRefreshOrderList(RefreshOrderListEvent.STATUS_ALL));
                        RxEventBus.getInstance().post(RefreshOrderListEvent.obtainRefreshOrderList(RefreshOrderListEvent.STATUS_NEED_PAY));
                    } else {
                        ToastUtil.show("");
                    }
                }
            };
        }

        CommonAlertDialog.OnDialogButtonClickListener cancelListener = new CommonAlertDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(CommonAlertDialog dialog) {
                dialog.dismissWithAnimation();
            }
        };
        CommonAlertDialog.OnDialogButtonClickListener confirmListener = new CommonAlertDialog.OnDialogButtonClickListener() {

            @Override
            public void onClick(CommonAlertDialog dialog) {
                MobclickAgent.onEvent(context, "order_cancel");
                PageTracker.reportEnter("order_cancel", null);
                // The cancel request is sent first. The dialog then closes and the loading layout
                // appears, and the status callback dismisses it.
                OrderManager.getInstance().cancelOrder3(realOrderId, cancelStatusCallback);
                dialog.dismissWithAnimation();
                if (context instanceof StateActivity) {
                    ((StateActivity) context).showLoadingLayout();
                }
            }
        };

        // Cancel only closes the dialog. Confirm runs the request.
        CommonAlertDialog.show(context, "", "", "",
                "", cancelListener, confirmListener).
                show();
    }
}
