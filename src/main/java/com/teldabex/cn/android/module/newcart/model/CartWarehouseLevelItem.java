/*
 * Builds a section header in the cart list that groups product items beneath it as expandable
 * sub-items and draws the section's selection check box, an origin icon, a shipping notice and
 * promotion rows. Binding reads everything from a warehouse bean. The notice opens a dialog, one
 * promotion row and any number of favorable rows are added as child views, and a conflict tip
 * follows when the promotion is marked incompatible. Tapping the check box flips the bean's
 * selection and redraws the icon at once, but reports the change to the cart state view only after
 * 500 ms pass with no further tap. The sub-item list is created by the first add and treated as
 * empty while null.
 */
package com.teldabex.cn.android.module.newcart.model;

import android.content.Context;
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

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.cart.presenter.CartStateView;
import com.teldabex.cn.android.module.cart.ui.adapter.CartFavorableAdapter;
import com.teldabex.cn.android.module.newcart.model.bean.CartWarehouseBean;
import com.teldabex.cn.android.module.newcart.model.bean.CartWarehousePromotionBean;
import com.teldabex.cn.android.module.newcart.ui.dialog.CartWareHouseShippingInfoDialog;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.utils.DrawableUtils;
import eu.davidea.viewholders.ExpandableViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 仓库内购物车分区头部视图
 */
public class CartWarehouseLevelItem extends AbstractModelItem<CartWarehouseLevelItem.CartWarehouseViewHolder>
        implements IExpandable<CartWarehouseLevelItem.CartWarehouseViewHolder, AbstractModelItem>,
        IHeader<CartWarehouseLevelItem.CartWarehouseViewHolder> {

    /**
     * Created by the first addSubItem call and null until then.
     */
    private List<AbstractModelItem> mSubItems;
    private boolean mExpanded = false;

    private CartWarehouseBean cartWarehouseBean;
    private CartStateView operation;
    /**
     * Context used to build the shipping-notice dialog; view inflation uses the holder's own
     * context instead.
     */
    private final Context mContext;

    public CartWarehouseLevelItem(String id, CartWarehouseBean cartWarehouseBean, CartStateView operation, Context mContext) {
        super(id);
        setHidden(false);
        // Overrides the field's false default, so the section's products show without a tap.
        setExpanded(true);
        setSelectable(false);
        this.cartWarehouseBean = cartWarehouseBean;
        this.operation = operation;
        this.mContext = mContext;

    }

    @Override
    public boolean isExpanded() {
        return mExpanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.mExpanded = expanded;
    }

    @Override
    public int getExpansionLevel() {
        return 0;
    }

    @Override
    public List<AbstractModelItem> getSubItems() {
        return mSubItems;
    }

    /** Returns the status of SubItems presence.
     *
     * @return subItems != null and subItems are not empty */
    public final boolean hasSubItems() {
        return mSubItems != null && mSubItems.size() > 0;
    }


    public boolean removeSubItem(AbstractModelItem subItem) {
        return subItem != null && mSubItems != null && mSubItems.remove(subItem);
    }


    /**
     * Returns false without change for a null list or an index outside the list.
     */
    public boolean removeSubItem(int position) {
        boolean ok = false;
        if (mSubItems != null && position >= 0 && position < mSubItems.size()) {
            mSubItems.remove(position);
            ok = true;
        }
        return ok;
    }


    public void addSubItem(AbstractModelItem subItem) {
        if (mSubItems == null)
            mSubItems = new ArrayList<>();
        mSubItems.add(subItem);
    }


    /**
     * Out-of-range positions, including one equal to the size, append to the end instead of
     * throwing.
     */
    public void addSubItem(int position, AbstractModelItem subItem) {
        if (mSubItems == null || position < 0 || position >= mSubItems.size())
            addSubItem(subItem);
        else mSubItems.add(position, subItem);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.cart_warehouse_section;
    }


    @Override
    public CartWarehouseViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        return new CartWarehouseViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, CartWarehouseViewHolder holder, int position, List payloads) {
        // Nothing is drawn and no listener is set when the bean is null.
        if (cartWarehouseBean != null) {
            setCheckStateImg(cartWarehouseBean.isSelected(), holder.warehouseCheckIv);

            // Each listed origin code selects its own icon; an empty or unlisted code sets no
            // background here.
            if (!TextUtils.isEmpty(cartWarehouseBean.getOrigin())) {
                switch (cartWarehouseBean.getOrigin()) {
                    case "1":
                        holder.warehouseIconIv.setBackgroundResource(R.mipmap.korea_cart_icon);
                        break;
                    case "2":
                        holder.warehouseIconIv.setBackgroundResource(R.mipmap.speed_cart_icon);
                        break;
                    case "16":
                        holder.warehouseIconIv.setBackgroundResource(R.mipmap.sp_cart_icon);
                        break;
                    case "4":
                        holder.warehouseIconIv.setBackgroundResource(R.mipmap.warehouse_ftz_icon);
                        break;
                    case "8":
                        holder.warehouseIconIv.setBackgroundResource(R.mipmap.korea_cart_s_unique);
                        break;
                }
            }

            holder.warehouseFavorableTv.setText(cartWarehouseBean.getShippingNotice());
            // The listener reads the notice when tapped, not when bound, and opens the dialog only
            // if the notice is non-empty at that moment.
            holder.warehouseFavorableTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enter and exit trace calls bracket the handler body so the monitoring
                    // library can record the click.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (!TextUtils.isEmpty(cartWarehouseBean.getShippingNotice())) {
                        CartWareHouseShippingInfoDialog dialog = CartWareHouseShippingInfoDialog.createShippingDialog(mContext, cartWarehouseBean.getShippingNotice());
                        dialog.show();
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            // Clears rows that an earlier bind of this recycled holder added; without it each
            // rebind would stack another copy of the promotion and favorable rows.
            holder.warehouseFavorableListLl.removeAllViews();
            // Set only when the promotion row is added. It later gates the conflict tip, which
            // also ensures getPromotion() is non-null there.
            boolean needMargin = false;
            //添加满减优惠布局
            if (cartWarehouseBean.getPromotion() != null && !TextUtils.isEmpty(cartWarehouseBean.getPromotion().getId())) {
                // Inflated with a null parent, so the row gets the list's default layout params
                // when added.
                LinearLayout favorableLayout = (LinearLayout) LayoutInflater.from(holder.mContext).inflate(R.layout.cart_warehouse_section_favorable_item, null);
                View arrowIv = favorableLayout.findViewById(R.id.arrow_iv);
                arrowIv.setVisibility(View.GONE);
                CartWarehousePromotionBean promotion = cartWarehouseBean.getPromotion();
                TextView favorableNameTv = (TextView) favorableLayout.findViewById(R.id.favorable_name_tv);
                // The label is a fixed string, not taken from the bean.
                favorableNameTv.setText("满减");
                TextView favorableDescTv = (TextView) favorableLayout.findViewById(R.id.favorable_desc_tv);
                // Multi-line, so a long advertise text wraps instead of being cut to one line.
                favorableDescTv.setSingleLine(false);
                String advertise = promotion.getAdvertise();
                if (!TextUtils.isEmpty(advertise)) {
                    try {
                        String temp = advertise;
                        // Braces mark the highlighted parts: "Spend {200} save {20}" becomes
                        // "Spend <font color=#fd3a39>200</font> save <font
                        // color=#fd3a39>20</font>", which Html.fromHtml renders in that colour.
                        temp = temp.replace("{", "<font color=#fd3a39>");
                        temp = temp.replace("}", "</font>");

                        if (!TextUtils.isEmpty(temp)) {
                            favorableDescTv.setText(Html.fromHtml(temp));
                        }
                    } catch (Exception e) {
                        // A failure while building the styled text is only logged, so the row is
                        // still added, possibly with no description.
                        e.printStackTrace();
                    }
                }
                holder.warehouseFavorableListLl.addView(favorableLayout);
                needMargin = true;
            }

            if (cartWarehouseBean.getFavorables() != null && cartWarehouseBean.getFavorables().size() > 0) {
                // The adapter serves only as a view factory. Each entry's view is built with no
                // convertView and appended straight to the linear layout, with no recycling.
                CartFavorableAdapter favorableAdapter = new CartFavorableAdapter(holder.mContext,
                        cartWarehouseBean.getFavorables(), R.layout.cart_warehouse_section_favorable_item);
                for (int i = 0; i < favorableAdapter.getCount(); i++) {
                    View view = favorableAdapter.getView(i, null, holder.warehouseFavorableListLl);
                    if (view != null) {
                        // Gives each favorable row a ripple selector background.
                        DrawableUtils.setBackgroundCompat(view, R.drawable.search_selector_ripple);
                    }
                    holder.warehouseFavorableListLl.addView(view);
                }
            }

            // Shown only when a promotion row was added and isCompatible_preference() is false;
            // favorable rows alone never add it.
            if (needMargin && !cartWarehouseBean.getPromotion().isCompatible_preference()) {
                //添加优先级规则提示语
                LinearLayout conflicLayout = (LinearLayout) LayoutInflater.from(holder.mContext).inflate(R.layout.cart_warehouse_rule_conflic_item, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Top and bottom margins of 5 dp, converted to pixels for the device's density.
                layoutParams.setMargins(0, DisplayUtils.dp2px(5.0F), 0, DisplayUtils.dp2px(5.0F));
                conflicLayout.setLayoutParams(layoutParams);
                holder.warehouseFavorableListLl.addView(conflicLayout);
            }
            holder.warehouseCheckIv.setOnClickListener(new View.OnClickListener() {
                // Deadline held per listener; each bind creates a new listener, and with it a new
                // deadline.
                long clickTime;

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Each tap moves the deadline 500 ms past now, so in a burst of taps only the
                    // timer of the last tap passes the check below.
                    clickTime = System.currentTimeMillis() + 500L;
                    // The bean holds the selection as a "1" or "0" string, so the toggle writes
                    // the opposite string back.
                    cartWarehouseBean.setIsSelected(cartWarehouseBean.isSelected() ? "0" : "1");
                    // The icon updates at once, before the delayed submission.
                    setCheckStateImg(cartWarehouseBean.isSelected(), holder.warehouseCheckIv);

                    // 500ms 内的连续点击只提交最后一次选择状态
                    Observable.timer(500L, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    // Taps at 0 ms and 300 ms set the deadline to 500 and then
                                    // 800. The first timer fires near 500, sees 500 < 800 and does
                                    // nothing; the second fires near 800 and submits. The
                                    // selection is read at that point, not captured at tap time.
                                    if (System.currentTimeMillis() >= clickTime) {
                                        // Reports the section's origin code and its current
                                        // selection to the cart state view.
                                        operation.setItemEnabled(cartWarehouseBean.getOrigin(), cartWarehouseBean.isSelected());
                                    }
                                }
                            });
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

        }
    }

    /**
     * Picks the checked or unchecked check-box image from the selection flag.
     */
    private void setCheckStateImg(Boolean isSelect, ImageView imageView) {
        if (isSelect) {
            imageView.setImageResource(R.mipmap.cart_check_sel);
        } else {
            imageView.setImageResource(R.mipmap.cart_check);
        }
    }


    @Override
    public String toString() {
        return "ExpandableLevel-0[" + super.toString() + "//SubItems" + mSubItems + "]";
    }

    /**
     * 仓库分区View Holder.
     */
    static class CartWarehouseViewHolder extends ExpandableViewHolder {
        /**
         * Context of the inflated row, used to inflate the promotion, favorable and conflict-tip
         * rows.
         */
        Context mContext;

        @BindView(R.id.warehouse_title_rl)
        RelativeLayout warehouseTitleRl;
        @BindView(R.id.warehouse_check_iv)
        ImageView warehouseCheckIv;
        @BindView(R.id.warehouse_icon_iv)
        ImageView warehouseIconIv;
        @BindView(R.id.warehouse_favorable_tv)
        TextView warehouseFavorableTv;
        @BindView(R.id.warehouse_favorable_list_ll)
        LinearLayout warehouseFavorableListLl;

        public CartWarehouseViewHolder(View view, FlexibleAdapter adapter) {
            // True is the library's sticky-header flag, so this section header can act as a sticky
            // header.
            super(view, adapter, true);
            mContext = view.getContext();
            ButterKnife.bind(this, view);
        }

        /**
         * Returning false keeps a tap from toggling expansion.
         */
        @Override
        protected boolean isViewExpandableOnClick() {
            return false;
        }


        /**
         * With a long press also disabled, nothing the user does collapses the section, so it
         * stays expanded as constructed.
         */
        @Override
        protected boolean isViewCollapsibleOnLongClick() {
            return false;
        }
    }
}
