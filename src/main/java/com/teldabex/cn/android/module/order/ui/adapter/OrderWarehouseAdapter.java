/*
 * Binds each product row of an order's warehouse group: option or bundle text, price, quantity,
 * title, image, and a tap that opens the product page. The constructor fixes the order number,
 * status, source and order type for every row, and setGroupon switches prices to the groupon price
 * where one is set. When status is 0 and the product carries an after-sale button list, its last
 * entry decides the return button and its first entry decides the return progress button. Each of
 * those buttons opens the return screens with the order's details.
 */
package com.teldabex.cn.android.module.order.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.CommonAlertDialog;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.common.ViewHolder;
import com.teldabex.cn.android.module.common.ViewHolderAdapter;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.order.model.bean.OrderWarehouse;
import com.teldabex.cn.android.module.order.model.bean.RmaLButtonListBean;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.teldabex.cn.android.module.refund.navigation.ReturnProductRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class OrderWarehouseAdapter extends ViewHolderAdapter<OrderWarehouse.Product> {

    /**
     * Kept for the dialogs, analytics events and return screens opened from the row's buttons; the
     * product tap uses getContext() instead.
     */
    private Context context;
    //是否是拼团订单
    private boolean grouponMode;
    private String orderNo;
    private int status;
    private String source;
    private int orderType;

    public OrderWarehouseAdapter(Context context, List<OrderWarehouse.Product> list, int itemLayoutResId, String orderNo, int status, String source, int orderType) {
        super(context, list, itemLayoutResId);
        this.context = context;
        this.orderNo = orderNo;
        this.status = status;
        this.source = source;
        this.orderType = orderType;
    }

    /**
     * Only rows bound after this call use the new mode; the field starts false, so normal prices
     * are shown until it is set.
     */
    public void setGroupon(boolean grouponMode) {
        this.grouponMode = grouponMode;
    }

    @Override
    public void bindView(ViewHolder viewHolder, final OrderWarehouse.Product product) {
        // Every view that bindView toggles is reset first, so a reused row bound for another
        // product does not keep its buttons, progress entry, split line state or option text.
        viewHolder.findView(R.id.btn_ll).setVisibility(View.GONE);
        viewHolder.findView(R.id.return_product).setVisibility(View.GONE);
        viewHolder.findView(R.id.progress_show).setVisibility(View.GONE);
        viewHolder.findView(R.id.split_line).setVisibility(View.VISIBLE);
        ((TextView)viewHolder.findView(R.id.option_tv)).setText("");
        //单品
        if (product.getOption() != null && !TextUtils.isEmpty(product.getOption().getTitle())) {
            ((TextView)viewHolder.findView(R.id.option_tv)).setText(product.getOption().getTitle());
        }
        //套装
        else if (product.bundleOption != null && !product.bundleOption.isEmpty()) {
            // Bundle items are joined as the name followed directly by the quantity, separated by
            // "; ", and items with an empty name are skipped. Example: [("Cream", 2), ("", 1),
            // ("Toner", 1)] gives "Cream2; Toner1".
            List<OrderWarehouse.BundleItemOption> o = product.bundleOption;
            int size = o.size();
            StringBuilder option = new StringBuilder();
            for (int i = 0; i < size; i++) {
                OrderWarehouse.BundleItemOption item = o.get(i);
                String name = item.name;
                int qty = item.qty;
                if (!TextUtils.isEmpty(name)) {
                    // The separator is left off only for the item at the last index, whatever the
                    // names of the earlier items.
                    if (i == size - 1) {
                        option.append(name + "" + qty);
                    } else {
                        option.append(name + "" + qty + "; ");
                    }
                }
            }

            ((TextView)viewHolder.findView(R.id.option_tv)).setText(option.toString());
        }

        //判断是否为团购
        if (grouponMode && !TextUtils.isEmpty(product.grouponPrice)) {
            //设置拼团价格
            ((TextView)viewHolder.findView(R.id.price)).setText("" + product.grouponPrice);
        } else {
            //设置商品价格
            ((TextView)viewHolder.findView(R.id.price)).setText("" + product.getPrice());
        }

        ((TextView)viewHolder.findView(R.id.count_tv)).setText("" + product.getQty());
        FrescoImageView imageView = (FrescoImageView) viewHolder.findView(R.id.productImage);
        ((TextView)viewHolder.findView(R.id.productDesc)).setText(product.getBrandName() + " " + product.getName());
        // One listener covers the whole row and opens the product page by the product id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit tracing calls bracket the handler body, so new click logic
                // belongs between them.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ProductNavigator.getInstance().open(getContext(), product.getProductId());
                NBSEventTraceEngine.onClickEventExit();
            }
        };

        viewHolder.findView(R.id.ware_house_product_item).setOnClickListener(onClickListener);

        ImageLoader.load(product.getImgUrl(), imageView);
        // Return and progress buttons are considered only when the adapter's status is 0;
        // otherwise they stay hidden from the reset above.
        if (status == 0) {
            // 如果不为null，那么都显示
            List<RmaLButtonListBean> rmaLButtonListBeans = product.rmaLButtonList;
            if (rmaLButtonListBeans == null || rmaLButtonListBeans.size() == 0) {

            } else {
                // Showing the button bar hides the split line that the reset made visible.
                viewHolder.findView(R.id.btn_ll).setVisibility(View.VISIBLE);
                viewHolder.findView(R.id.split_line).setVisibility(View.GONE);

                // The last list entry supplies the return button's type, return id and timeout
                // flag, and the first entry supplies the progress button's type and return id.
                // With one entry both read the same element; with three, the return button uses
                // index 2 and the progress button uses index 0.
                final int size = rmaLButtonListBeans.size();
                final int buttonType = product.rmaLButtonList.get((size - 1)).buttonType;
                final int buttonType_show = product.rmaLButtonList.get(0).buttonType;
                final int rmaId = product.rmaLButtonList.get(size - 1).rmaId;
                final int rmaId_show = product.rmaLButtonList.get(0).rmaId;
                // Held in final locals so the click listeners below keep the values read in this
                // bind.
                final int timeOut = product.rmaLButtonList.get((size - 1)).timeOut;
                //是可退货
                if (buttonType == 1) {
                    viewHolder.findView(R.id.return_product).setVisibility(View.VISIBLE);
                    viewHolder.findView(R.id.return_product).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            PageTracker.reportEnter("order_return", null);
                            MobclickAgent.onEvent(context, "order_return");
                            // For order type 3 the return tap only shows an alert and never opens
                            // a return screen.
                            if (orderType == 3) {
                                CommonAlertDialog.show(context, "", "", "", "",
                                        new CommonAlertDialog.OnDialogButtonClickListener() {
                                            @Override
                                            public void onClick(CommonAlertDialog dialog) {
                                                dialog.dismissWithAnimation();
                                            }
                                        }, new CommonAlertDialog.OnDialogButtonClickListener() {
                                            @Override
                                            public void onClick(CommonAlertDialog dialog) {
                                            }
                                        }).show();
                            } else {
                                // A timeout of 0 opens the return request screen with this item's
                                // id, the order number, image, name, price, quantity and return
                                // id; 1 shows the return_time_out_tips string in an alert; any
                                // other value does nothing.
                                if (timeOut == 0) {
                                    ReturnProductRouter.getInstance().startReturnProduct(context, product.orderItemId, orderNo, product.getImgUrl(),
                                            product.getName(), product.getPrice(), product.getQty(), rmaId, false, source, "OrderDetail");
                                } else if (timeOut == 1) {
                                    CommonAlertDialog.show(context, "", context.getString(R.string.return_time_out_tips), "", "",
                                            new CommonAlertDialog.OnDialogButtonClickListener() {
                                                @Override
                                                public void onClick(CommonAlertDialog dialog) {
                                                    dialog.dismissWithAnimation();
                                                }
                                            }, null).show();
                                }
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }
                // 如果buttonType_show==2 显示退货进程，否则不显示
                if (buttonType_show == 2) {
                    viewHolder.findView(R.id.progress_show).setVisibility(View.VISIBLE);
                    viewHolder.findView(R.id.progress_show).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            PageTracker.reportEnter("order_return_process_detail", null);
                            MobclickAgent.onEvent(context, "order_return_process_detail");
                            // A first-entry return id of 0 opens the item's list of returns; any
                            // other id opens that return's detail screen.
                            if (rmaId_show == 0) {
                                ReturnProductRouter.getInstance().startReturnProductList(context, product.orderItemId);
                            } else {
                                ReturnProductRouter.getInstance().startReturnProductDetail(context, product.orderItemId, rmaId_show,
                                        orderNo, product.getImgUrl(), product.getName(), product.getPrice(), product.getQty(),
                                        source, "OrderDetail");
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }
            }
        }

    }
}
