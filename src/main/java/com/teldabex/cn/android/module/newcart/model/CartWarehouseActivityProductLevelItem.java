/*
 * Describes one product row under a cart activity in a FlexibleAdapter list and fills its views
 * from a CartProductBean. createViewHolder inflates the row, whose root must be a
 * ProductSlideListItem. bindViewHolder writes the title, option, price, quantity, check mark,
 * divider and gift-selection row, and switches controls on isEditState. Cart changes (quantity,
 * selection, deletion and gift choice) go to the CartStateView held in operation. Quantity and
 * selection changes wait 500 ms, so only the last of a quick series is sent, while the check mark
 * flips on the bean at once so the row shows the tap before that call.
 */
package com.teldabex.cn.android.module.newcart.model;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.cart.presenter.CartStateView;
import com.teldabex.cn.android.module.cart.ui.view.ProductSlideListItem;
import com.teldabex.cn.android.module.config.AppConfig;
import com.teldabex.cn.android.module.newcart.model.bean.CartProductBean;
import com.teldabex.cn.android.module.newcart.ui.dialog.CartWarehouseSelectFavourableDialog;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.teldabex.cn.android.module.product.ui.view.ProductCounterView;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.utils.DrawableUtils;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 购物车活动下的商品
 */
public class CartWarehouseActivityProductLevelItem extends AbstractModelItem<CartWarehouseActivityProductLevelItem.ActivityProductViewHolder> {


    /**
     * Data shown by this row. bindViewHolder fills the views only when it is non-null, and the
     * listeners read it when they fire, so replacing it through setCartProductBean changes what
     * later taps send.
     */
    private CartProductBean cartProductBean;
    /**
     * When true, the row shows the quantity counter and the delete icon instead of the title, and
     * tapping the row body no longer opens the product page.
     */
    private boolean isEditState = false;
    /**
     * Index, among the bean's possible preferences, of the one currently chosen. It is recomputed
     * on each bind and handed to the gift dialog as the preselected entry, and it stays 0 when no
     * pid matches.
     */
    private int selectedIndex;

    /**
     * Receiver of every cart change made from this row. The listeners call it without a null
     * check, so it must be set before the user interacts.
     */
    private CartStateView operation;

    public CartStateView getOperation() {
        return operation;
    }

    public void setOperation(CartStateView operation) {
        this.operation = operation;
    }

    public CartWarehouseActivityProductLevelItem(String id, boolean isEditState, CartProductBean cartProductBean,CartStateView operation) {
        super(id);
        this.isEditState = isEditState;
        this.operation = operation;
        this.cartProductBean = cartProductBean;
    }

    public boolean isEditState() {
        return isEditState;
    }

    public void setEditState(boolean editState) {
        isEditState = editState;
    }

    public CartProductBean getCartProductBean() {
        return cartProductBean;
    }

    public void setCartProductBean(CartProductBean cartProductBean) {
        this.cartProductBean = cartProductBean;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.cart_warehoues_product_slide_item;
    }


    @Override
    public ActivityProductViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        // The row is inflated with attachToRoot false so the adapter attaches it itself; the
        // holder constructor then casts the root to ProductSlideListItem.
        return new ActivityProductViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter adapter, final ActivityProductViewHolder holder, final int position, List payloads) {

        // With a null bean, the views keep whatever the previous binding of this recycled holder
        // left in them.
        if (null != cartProductBean) {
            ImageLoader.displayImage(cartProductBean.getImg(), holder.productIv);


            // Own-brand products (isPb equal to "1") get a prefixed, styled title; any other
            // value, including null, gets the plain brand and name.
            if (TextUtils.equals(cartProductBean.getIsPb(), "1")) {
                SpannableStringBuilder wpSsb = new SpannableStringBuilder(
                        "[自有品牌]" + " " + cartProductBean.getBrand() + " " +
                                cartProductBean.getName());
                ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor("#FF5073"));

                // The span from 0 to 6 covers exactly the six characters of the bracketed prefix,
                // so only that tag is drawn at 11sp in the accent colour. SPAN_EXCLUSIVE_INCLUSIVE
                // also extends the span to text inserted at its end.
                wpSsb.setSpan(new TextAppearanceSpan(null, 0, DisplayUtils.sp2px(11), colorStateList, null), 0, 6, SpannableStringBuilder
                        .SPAN_EXCLUSIVE_INCLUSIVE);//颜色
                holder.productDescTv.setText(wpSsb);
            } else {
                //商品标题
                holder.productDescTv.setText(cartProductBean.getBrand() + " " + cartProductBean.getName());
            }

            //商品属性
            holder.optionTv.setText(cartProductBean.getOption());
            //商品价格
            holder.priceTv.setText("¥" + cartProductBean.getPrice());
            holder.countTv.setText("x" + cartProductBean.getQty());

            // The price-drop marker shows only for the flag "1"; otherwise it is hidden, so a
            // recycled row does not keep it.
            if ("1".equals(cartProductBean.getPriceDownFlag())) {
                holder.priceReminderIv.setVisibility(View.VISIBLE);
            } else {
                holder.priceReminderIv.setVisibility(View.GONE);
            }

            if (isEditState) {
                //商品数量
                holder.cartNumEditView.setVisibility(View.VISIBLE);
                holder.productDescTv.setVisibility(View.GONE);
                holder.deleteIv.setVisibility(View.VISIBLE);

                // The delete icon and swiping follow AppConfig.cartDeleteSwitch, overriding the
                // VISIBLE set just above. A value of 0 hides the icon and disables swiping; any
                // other value enables both.
                if (AppConfig.cartDeleteSwitch==0){
                    holder.deleteIv.setVisibility(View.GONE);
                    holder.productSlideListItem.setSwipeEnabled(false);
                }else {
                    holder.deleteIv.setVisibility(View.VISIBLE);
                    holder.productSlideListItem.setSwipeEnabled(true);
                }

                // getQty() must hold a decimal integer, or parseInt throws NumberFormatException.
                holder.cartNumEditView.setGoodCount(Integer.parseInt(cartProductBean.getQty()));
                holder.cartNumEditView.setDuration(1000);
                // A new listener with its own debounce deadline is created on each bind, so the
                // callbacks capture the bean bound now.
                holder.cartNumEditView.setOnGoodSizeListener(new ProductCounterView.SizeChangeListener() {
                    private long time;

                    @Override
                    public boolean onSizeChange(final int count, final int type) {

                        // Each change pushes the deadline to now plus 500 ms and starts a 500 ms
                        // timer, and a timer commits only if no later change moved the deadline
                        // past its firing time. For example, changes at t=0 and t=300 set
                        // deadlines of 500 and 800. The first timer fires near 500, sees 500 < 800
                        // and does nothing; the second fires near 800 and sends the final count.
                        time = System.currentTimeMillis() + 500L;
                        MobclickAgent.onEvent(TeldaBexApplication.getInstance(), "");

                        // A type of 1 is counted as an increase; any other type is counted as a
                        // decrease.
                        if (1 == type) {
                            MobclickAgent.onEvent(TeldaBexApplication.getInstance(), "add_cart_product");
                        } else {
                            MobclickAgent.onEvent(TeldaBexApplication.getInstance(), "reduce_cart_product");
                        }

                        // 只提交最后一次数量变化
                        Observable.timer(500, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Long>() {
                                    @Override
                                    public void call(Long aLong) {
                                        // Because of observeOn, this check runs on the main
                                        // thread, the same thread that set time in the listener.
                                        if (System.currentTimeMillis() >= time) {
                                            operation.setItemQty(cartProductBean.getItemId(), count);
                                        }
                                    }
                                });


                        return false;
                    }
                });

                holder.deleteIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Tapping the delete icon passes this item's id and false to
                        // setItemChecked, the same call that swipe deletion makes.
                        operation.setItemChecked(cartProductBean.getItemId(), false);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                // Outside edit state, the title comes back and the counter and delete icon are
                // hidden. Swiping is left as the constructor or an earlier edit-state bind set it.
                holder.deleteIv.setVisibility(View.GONE);
                holder.cartNumEditView.setVisibility(View.GONE);
                holder.productDescTv.setVisibility(View.VISIBLE);
            }


            /**
             * 商品侧滑删除
             */
            holder.productSlideListItem.setSlideListener(new ProductSlideListItem.DeleteListener() {
                @Override
                public void onClickDelete() {
                    operation.setItemChecked(cartProductBean.getItemId(), false);

                }
            });

            /**
             * 商品选中
             */
            setCheckStateImg(cartProductBean.isSelected(), holder.productCheckIv);

            // The listener's time field is its debounce deadline. All taps on this holder share it
            // until the next bind installs a new listener.
            holder.productCheckIv.setOnClickListener(new View.OnClickListener() {
                public long time;

                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);

                    time = System.currentTimeMillis() + 500L;
                    // The bean and the icon flip immediately, so rapid taps toggle the row
                    // locally, and only the state left by the last tap is sent to setItemMarked.
                    // For example, taps at t=0 and t=200 return the row to its starting state; the
                    // t=0 timer sees 500 < 700 and skips, and only the timer from t=200 sends that
                    // state.
                    cartProductBean.setIsSelected(cartProductBean.isSelected() ? "0" : "1");
                    setCheckStateImg(cartProductBean.isSelected(), holder.productCheckIv);

                    Observable.timer(500, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {

                                    if (System.currentTimeMillis() >= time) {
                                        // The selection is read from the bean when the timer
                                        // fires, not captured at the moment of the tap.
                                        operation.setItemMarked(cartProductBean.getItemId(), cartProductBean.isSelected());

                                    }
                                }
                            });
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            holder.cartProductContentLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // In edit state, a tap on the row body does nothing apart from the trace
                    // calls.
                    if (!isEditState) {
                        ProductNavigator.getInstance().open
                                (holder.mContext, cartProductBean.getProductId());
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });


            //最后一个子条目（子条目分割线）

            IFlexible nextItem = adapter.getItem(position + 1);

            // The divider under this row depends on the next adapter item. When getItem returns
            // null, the divider's visibility and layout are left unchanged.
            if (nextItem != null) {
                // When another activity product follows, the divider is shown; when any other kind
                // of item follows, it is hidden.
                if ((nextItem instanceof CartWarehouseActivityProductLevelItem)) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(0.5f));

                    // When this product has a current preference and the next one has none, the
                    // boundary is a full-width 4dp band in the content background colour.
                    // Otherwise a 0.5dp line indented 50dp separates the products. The next item's
                    // bean must be non-null here.
                    if (nextItem instanceof CartWarehouseActivityProductLevelItem && ((CartWarehouseActivityProductLevelItem) nextItem).getCartProductBean().getCurrentPreference() == null && cartProductBean.getCurrentPreference() != null) {
                        lp.setMargins(0, 0, 0, 0);
                        lp.height = DisplayUtils.dp2px(4f);
                        DrawableUtils.setBackgroundCompat(holder.dividerLineView, R.color.teldabex_content_bgcolor_main);
                    } else {
                        lp.setMargins(DisplayUtils.dp2px(50f), 0, 0, 0);
                    }
                    holder.dividerLineView.setLayoutParams(lp);
                    holder.dividerLineView.setVisibility(View.VISIBLE);
                } else {
                    holder.dividerLineView.setVisibility(View.GONE);
                }
            }


            // Gift rows are rebuilt on each bind; without this clearing, a recycled holder would
            // keep rows added for earlier items.
            holder.buyGiftLl.removeAllViews();

            //赠送
            if (null != cartProductBean.getPossiblepreferences() && cartProductBean.getPossiblepreferences().size() > 1) {
                //购买赠送的商品
                LinearLayout buyGiftItemLayout = (LinearLayout) LayoutInflater.from(holder.mContext).inflate(R
                        .layout.cart_warehouse_product_buygift_item, null);
                // The gift row is added only when the bean offers more than one possible
                // preference, and it is 30dp high with a 5dp bottom margin.
                LinearLayout.LayoutParams buygiftParams = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(30f));
                buygiftParams.setMargins(0, 0, 0, DisplayUtils.dp2px(5f));

                buyGiftItemLayout.setLayoutParams(buygiftParams);

                holder.buyGiftLl.addView(buyGiftItemLayout);


                TextView giftDescTv = (TextView) buyGiftItemLayout.findViewById(R.id
                        .gift_desc_tv);

                TextView giftnumTv = (TextView) buyGiftItemLayout.findViewById(R.id.giftnum_edit_tv);

                // getCurrentPreference() is used without a check, so it must be non-null whenever
                // more than one possible preference exists.
                giftDescTv.setText("" + cartProductBean.getCurrentPreference().getPname());

                if (cartProductBean.getPossiblepreferences().size() > 1) {

                    // selectedIndex becomes the first index whose pid equals the current
                    // preference's pid, and stays 0 when none match. For example, pids A, B and C
                    // with current preference B give 1.
                    selectedIndex = 0;

                    for (int i = 0, size = cartProductBean.getPossiblepreferences().size(); i < size; i++) {
                        CartProductBean.PossiblePreferenceBean possiblePreferenceBean = cartProductBean.getPossiblepreferences().get(i);
                        if (cartProductBean.getCurrentPreference().getPid().equals(possiblePreferenceBean.getPid())) {
                            selectedIndex = i;
                            break;
                        }
                    }

                    giftnumTv.setVisibility(View.VISIBLE);

                    // The dialog is built on each tap from the preference list and selectedIndex
                    // as they are at that moment. The chosen preference's pid goes to
                    // setItemOption, and the row itself is not changed here.
                    buyGiftItemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);

                            // 选购赠品

                            CartWarehouseSelectFavourableDialog cartWarehouseSelectFavourableDialog = new
                                    CartWarehouseSelectFavourableDialog(holder.mContext,
                                    cartProductBean.getPossiblepreferences(), selectedIndex);

                            cartWarehouseSelectFavourableDialog.setSelectPreferenceCallback(new CartWarehouseSelectFavourableDialog
                                    .SelectPreferenceCallback() {
                                @Override
                                public void onItemSelected(CartProductBean.PossiblePreferenceBean possiblePreferenceBean) {
                                    operation.setItemOption(cartProductBean.getItemId(), possiblePreferenceBean.getPid());


                                }
                            });
                            cartWarehouseSelectFavourableDialog.show();
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                } else {
                    giftnumTv.setVisibility(View.GONE);
                    buyGiftItemLayout.setOnClickListener(null);
                }
            }
        }
    }


    /**
     * Chooses the selected or unselected check icon. The Boolean argument is unboxed, so a null
     * value would throw a NullPointerException.
     */
    private void setCheckStateImg(Boolean isSelected, ImageView imageView) {
        if (isSelected) {
            imageView.setImageResource(R.mipmap.cart_check_sel);
        } else {
            imageView.setImageResource(R.mipmap.cart_check);
        }
    }


    //Your ViewHolder class
    static class ActivityProductViewHolder extends FlexibleViewHolder {

        @BindView(R.id.slide_delete_tv)
        TextView slideDeleteTv;
        @BindView(R.id.product_check_iv)
        ImageView productCheckIv;
        @BindView(R.id.product_iv)
        FrescoImageView productIv;
        @BindView(R.id.give_icon_iv)
        ImageView giveIconIv;
        @BindView(R.id.product_desc_tv)
        TextView productDescTv;
        @BindView(R.id.option_tv)
        TextView optionTv;
        @BindView(R.id.product_count_tv)
        TextView countTv;
        @BindView(R.id.stock_status_tv)
        TextView stockStatusTv;
        @BindView(R.id.price_tv)
        TextView priceTv;
        @BindView(R.id.delete_iv)
        ImageView deleteIv;
        @BindView(R.id.cart_numEdit_view)
        ProductCounterView cartNumEditView;
        @BindView(R.id.buy_gift_ll)
        LinearLayout buyGiftLl;


        /**
         * Context of the row view, used to open the product page, inflate gift rows and build the
         * gift dialog.
         */
        Context mContext;

        /**
         * Root view of the row, cast to ProductSlideListItem. It is not bound through ButterKnife,
         * so the binding class never clears it.
         */
        ProductSlideListItem productSlideListItem;
        @BindView(R.id.cart_product_content_ll)
        LinearLayout cartProductContentLl;
        @BindView(R.id.divider_line_view)
        View dividerLineView;
        @BindView(R.id.price_reminder_iv)
        View priceReminderIv;

        /**
         * The row layout's root must be a ProductSlideListItem, or the cast throws
         * ClassCastException. initViews() runs before ButterKnife.bind. Swiping is first set here
         * from AppConfig.cartDeleteSwitch and checked again on every edit-state bind.
         */
        public ActivityProductViewHolder(View view, FlexibleAdapter
                adapter) {
            super(view, adapter, false);
            mContext = view.getContext();

            productSlideListItem = (ProductSlideListItem) view;
            productSlideListItem.initViews();

            if (AppConfig.cartDeleteSwitch==0){
                productSlideListItem.setSwipeEnabled(false);
            }else {
                productSlideListItem.setSwipeEnabled(true);
            }
            ButterKnife.bind(this, view);
        }
    }
}
