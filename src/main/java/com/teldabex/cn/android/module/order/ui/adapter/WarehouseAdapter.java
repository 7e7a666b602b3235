/*
 * Binds each warehouse group of an order being submitted: a header icon chosen by the origin code,
 * a price block with free-shipping coupon and reward toggles, a coupon selector, and a product
 * preview that opens the full product list. The count of free-shipping coupons is adapter-wide, so
 * a coupon used on any row is taken from the pool every row shows. An open or close tap changes
 * that count and the bean, then posts an event on which every bound row relabels itself. A reward
 * toggle event, received by all rows, swaps between the bean's with-reward and without-reward
 * totals and hands back any coupon in use. Each row's event subscriptions are keyed by its views
 * and released when replaced on a rebind or when the view leaves the window.
 */
package com.teldabex.cn.android.module.order.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.common.ViewHolder;
import com.teldabex.cn.android.module.common.ViewHolderAdapter;
import com.teldabex.cn.android.module.coupon.navigation.CouponManager;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.order.event.MailfarelessCouponEvent;
import com.teldabex.cn.android.module.order.event.WareEvent;
import com.teldabex.cn.android.module.order.model.bean.InfoBean;
import com.teldabex.cn.android.module.order.model.bean.UseReward;
import com.teldabex.cn.android.module.order.model.bean.WarehousesBean;
import com.teldabex.cn.android.module.order.ui.activity.GiftProductListOfOrderActivity;
import com.teldabex.cn.android.module.order.ui.activity.ProductListOfOrderActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 订单分仓列表item
 */
public class WarehouseAdapter extends ViewHolderAdapter<WarehousesBean> {

    /**
     * Origin codes arrive as strings on the bean and are matched by a string switch; the gift code
     * also selects the gift product list screen.
     */
    private static final String ORIGIN_KOREA = "1"; //韩国直邮
    private static final String ORIGIN_SPEED = "2"; //快速通关
    private static final String ORIGIN_FTZ = "4";   //自贸区
    private static final String ORIGIN_KOREA_UNIQUE = "8";
    private static final String ORIGIN_GIFT = "5";  //赠品

    private Activity activity;
    /**
     * Coupons still available across all rows; it starts at the constructor's count, drops by one
     * when a row takes a coupon and rises by one when a row gives one back.
     */
    private int mailfarelessCouponCount;
    /**
     * Recomputed from the pool on each bind, not on each tap, so the close handler also checks the
     * count before taking a coupon.
     */
    private boolean canUseCoupon;//是否可以使用优惠券
    /**
     * Set by the reward toggle event and read by updateTotalPrice to choose which total the coupon
     * is subtracted from.
     */
    private boolean isUsingReward = true;//游戏币状态 默认选中游戏币
    private OnChangeListener listener;
    /**
     * At most one live subscription per key view; a row uses two keys, its coupon label for coupon
     * events and its total view for reward events.
     */
    private final Map<View, Subscription> subscriptions = new HashMap<>();

    public WarehouseAdapter(Activity activity,
                            List<WarehousesBean> datas,
                            int layoutId,
                            int couponCount) {
        super(activity, datas, layoutId);
        this.activity = activity;
        this.mailfarelessCouponCount = couponCount;
    }

    @Override
    public void bindView(ViewHolder holder, final WarehousesBean bean) {

        // A null bean returns before any view is touched, including the product preview.
        if (bean == null) return;

        ImageView warehouseImg = (ImageView) holder.findView(R.id.warehouse_iv);
        LinearLayout giftTip = (LinearLayout) holder.findView(R.id.gift_tip_ll);
        LinearLayout priceZone = (LinearLayout) holder.findView(R.id.price_zone_ll);
        String origin = bean.origin;
        // An empty origin skips the whole header and price section; only the product preview below
        // is bound.
        if (!TextUtils.isEmpty(origin)) {
            // Set to the non-gift layout first; only the gift case below hides these again.
            warehouseImg.setVisibility(View.VISIBLE);
            priceZone.setVisibility(View.VISIBLE);
            giftTip.setVisibility(View.GONE);
            switch (origin) {
                case ORIGIN_KOREA:
                    warehouseImg.setImageResource(R.mipmap.korea_cart_icon);
                    break;
                case ORIGIN_SPEED:
                    warehouseImg.setImageResource(R.mipmap.speed_cart_icon);
                    break;
                case ORIGIN_FTZ:
                    warehouseImg.setImageResource(R.mipmap.warehouse_ftz_icon);
                    break;
                case ORIGIN_KOREA_UNIQUE:
                    warehouseImg.setImageResource(R.mipmap.korea_cart_s_unique);
                    break;
                // An origin of "16" has its own icon; any code not listed keeps whatever image the
                // view already holds.
                case "16":
                    warehouseImg.setImageResource(R.mipmap.sp_cart_icon);
                    break;
                // Hides the icon and price block and shows the gift tip instead; the price section
                // below is skipped for gifts.
                case ORIGIN_GIFT: {
                    warehouseImg.setVisibility(View.GONE);
                    priceZone.setVisibility(View.GONE);
                    giftTip.setVisibility(View.VISIBLE);
                }
                break;
                default:
                    //doNothing
            }

            /**
             * 非赠品时,显示价格等
             */
            if (!ORIGIN_GIFT.equals(origin)) {

                TextView allPriceTip = (TextView) holder.findView(R.id.all_price_tip_tv);
                TextView allPrice = (TextView) holder.findView(R.id.all_price_tv);
                TextView promoTip = (TextView) holder.findView(R.id.promo_tip_tv);
                TextView promoPrice = (TextView) holder.findView(R.id.promo_tv);
                TextView couponTip = (TextView) holder.findView(R.id.coupon_tip_tv);
                TextView couponPrice = (TextView) holder.findView(R.id.coupon_tv);
                TextView shippingTip = (TextView) holder.findView(R.id.shipping_tip_tv);
                TextView shippingPrice = (TextView) holder.findView(R.id.shipping_tv);
                final TextView totalPriceTv = (TextView) holder.findView(R.id.total_price_tv);
                final RelativeLayout mecoinZone = (RelativeLayout) holder.findView(R.id.mecoin_rl);
                final TextView mecoinPriceTv = (TextView) holder.findView(R.id.mecoin_tv);
                final TextView mailfareCouponTextView = (TextView) holder.findView(R.id.mailfare_coupon_tv);
                final TextView mailfarelessCouponValueTextView = (TextView) holder.findView(R.id.mailfareless_coupon_value);
                RelativeLayout mailfareCouponLayout = (RelativeLayout) holder.findView(R.id.mailfare_coupon_layout_rl);//免邮券状态
                final RelativeLayout openLayout = (RelativeLayout) holder.findView(R.id.rl_open);//打开icon点击后的样式
                final RelativeLayout closeLayout = (RelativeLayout) holder.findView(R.id.rl_close);//关闭icon点击后的样式

                // The label follows the pool: with 2 coupons left it reads "使用免邮券 (2)", and with
                // none it shows the no-coupon text.
                if (mailfarelessCouponCount == 0) {
                    mailfareCouponTextView.setText("无可用免邮券");
                } else {
                    mailfareCouponTextView.setText("使用免邮券 (" + mailfarelessCouponCount + ")");
                }
                // A group without a shipping fee hides the coupon row entirely; otherwise the fee
                // is shown as the discount, e.g. 12 becomes "- ¥12.00".
                if (bean.shipping_fee == 0) {
                    mailfareCouponLayout.setVisibility(View.GONE);
                } else {
                    mailfarelessCouponValueTextView.setText("- ¥" + new DecimalFormat("#.00").format(bean.shipping_fee));
                    mailfareCouponLayout.setVisibility(View.VISIBLE);
                }

                /* item根据使用免邮券改变后 统一更新免邮券条目显示信息*/
                replaceSubscription(mailfareCouponTextView, RxEventBus.getInstance().observe(MailfarelessCouponEvent.class).subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onMailfarelessCouponEvent((MailfarelessCouponEvent) o);
                    }

                    // Runs on every bound row whenever any row toggles a coupon, so each label
                    // picks up the shared pool count.
                    public void onMailfarelessCouponEvent(MailfarelessCouponEvent event) {
                        if (mailfarelessCouponCount == 0) {
                            mailfareCouponTextView.setText("无可用免邮券");
                        } else {
                            mailfareCouponTextView.setText("使用免邮券 (" + mailfarelessCouponCount + ")");
                        }
                        if (bean.isUsingMailfarelessCoupon) {
                            // A row using its coupon greys the label and shows the fee as its
                            // discount; otherwise the label takes the main text color and the
                            // discount is hidden but keeps its space.
                            mailfareCouponTextView.setTextColor(getContext().getResources().getColor(R.color.teldabex_common_gray2));
                            mailfarelessCouponValueTextView.setVisibility(View.VISIBLE);
                        } else {
                            mailfareCouponTextView.setTextColor(getContext().getResources().getColor(R.color.teldabex_content_textcolor_main));
                            mailfarelessCouponValueTextView.setVisibility(View.INVISIBLE);
                        }
                    }
                }));

                if (mailfarelessCouponCount > 0) {
                    canUseCoupon = true;
                } else {
                    canUseCoupon = false;
                }
                // The open layout is the state shown while this row uses a coupon; the close
                // layout is shown while it does not.
                if (bean.isUsingMailfarelessCoupon) {
                    openLayout.setVisibility(View.VISIBLE);
                    closeLayout.setVisibility(View.GONE);
                    mailfarelessCouponValueTextView.setVisibility(View.VISIBLE);
                } else {
                    openLayout.setVisibility(View.GONE);
                    closeLayout.setVisibility(View.VISIBLE);
                    mailfarelessCouponValueTextView.setVisibility(View.INVISIBLE);
                }
                openLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Tapping the open layout gives the coupon back: the pool grows by one,
                        // the bean is marked unused, other rows are told, and the total is
                        // recomputed without the discount. A row already using a coupon may
                        // release it even when canUseCoupon is false.
                        if (canUseCoupon || bean.isUsingMailfarelessCoupon) {
                            // Only a negative count stops the release; a pool of 0 may still take
                            // back this row's coupon.
                            if (mailfarelessCouponCount < 0) {
                                NBSEventTraceEngine.onClickEventExit();
                                return;
                            } else {
                                openLayout.setVisibility(View.GONE);
                                closeLayout.setVisibility(View.VISIBLE);

                                Map<String, String> data = new HashMap<>();
                                data.put("status", "0");
                                PageTracker.reportEnter("points_choose", data);

                                // Runs before the label update so the label shows the returned
                                // coupon, e.g. 0 becomes 1 and the label reads "使用免邮券 (1)".
                                mailfarelessCouponCount++;

                                bean.isUsingMailfarelessCoupon = false;
                                RxEventBus.getInstance().post(new MailfarelessCouponEvent(bean.isUsingMailfarelessCoupon));
                                // updateTotalPrice reads the bean flag just set, so the total
                                // shown here no longer subtracts the shipping fee.
                                updateTotalPrice(totalPriceTv, bean);
                                if (mailfarelessCouponCount == 0) {
                                    mailfareCouponTextView.setText("无可用免邮券");
                                } else {
                                    mailfareCouponTextView.setText("使用免邮券 (" + mailfarelessCouponCount + ")");
                                }
                            }
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                closeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Takes a coupon from the pool only while one is left. With a pool of 1, a
                        // tap drops it to 0 and marks the bean used; a later tap on another row
                        // finds 0 and returns early.
                        if (canUseCoupon) {
                            if (mailfarelessCouponCount <= 0) {
                                NBSEventTraceEngine.onClickEventExit();
                                return;
                            } else {
                                closeLayout.setVisibility(View.GONE);
                                openLayout.setVisibility(View.VISIBLE);

                                Map<String, String> data = new HashMap<>();
                                data.put("status", "1");
                                PageTracker.reportEnter("points_choose", data);

                                // Runs before the label update, so a pool of 1 drops to 0 and the
                                // label switches to the no-coupon text.
                                mailfarelessCouponCount--;
                                bean.isUsingMailfarelessCoupon = true;
                                RxEventBus.getInstance().post(new MailfarelessCouponEvent(bean.isUsingMailfarelessCoupon));
                                // With the bean now marked used, the total is the chosen total
                                // minus this group's shipping fee.
                                updateTotalPrice(totalPriceTv, bean);
                                if (mailfarelessCouponCount == 0) {
                                    mailfareCouponTextView.setText("无可用免邮券");
                                } else {
                                    mailfareCouponTextView.setText("使用免邮券 (" + mailfarelessCouponCount + ")");
                                }
                            }
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                // The bind shows the with-reward total and amount; the reward event below switches
                // them.
                UseReward mUseReward = bean.useReward;
                if (mUseReward != null) {
                    totalPriceTv.setText("¥ " + mUseReward.total);
                    mecoinZone.setVisibility(View.VISIBLE);
                    mecoinPriceTv.setText("¥ " + mUseReward.reward);
                }

                /*游戏币使用的状态改变(选中/未选中) 统一更新列表状态*/
                replaceSubscription(totalPriceTv, RxEventBus.getInstance().observe(WareEvent.class)
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                onWareEvent((WareEvent) o);
                            }

                            // Every bound row receives the toggle. Each switches to the matching
                            // total and, through updateCouponState, returns any coupon it held, so
                            // the pool regains one per row that was using a coupon. A row whose
                            // matching figures are null keeps its previous display and its coupon.
                            public void onWareEvent(WareEvent event) {
                                // Stored on the adapter before the branch so later coupon taps on
                                // any row compute totals from the newly chosen figures.
                                isUsingReward = event.flag;
                                if (event.flag) {
                                    //选中
                                    UseReward mUseReward = bean.useReward;
                                    if (mUseReward != null) {
                                        totalPriceTv.setText("¥ " + mUseReward.total);
                                        mecoinZone.setVisibility(View.VISIBLE);
                                        mecoinPriceTv.setText("¥ " + mUseReward.reward);
                                        updateCouponState(bean, mailfareCouponTextView, mailfarelessCouponValueTextView, openLayout, closeLayout);
                                    }
                                } else {
                                    //未选中
                                    UseReward mNotUseReward = bean.notUseReward;
                                    if (mNotUseReward != null) {
                                        totalPriceTv.setText("¥ " + mNotUseReward.total);
                                        mecoinZone.setVisibility(View.VISIBLE);
                                        mecoinPriceTv.setText("¥ " + mNotUseReward.reward);
                                        updateCouponState(bean, mailfareCouponTextView, mailfarelessCouponValueTextView, openLayout, closeLayout);
                                    }
                                }
                            }
                        }));

                /*优惠券*/
                RelativeLayout selectCoupon = (RelativeLayout) holder.findView(R.id.select_cuppon_rl);
                TextView availableCount = (TextView) holder.findView(R.id.available_coupon_count_tv);
                TextView currentSelected = (TextView) holder.findView(R.id.coupon_label_tv);

                String selectedTip = bean.selectedCouponTitle;
                currentSelected.setText(selectedTip);

                String couponCount = bean.couponCount;
                // A missing or empty count shows as "(0)".
                couponCount = TextUtils.isEmpty(couponCount) ? "0" : couponCount;
                // The count suffix follows the view's original layout text, kept in its tag.
                CharSequence baseText = (CharSequence) availableCount.getTag();
                // Only the first bind stores the layout's text; later binds reuse it, so the
                // suffix is replaced rather than appended again. For example, base "X" with count
                // "3" gives "X  (3)", and a rebind with "5" gives "X  (5)".
                if (baseText == null) {
                    baseText = availableCount.getText();
                    availableCount.setTag(baseText);
                }
                availableCount.setText(baseText + "  (" + couponCount + ")");

                /*分仓下的 价格/促销 等信息*/
                List<InfoBean> infos = bean.info;
                // Entries fill the rows in order: total, then promotion, coupon and shipping. A
                // list of two fills only the first two rows, and entries past the fourth are
                // ignored; a null entry leaves its row unchanged.
                if (infos != null) {
                    int size = infos.size();
                    if (size >= 1) {
                        InfoBean info1 = infos.get(0);
                        if (info1 != null) {
                            allPriceTip.setText(info1.title);
                            allPrice.setText(info1.mount);
                        }

                        if (size >= 2) {
                            InfoBean info2 = infos.get(1);
                            if (info2 != null) {
                                promoTip.setText(info2.title);
                                promoPrice.setText(info2.mount);
                            }

                            if (size >= 3) {
                                InfoBean info3 = infos.get(2);
                                if (info3 != null) {
                                    couponTip.setText(info3.title);
                                    couponPrice.setText(info3.mount);
                                }

                                if (size >= 4) {
                                    InfoBean info4 = infos.get(3);
                                    if (info4 != null) {
                                        shippingTip.setText(info4.title);
                                        shippingPrice.setText(info4.mount);
                                    }
                                }
                            }
                        }
                    }
                }

                selectCoupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Any exception from opening the selector or from reporting is printed and
                        // swallowed, so the tap does not end the screen.
                        try {
                            String id = bean.origin;
                            CouponManager.getInstance().openCouponSelect(activity, id, 2);
                            //优惠券点击
                            MobclickAgent.onEvent(activity, "coupon_choose");
                            PageTracker.reportEnter("coupon_choose", null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }

        /*商品*/
        final LinearLayout productRoot = (LinearLayout) holder.findView(R.id.product_ll);
        // Cleared first so binding the same row view again does not stack a second preview.
        if (productRoot.getChildCount() > 0) productRoot.removeAllViews();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        List<WarehousesBean.ItemsBean> items = bean.items;

        if (items != null) {
            int size = items.size();
            View childView;
            // Two or more items get the multi-item preview: thumbnails for at most the first three
            // items plus the bean's count. With five items, images 1 to 3 load and the other two
            // are not shown; a single item gets the detailed layout.
            if (items.size() > 1) {
                childView = View.inflate(activity, R.layout.order_submit_more_product_item, null);
                childView.setLayoutParams(params);

                FrescoImageView img1 = ButterKnife.findById(childView, R.id.product_img_fiv1);
                FrescoImageView img2 = ButterKnife.findById(childView, R.id.product_img_fiv2);
                FrescoImageView img3 = ButterKnife.findById(childView, R.id.product_img_fiv3);

                // Caps the loop so the switch only sees indexes 0 to 2, one per thumbnail view.
                int length = size > 3 ? 3 : size;

                for (int index = 0; index < length; index++) {
                    WarehousesBean.ItemsBean itemsBean = bean.items.get(index);
                    switch (index) {
                        case 0:
                            img1.setVisibility(View.VISIBLE);
                            ImageLoader.load(itemsBean.img_mobile, img1);
                            break;
                        case 1:
                            img2.setVisibility(View.VISIBLE);
                            ImageLoader.load(itemsBean.img_mobile, img2);
                            break;
                        case 2:
                            img3.setVisibility(View.VISIBLE);
                            ImageLoader.load(itemsBean.img_mobile, img3);
                            break;
                        default:
                            //doNothing
                    }

                }

                TextView count = ButterKnife.findById(childView, R.id.product_num_tv);
                count.setText("共" + bean.count + "件");
            } else {
                childView = View.inflate(activity, R.layout.order_submit_one_product_item, null);
                childView.setLayoutParams(params);
                FrescoImageView productImg = ButterKnife.findById(childView, R.id.product_img_fiv1);

                TextView name = ButterKnife.findById(childView, R.id.product_name_tv);
                TextView color = ButterKnife.findById(childView, R.id.product_color_tv);
                TextView total = ButterKnife.findById(childView, R.id.product_price_tv);

                TextView num = ButterKnife.findById(childView, R.id.product_num_tv);
                View divider = ButterKnife.findById(childView, R.id.divider_view);
                divider.setVisibility(View.GONE);

                WarehousesBean.ItemsBean itemsBean = bean.items.get(0);

                ImageLoader.load(itemsBean.img_mobile, productImg);
                name.setText(itemsBean.brand + " " + itemsBean.name);
                String option = itemsBean.option;
                if (!TextUtils.isEmpty(option)) {
                    color.setVisibility(View.VISIBLE);
                    color.setText(option);
                } else {
                    color.setVisibility(View.INVISIBLE);
                    color.setText("");
                }
                num.setText("共" + bean.count + "件");
                // Price and quantity share one text view, styled as two colored spans built from
                // HTML, e.g. final price 99 and stock 2 read "¥99 x2".
                total.setText(Html.fromHtml("<font color=" + "#fd3a39" + ">¥" + itemsBean.final_price + "</font>" + "<font color=" + "#666666" + "> x" + itemsBean.stock + "</font>"));
            }
            productRoot.addView(childView);
            // The whole preview, single or multi, opens the product list for this group.
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    openProductList(bean);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * 游戏币使用状态改变 更新免邮券状态
     *
     * @param bean                  item对象
     * @param mailfareCouponText    条目显示的免邮券文字View
     * @param couponValue           条目显示的免邮券金额View
     * @param openImg               条目显示的打开icon
     * @param closeImg              条目显示的关闭icon
     */
    private void updateCouponState(WarehousesBean bean, TextView mailfareCouponText, TextView couponValue, RelativeLayout openImg,
                                   RelativeLayout closeImg) {
        // 在游戏币使用发生变化时 免邮券状态恢复到默认没有使用状态
        boolean usingMailfarelessCoupon = bean.isUsingMailfarelessCoupon;
        // Hands back this row's coupon before redrawing, so with a pool of 0 and this row using
        // one, the pool becomes 1 and the label reads "使用免邮券 (1)".
        if (usingMailfarelessCoupon) {
            bean.isUsingMailfarelessCoupon = false;
            mailfarelessCouponCount++;
        }
        // When any view is null only the bean and the pool change; otherwise the redraw shows the
        // unused state: close layout, main text color, discount hidden.
        if (openImg != null && closeImg != null && mailfareCouponText != null && couponValue != null) {
            openImg.setVisibility(View.GONE);
            closeImg.setVisibility(View.VISIBLE);

            mailfareCouponText.setTextColor(getContext().getResources().getColor(R.color.teldabex_content_textcolor_main));
            mailfareCouponText.setText("使用免邮券" + " (" + mailfarelessCouponCount + ")");
            couponValue.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更新总价，如果使用免邮券,则金额要减去免邮券金额
     *
     * @param totalPriceTv view
     * @param bean         bean
     */
    private void updateTotalPrice(TextView totalPriceTv, WarehousesBean bean) {
        // Picks the with-reward or without-reward total by the adapter-wide flag; if that figure
        // is missing or empty, the text view is left as is.
        String total = null;
        if (isUsingReward) {
            UseReward useReward = bean.useReward;
            if (useReward != null) {
                total = useReward.total;
            }
        } else {
            UseReward notUseReward = bean.notUseReward;
            if (notUseReward != null) {
                total = notUseReward.total;
            }
        }
        if (!TextUtils.isEmpty(total)) {
            try {
                double t = Double.parseDouble(total);
                double shippingFe = bean.shipping_fee;
                boolean usingMailfarelessCoupon = bean.isUsingMailfarelessCoupon;
                // With the coupon in use the shipping fee comes off the total and the result is
                // floored at zero: total "58.00" with fee 10 shows "¥ 48.00", and with fee 70 it
                // shows "¥ 0.00".
                if (usingMailfarelessCoupon) {
                    t = t - shippingFe;
                    if (t <= 0) {
                        totalPriceTv.setText("¥ 0.00");
                    } else {
                        totalPriceTv.setText("¥ " + new DecimalFormat("#.00").format(t));
                    }
                } else {
                    totalPriceTv.setText("¥ " + total);
                }
            } catch (Exception e) {
                // A total that does not parse as a number is shown as received.
                totalPriceTv.setText("¥ " + total);
            }
        }
    }

    private void openProductList(WarehousesBean bean) {
        String origin = null;
        if (bean != null) {
            origin = bean.origin;
        }

        Intent intent;
        // Gift groups open the gift product screen, and every other origin, including a null
        // bean's, opens the regular one; the bean itself travels as the "productItems" extra.
        if (ORIGIN_GIFT.equals(origin)) {
            intent = new Intent(activity, GiftProductListOfOrderActivity.class);
        } else {
            intent = new Intent(activity, ProductListOfOrderActivity.class);
        }
        intent.putExtra("productItems", bean);
        activity.startActivity(intent);
        // The new screen slides in from the right while this one slides out to the left.
        activity.overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
    }

    private void replaceSubscription(View key, Subscription subscription) {
        // A key already in the map means the same view is being bound again: the old subscription
        // ends so the row never reacts twice to one event.
        Subscription old = subscriptions.put(key, subscription);
        if (old != null) {
            old.unsubscribe();
        } else {
            // Checkout rebuilds its rows with a new adapter on every reload, so a row that leaves
            // the window ends its subscription.
            key.addOnAttachStateChangeListener(releaseOnDetach);
        }
    }

    /**
     * Shared by all keys. On detach it drops itself and ends the view's subscription, so a later
     * bind of the same view goes through the first-time path again and re-registers it.
     */
    private final View.OnAttachStateChangeListener releaseOnDetach = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            v.removeOnAttachStateChangeListener(this);
            Subscription subscription = subscriptions.remove(v);
            if (subscription != null) subscription.unsubscribe();
        }
    };

    public void setListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public interface OnChangeListener {
        void onChange();
    }
}
