/*
 * Shows product rows followed by one trailing check-more cell, and shows nothing, not even that
 * cell, when there are no products. Channel values set through setChannelInfo or setTrackInfo are
 * passed to each row on bind, together with the row's position. setItems replaces the rows and
 * refreshes the list. The trailing cell is the position equal to the product count.
 */
package com.teldabex.cn.android.module.main.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.unknown.UnKnownItemView;
import com.teldabex.cn.android.base.ui.view.unknown.UnknownViewHolder;
import com.teldabex.cn.android.module.main.ui.view.OneYuanIndianaCheckMoreLayout;
import com.teldabex.cn.android.module.main.ui.view.OneYuanIndianaItemLayout;
import com.teldabex.cn.android.module.product.model.ProductInfo;

import java.util.ArrayList;
import java.util.List;

public class IndianaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ProductInfo> items = new ArrayList<>();
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Type values here start at 0. onCreateViewHolder still creates a placeholder for any other
     * value, though getItemViewType only returns these two.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_CHECK_MORE = 1;

    private String moreTitle;

    private String channelId;
    private int slotIndex;
    private String channelName;

    public IndianaAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_ITEM:
                viewHolder = new ItemViewHolder(inflater.inflate(R.layout.main_item_home_indiana, parent, false));
                break;
            case TYPE_CHECK_MORE:
                viewHolder = new CheckMoreViewHolder(inflater.inflate(R.layout.main_item_home_oneyuan_text, parent, false));
                break;
            default:
                viewHolder = new UnknownViewHolder(new UnKnownItemView(context));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any type without a case is left unbound.
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                ProductInfo info = items.get(position);
                ((OneYuanIndianaItemLayout) holder.itemView).bind(info, channelId, channelName, slotIndex, position);
                break;
            case TYPE_CHECK_MORE:
                ((OneYuanIndianaCheckMoreLayout) holder.itemView).bindAction(moreTitle, channelId, channelName, slotIndex);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position items.size() is the check-more cell and every lower position is a product;
        // getItemCount keeps positions in that range. Example: 3 products give rows 0 to 2 as
        // products and row 3 as check-more.
        return position == items.size() ? TYPE_CHECK_MORE : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, which hides the check-more cell too; otherwise there is
        // one extra row.
        return items.size() == 0 ? 0 : items.size() + 1;
    }

    public void clear() {
        if (items != null) {
            items.clear();
        }
    }

    public void setItems(List<ProductInfo> items) {
        // Empties the adapter's list, copies the given rows in and refreshes all rows.
        if (this.items != null) {
            clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
            ((OneYuanIndianaItemLayout) itemView).initViews();
        }

    }

    /**
     * Sets nothing up when created; its content comes from bindAction in onBindViewHolder.
     */
    public static class CheckMoreViewHolder extends RecyclerView.ViewHolder {
        public CheckMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * moreTitle is the text handed to the check-more cell on bind.
     */
    public void setChannelInfo(String channelId, int slotIndex, String channelName, String moreTitle) {
        this.moreTitle = moreTitle;
        this.channelId = channelId;
        this.slotIndex = slotIndex;
        this.channelName = channelName;
    }

    /**
     * Arguments map in order: componentId to channelId, componentType to channelName, and
     * actionUrl to moreTitle.
     */
    public void setTrackInfo(String componentId, int slotIndex, String componentType, String actionUrl) {
        setChannelInfo(componentId, slotIndex, componentType, actionUrl);
    }
}
