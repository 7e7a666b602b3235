/*
 * Renders the cart's product rows and turns user actions on them into calls on a CartStateView.
 * The base ViewHolderAdapter calls bindView per item, which wraps the row in a new ProductHolder
 * and passes it to bindProduct. bindProduct switches the row between a read-only display and an
 * edit layout with a quantity counter and a remove button. It then applies overrides for scene
 * "5", for sold-out items (inventory "0"), for the tax line in scene "4" and for gift rules.
 * Quantity changes and check toggles are debounced by 500 ms before they reach the listener, and
 * both the swipe delete and the remove button send setItemChecked with false. The layout follows
 * editMode only when rows are bound again, but the product-open tap reads editMode at the moment
 * of the tap.
 */
package com.teldabex.cn.android.module.cart.ui.adapter;

import android.content.Context;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.cart.model.response.CartItem;
import com.teldabex.cn.android.module.cart.presenter.CartStateView;
import com.teldabex.cn.android.module.cart.ui.view.ProductSlideListItem;
import com.teldabex.cn.android.module.common.ViewHolderAdapter;
import com.teldabex.cn.android.module.common.ViewHolder;
import com.teldabex.cn.android.module.config.AppConfig;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.teldabex.cn.android.module.product.ui.view.ProductCounterView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 购物车商品adapter
 */

public class CartItemProductAdapter extends ViewHolderAdapter<CartItem> {

    /**
     * Passes the call to the superclass so the rows are redrawn.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Same list as the one given to the superclass; removeItem and getCount work on it directly.
     */
    List<CartItem> items3;
    LayoutInflater inflater3;
    /**
     * Target of quantity, selection and delete actions; it is null until setListener is called,
     * and every handler below dereferences it.
     */
    CartStateView listener;


    public CartStateView getListener() {
        return listener;
    }

    public void setListener(CartStateView listener) {
        this.listener = listener;
    }

    public CartItemProductAdapter(Context context, List<CartItem> items) {
        super(context, items, R.layout.cart_product_slide_item);
        this.items3 = items;
        inflater3 = LayoutInflater.from(context);
    }

    /**
     * 是否编辑模式
     */
    boolean editMode = false;


    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Compared with "4" and "5" in bindProduct; it is null after the two-argument constructor, so
     * neither scene branch runs then.
     */
    String scene;

    /**
     * Delegates first, so the list and inflater are set before scene and edit mode.
     */
    public CartItemProductAdapter(Context context, List<CartItem> items, String scene, boolean editMode) {
        this(context, items);
        this.scene = scene;
        this.editMode = editMode;
    }

    /**
     * 删除对象
     */
    public void removeItem(CartItem item) {
        // The item must be in the list: otherwise indexOf returns -1 and remove(-1) throws
        // IndexOutOfBoundsException. Matching uses CartItem's equals, and the first equal item is
        // removed.
        int index = items3.indexOf(item);
        items3.remove(index);
    }

    /**
     * Size is read from items3 on each call, so the count reflects removeItem once the adapter is
     * notified.
     */
    @Override
    public int getCount() {
        return items3.size();
    }

    @Override
    public void bindView(final ViewHolder holder, final CartItem item) {
        // A new holder is built on every bind, which rereads the swipe switch and rebinds the
        // child views.
        bindProduct(new ProductHolder(holder.getItemView()), item);
    }

    public ProductHolder createViewHolder(ViewGroup parent, final int viewType) {
        // Inflated with no parent, so the root's layout params are not applied from a parent.
        return new ProductHolder(inflater3.inflate(R.layout.cart_product_slide_item, null));
    }

    public void bindProduct(final ProductHolder holder, final CartItem item) {
        SimpleDraweeView productImage = holder.productImage;
        TextView productDesc = holder.productDesc;
        productDesc.setText(item.getBrand() + " " + item.getName());
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // editMode is read when the tap happens, not when the row was bound, so the
                // product page opens only if edit mode is off at that moment.
                if (!editMode)
                    ProductNavigator.getInstance().open(getContext(), item.getProduct_id());
                NBSEventTraceEngine.onClickEventExit();
            }
        };
        holder.slideItem.getProductListItemView().setOnClickListener(onClickListener);
        ImageLoader.loadImage(item.getImg_mobile(), productImage);
        ImageView remove = holder.remove;
        ProductCounterView cartNumEdit = holder.cartNumEdit;
        if (editMode) {
            cartNumEdit.setVisibility(View.VISIBLE);
            productDesc.setVisibility(View.GONE);
            // The remove button appears in edit mode only when AppConfig.cartDeleteSwitch is not 0.
            if (AppConfig.cartDeleteSwitch == 0) {
                remove.setVisibility(View.GONE);

            } else {
                remove.setVisibility(View.VISIBLE);
            }
            holder.countTv.setText("");
            // Stock must parse as an int, e.g. "3" sets the counter to 3; an empty or non-numeric
            // stock throws NumberFormatException.
            cartNumEdit.setGoodCount(Integer.parseInt(item.getStock()));
            cartNumEdit.setDuration(1000);
            // deadline belongs to this listener instance, so the debounce covers changes made on
            // this row since it was last bound.
            cartNumEdit.setOnGoodSizeListener(new ProductCounterView.SizeChangeListener() {
                public long deadline;

                @Override
                public boolean onSizeChange(final int quantity, int action) {

                    // Each change moves deadline to now + 500 and starts a 500 ms timer; only a
                    // timer that fires at or after the latest deadline submits. Changes at t=0 and
                    // t=300 give deadline 800: the first timer fires at 500 and is skipped, and
                    // the second fires at 800 and sends the quantity set at t=300.
                    deadline = System.currentTimeMillis() + 500;
                    MobclickAgent.onEvent(TeldaBexApplication.getInstance(), "");
                    // An action of 1 is logged as an increase; any other action value is logged as
                    // a decrease.
                    if (1 == action) {
                        MobclickAgent.onEvent(TeldaBexApplication.getInstance(), "add_cart_product");

                    } else {
                        MobclickAgent.onEvent(TeldaBexApplication.getInstance(), "reduce_cart_product");
                    }
                    // 500ms 内没有新的改动才提交数量
                    Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    if (System.currentTimeMillis() >= deadline) {
                                        // quantity is the value captured with this change, so the
                                        // count submitted is the last one the user set.
                                        listener.setItemQty(item.getItemId(), quantity);
                                    }
                                }
                            });
                    return false;
                }
            });
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Remove sends the item id with false, the same call that the swipe delete
                    // makes below.
                    listener.setItemChecked(item.getItemId(), false);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            // Outside edit mode the remove button and the counter are hidden and the count is
            // shown as text, e.g. stock "2" shows "x2".
            remove.setVisibility(View.GONE);
            cartNumEdit.setVisibility(View.GONE);
            productDesc.setVisibility(View.VISIBLE);
            holder.countTv.setText("x" + item.getStock());
        }


        holder.slideItem.setSlideListener(new ProductSlideListItem.DeleteListener() {
            @Override
            public void onClickDelete() {
                listener.setItemChecked(item.getItemId(), false);
            }
        });

        holder.price.setText("￥" + item.getFinal_price());
        holder.optionTv.setText(item.getOption());
        // The icon follows the stored selection; a sold-out item is forced to the unchecked icon
        // further down.
        setCheckIcon(item.isSelected(), holder.productCheckIv);
        holder.productCheckIv.setOnClickListener(new View.OnClickListener() {
            public long deadline;

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Sold-out items ignore the tap; the early return still calls onClickEventExit, so
                // trace enter and exit stay paired. getInventory must not be null here.
                if (item.getInventory().equals("0")) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                deadline = System.currentTimeMillis() + 500;
                // Selection flips locally at once so the icon updates immediately; only the
                // debounced call informs the listener. Two taps within 500 ms return the item to
                // its starting state, and only the second tap's timer sends that state.
                item.setIs_selected(item.isSelected() ? "0" : "1");
                setCheckIcon(item.isSelected(), holder.productCheckIv);
                // 500ms 内没有新的点击才提交选中状态
                Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                if (System.currentTimeMillis() >= deadline) {
                                    // isSelected is read when the timer fires, so it is the state
                                    // after the last tap.
                                    listener.setItemMarked(item.getItemId(), item.isSelected());
                                }
                            }
                        });
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Scene "5" rows show the gift icon and a plain count, with no counter, swipe or check
        // box. This runs after the edit-mode branch, so it overrides it, and the last item in
        // items3 also hides its bottom line.
        if ("5".equals(scene)) {
            holder.giveIconIv.setVisibility(View.VISIBLE);
            cartNumEdit.setVisibility(View.GONE);
            holder.slideItem.setSwipeEnabled(false);
            holder.productCheckIv.setVisibility(View.GONE);
            holder.countTv.setText("x" + item.getStock());
            if (items3.indexOf(item) == items3.size() - 1) {
                holder.bottomLine.setVisibility(View.GONE);
            }
        }

        // Runs after the scene branch, so a sold-out row ends with empty count text and the
        // sold-out label, even in scene "5".
        if (item.getInventory().equals("0")) {
            setCheckIcon(false, holder.productCheckIv);
            cartNumEdit.setVisibility(View.GONE);
            holder.countTv.setText("");
            holder.stockStatus.setVisibility(View.VISIBLE);
            holder.stockStatus.setText("已抢光");
        }


        // The tax line needs scene "4" and a tax fee that is neither empty nor "0"; tapping it
        // toggles the rate panel below it.
        if (!TextUtils.isEmpty(item.getTax_fee()) && !"0".equals(item.getTax_fee()) && "4".equals(scene)) {
            holder.productTaxLl.setVisibility(View.VISIBLE);
            holder.productTaxTv.setText(String.format(this.getContext().getResources().getString(R.string.cart_product_tax), item.getTax_fee()));
            holder.productTaxLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // Open or closed is decided from the panel's current visibility, so each tap
                    // flips it and switches the arrow image to match.
                    if (holder.taxRateLl.getVisibility() == View.GONE) {
                        holder.taxRateLl.setVisibility(View.VISIBLE);
                        MobclickAgent.onEvent(getContext(), "cart_ftz_tax");
                        // With an empty rate the panel opens showing whatever text it already had.
                        if (!TextUtils.isEmpty(item.getTax_rate())) {
                            // The rate is a fraction turned into a percentage and rounded half-up
                            // to two decimals: "0.1" gives 10.0 and the text "10.0%". A
                            // non-numeric rate throws NumberFormatException.
                            float v = Float.parseFloat(item.getTax_rate()) * 100;
                            float newValue = new BigDecimal(v).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                            holder.taxRateTv.setText(String.format(getContext().getResources().getString(R.string.cart_tax_rate_tips), newValue + "%"));
                        }
                        holder.taxRateSwitchIv.setBackgroundResource(R.mipmap.tax_rate_open);
                    } else {
                        holder.taxRateLl.setVisibility(View.GONE);
                        holder.taxRateSwitchIv.setBackgroundResource(R.mipmap.tax_rate_close);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

        }


        // The gift panel is shown, with the rule as its text, only when the rule text is
        // non-empty.
        if (!TextUtils.isEmpty(item.getBuyGiftRule())) {
            holder.giveInfoLl.setVisibility(View.VISIBLE);
            holder.giveInfoTv.setText(item.getBuyGiftRule());
        }
    }

    /**
     * Picks the selected or the plain check image; isSelect is unboxed, so it must not be null.
     */
    private void setCheckIcon(Boolean isSelect, ImageView target) {
        if (isSelect) {
            target.setImageResource(R.mipmap.cart_check_sel);
        } else {
            target.setImageResource(R.mipmap.cart_check);
        }
    }

    /**
     * Wraps one cart row; the root view must be a ProductSlideListItem, because the constructor
     * casts to it.
     */
    class ProductHolder {
        ProductSlideListItem slideItem;

        @BindView(R.id.product_check_iv)
        ImageView productCheckIv;
        @BindView(R.id.productImage)
        SimpleDraweeView productImage;
        @BindView(R.id.give_icon_iv)
        ImageView giveIconIv;
        @BindView(R.id.give_info_tv)
        TextView giveInfoTv;
        @BindView(R.id.give_info_ll)
        LinearLayout giveInfoLl;
        @BindView(R.id.stockStatus)
        TextView stockStatus;
        @BindView(R.id.rl_product_image)
        RelativeLayout rlProductImage;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.product_tax_ll)
        LinearLayout productTaxLl;
        @BindView(R.id.tax_rate_switch_iv)
        ImageView taxRateSwitchIv;
        @BindView(R.id.product_tax_tv)
        TextView productTaxTv;
        @BindView(R.id.sub_tv)
        ImageView subTv;
        @BindView(R.id.count_tv)
        TextView countTv;
        @BindView(R.id.plus_tv)
        ImageView plusTv;
        @BindView(R.id.option_tv)
        TextView optionTv;
        @BindView(R.id.remove)
        ImageView remove;
        @BindView(R.id.productDesc)
        TextView productDesc;
        @BindView(R.id.tax_rate_tv)
        TextView taxRateTv;
        @BindView(R.id.tax_rate_ll)
        LinearLayout taxRateLl;
        @BindView(R.id.cartNumEdit)
        ProductCounterView cartNumEdit;

        @BindView(R.id.bottom_line)
        View bottomLine;

        public ProductHolder(View view) {
            slideItem = (ProductSlideListItem) view;
            slideItem.initViews();
            // Swipe-to-delete is enabled only when AppConfig.cartDeleteSwitch is not 0. In scene "5",
            // bindProduct turns it off again.
            if (AppConfig.cartDeleteSwitch == 0) {
                slideItem.setSwipeEnabled(false);
            } else {
                slideItem.setSwipeEnabled(true);
            }

            // Bound after initViews and the swipe setup; the annotated fields stay null until this
            // call.
            ButterKnife.bind(this, view);

        }
    }

}
