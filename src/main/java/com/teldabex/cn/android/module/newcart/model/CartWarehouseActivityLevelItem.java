/*
 * Renders the header row of one promotion activity inside a warehouse section of the cart, and
 * acts as the expandable parent of that activity's product rows. Sub items are added through
 * addSubItem and passed to FlexibleAdapter through getSubItems. The item starts expanded at level
 * 1, and its holder refuses to toggle on click or long click, so the children stay shown.
 * bindViewHolder reads the activity bean to set the badge, the action button, the highlighted
 * description, the tap target and the divider; a tap leads to ExchangeActivity for types 6 to 9 or
 * to a web page for the others.
 */
package com.teldabex.cn.android.module.newcart.model;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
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
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.newcart.model.bean.CartWarehouseActivityBean;
import com.teldabex.cn.android.module.newcart.model.bean.Extra;
import com.teldabex.cn.android.module.newcart.ui.activity.ExchangeActivity;
import com.teldabex.cn.android.module.web.manager.WebManager;
import com.teldabex.cn.android.widget.ShapeTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.ExpandableViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CartWarehouseActivityLevelItem extends AbstractModelItem<CartWarehouseActivityLevelItem.ActivityViewHolder> implements IExpandable<CartWarehouseActivityLevelItem.ActivityViewHolder, AbstractModelItem> {

    /**
     * Created lazily by addSubItem, so getSubItems returns null for an activity that has no sub
     * items yet.
     */
    private List<AbstractModelItem> mSubItems;

    private boolean mExpanded = false;
    /**
     * Context passed in by the creator; used to build and start the ExchangeActivity intent.
     */
    private Context mContext;
    private CartWarehouseActivityBean cartWarehouseActivityBean;

    public CartWarehouseActivityLevelItem(Context context, String id, CartWarehouseActivityBean warehouseActivityBean) {
        super(id);
        mContext = context;
        setDraggable(false);
        setSwipeable(false);
        // Starts expanded, so the adapter shows the product rows under the header right away.
        setExpanded(true);
        cartWarehouseActivityBean = warehouseActivityBean;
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
        // Always reports level 1, whatever the item's position in the list.
        return 1;
    }

    @Override
    public List<AbstractModelItem> getSubItems() {
        return mSubItems;
    }

    /**
     * Keeps insertion order and does not check for duplicates.
     */
    public void addSubItem(AbstractModelItem subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cart_warehouse_activity_item;
    }

    @Override
    public ActivityViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        return new ActivityViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter adapter, final ActivityViewHolder holder, int position, List payloads) {
        if (cartWarehouseActivityBean != null) {
            String type = cartWarehouseActivityBean.getType();
            if (!TextUtils.isEmpty(type)) {
                // Types 6 to 9 show the action button and types 0 to 5 hide it; each pair of codes
                // that shares a case body sets the same badge text. An empty or unlisted type
                // changes neither the badge nor the button's visibility.
                switch (type) {
                    case "0":
                        holder.exBuyTv.setVisibility(View.GONE);
                        holder.favorableNameTv.setText("N元任选");
                        break;
                    case "1":
                        holder.exBuyTv.setVisibility(View.GONE);
                        holder.favorableNameTv.setText("满减");
                        break;
                    case "2":
                        holder.exBuyTv.setVisibility(View.GONE);
                        holder.favorableNameTv.setText("满减");
                        break;
                    case "3":
                        holder.exBuyTv.setVisibility(View.GONE);
                        holder.favorableNameTv.setText("满折");
                        break;
                    case "4":
                        holder.exBuyTv.setVisibility(View.GONE);
                        holder.favorableNameTv.setText("满折");
                        break;
                    case "5":
                        holder.favorableNameTv.setText("超级惠");
                        holder.exBuyTv.setVisibility(View.GONE);
                        break;
                    case "6":
                        holder.exBuyTv.setVisibility(View.VISIBLE);
                        holder.favorableNameTv.setText("加价购");
                        break;
                    case "7":
                        holder.exBuyTv.setVisibility(View.VISIBLE);
                        holder.favorableNameTv.setText("加价购");
                        break;
                    case "8":
                        holder.exBuyTv.setVisibility(View.VISIBLE);
                        holder.favorableNameTv.setText("满赠");
                        break;
                    case "9":
                        holder.exBuyTv.setVisibility(View.VISIBLE);
                        holder.favorableNameTv.setText("满赠");
                        break;
                    default:
                        break;
                }
            }
            // Condition 0 gives one button text for every type. Conditions 1 and 2 set text only
            // for types 6 to 9, so types 0 to 5 keep the text already on the view, and any other
            // value clears it. For example, condition 1 with type "7" takes the 6/7 branch.
            int has_exbuy = cartWarehouseActivityBean.getCondition();
            if (has_exbuy == 0) {
                holder.exBuyTv.setText("去凑单");
            } else if (has_exbuy == 1) {
                if ("6".equals(type) || "7".equals(type)) {
                    holder.exBuyTv.setText("去换购");
                } else if ("8".equals(type) || "9".equals(type)) {
                    holder.exBuyTv.setText("选择赠品");
                }
            } else if (has_exbuy == 2) {
                if ("6".equals(type) || "7".equals(type)) {
                    holder.exBuyTv.setText("重新换购");
                } else if ("8".equals(type) || "9".equals(type)) {
                    holder.exBuyTv.setText("更换赠品");
                }
            } else {
                holder.exBuyTv.setText("");
            }
            final String favorableDesc = cartWarehouseActivityBean.getAdvertise();
            // An empty advertise string clears the description.
            if (!TextUtils.isEmpty(favorableDesc)) {
                holder.favorableDescTv.setText(favorableDesc);
                // text inside braces is highlighted
                String result = favorableDesc.replace("{", "<font color=#fd3a39>").replace("}", "</font>");
                Spanned span = Html.fromHtml(result);
                holder.favorableDescTv.setText(span);
            } else {
                holder.favorableDescTv.setText("");
            }
            String url = cartWarehouseActivityBean.getActivity_url();
            // The row is tappable, and shows the arrow, only when the bean has an activity URL.
            // Otherwise the listener and the arrow are removed, so a recycled row does not keep
            // the handler of a previous activity.
            if (!TextUtils.isEmpty(url)) {
                holder.activityItemRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        // The type is read again from the bean at tap time instead of reusing the
                        // value from the bind.
                        final String type = cartWarehouseActivityBean.getType();
                        if (TextUtils.equals(type, "6") || TextUtils.equals(type, "7")
                                || TextUtils.equals(type, "8") || TextUtils.equals(type, "9")) {
                            Intent intent = new Intent(mContext, ExchangeActivity.class);
                            intent.putExtra("activity_id", cartWarehouseActivityBean.getId());
                            intent.putExtra("activity_url", cartWarehouseActivityBean.getActivity_url());
                            Extra extra = cartWarehouseActivityBean.getExtra();
                            // Without an Extra nothing is started, so tapping such an exchange or
                            // gift activity has no effect.
                            if (extra != null){
                                // The type is copied into the Extra before it goes into the
                                // intent, so the opened screen receives it along with the other
                                // fields.
                                extra.type = cartWarehouseActivityBean.getType();
                                intent.putExtra("extra", extra);
                                mContext.startActivity(intent);
                            }
                        } else {
                            // The other types open the activity URL with a discount_page fragment
                            // appended, after reporting the discount_tip_click event; for example,
                            // "u" becomes "u#discount_page".
                            String activityUrl = cartWarehouseActivityBean.getActivity_url() + "#discount_page";
                            PageTracker.reportEnter("discount_tip_click", null);
                            WebManager.getInstance().toWebActivity(holder.mContext, activityUrl, "", "", true);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                holder.arrowIv.setVisibility(View.VISIBLE);
            } else {
                holder.activityItemRl.setOnClickListener(null);
                holder.arrowIv.setVisibility(View.GONE);
            }

            // At position 0 this asks the adapter for position -1.
            IFlexible prveItem = adapter.getItem(position - 1);
            // The divider is shown only when the row above is a
            // CartWarehouseActivityProductLevelItem; a null previous item leaves the divider's
            // visibility unchanged.
            if (prveItem != null) {
                if (prveItem instanceof CartWarehouseActivityProductLevelItem) {
                    holder.dividerLineView.setVisibility(View.VISIBLE);
                } else {
                    holder.dividerLineView.setVisibility(View.GONE);
                }
            }
        }

    }

    @NBSInstrumented
    static class ActivityViewHolder extends ExpandableViewHolder {
        @BindView(R.id.activity_item_rl)
        RelativeLayout activityItemRl;
        @BindView(R.id.favorable_name_tv)
        ShapeTextView favorableNameTv;
        @BindView(R.id.favorable_desc_tv)
        TextView favorableDescTv;
        @BindView(R.id.arrow_iv)
        ImageView arrowIv;
        @BindView(R.id.divider_line_view)
        View dividerLineView;
        @BindView(R.id.subfix_layout)
        LinearLayout subffixLayout;
        @BindView(R.id.collect_tv)
        TextView exBuyTv;
        /**
         * Set from the row view after binding; used to open the web page for the other activity
         * types.
         */
        Context mContext;

        public ActivityViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter, false);
            ButterKnife.bind(this, view);
            mContext = view.getContext();
        }

        /**
         * Returning false keeps a tap on the header from expanding or collapsing the group.
         */
        @Override
        protected boolean isViewExpandableOnClick() {
            return false;
        }

        @Override
        protected boolean isViewCollapsibleOnLongClick() {
            // A long click never collapses the header either.
            return false;
        }

        /**
         * Runs the base click handling between the trace engine's enter and exit calls, so that
         * handling is recorded as one click event.
         */
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            super.onClick(v);
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
