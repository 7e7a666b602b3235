/*
 * Shows a list of item beans followed by one trailing "check more" cell, and passes channel
 * tracking values to each cell when it binds. Callers set those values with setChannelInfo or
 * setTrackInfo and the rows with setItems. Binding reads these fields, so they should be set
 * before the list is shown. getItemViewType decides for each position whether it is an item, the
 * trailing cell or an unknown placeholder, and the row count is always one more than the item
 * count.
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
import com.teldabex.cn.android.module.main.model.component.OneDragMoreComponentData;
import com.teldabex.cn.android.module.main.ui.view.OneDragMoreCheckMoreLayout;
import com.teldabex.cn.android.module.main.ui.view.OneDragMoreItemLayout;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own list of rows. It is never reassigned: setItems clears it and refills it,
     * so it is never null.
     */
    private List<OneDragMoreComponentData.OneDragMoreItemBean> items = new ArrayList<>();
    private final Context context;
    private final LayoutInflater inflater;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_CHECK_MORE = 2;
    /**
     * Returned for a position that is neither an item nor the trailing cell; with an empty list
     * this is position 0.
     */
    private static final int TYPE_UNKNOWN = -1;

    private String moreTitle;
    private String channelId;
    private int slotIndex;
    private String channelName;
    /**
     * setChannelInfo sets this to the same value as moreTitle, and it is passed to each item cell
     * on bind.
     */
    private String fromPage;

    public ChannelAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * 加载不同的item
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type gets its own layout, and the holder constructors prepare the inflated view
        // once, so binding only fills in data. Any other type gets a plain placeholder view, so
        // every type value yields a holder.
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_ITEM:
                viewHolder = new ItemViewHolder(inflater.inflate(R.layout.main_item_home_channle, parent, false));
                break;
            case TYPE_CHECK_MORE:
                viewHolder = new CheckMoreViewHolder(inflater.inflate(R.layout.main_item_home_channel_checkmore, parent, false));
                break;
            default:
                viewHolder = new UnknownViewHolder(new UnKnownItemView(context));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the same type that getItemViewType reports, so each cast below matches the
        // view created for that type in onCreateViewHolder. Unknown rows are left unbound.
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                OneDragMoreComponentData.OneDragMoreItemBean bean = items.get(position);
                ((OneDragMoreItemLayout) holder.itemView).bind(bean, holder.itemView, channelId, position, slotIndex, channelName, fromPage);
                break;
            case TYPE_CHECK_MORE:
                ((OneDragMoreCheckMoreLayout) holder.itemView).bindAction(moreTitle, channelId, channelName, slotIndex);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the item count are items, and the position equal to the count is the
        // check-more cell only when the list has items. Example: with 4 items, positions 0 to 3
        // are items and 4 is check-more; with no items, position 0 is unknown.
        return position < items.size() ? TYPE_ITEM : items != null && !items.isEmpty() && position == items.size() ? TYPE_CHECK_MORE : TYPE_UNKNOWN;
    }

    @Override
    public int getItemCount() {
        // Always adds one row for the trailing cell, so an empty list still reports one row, which
        // shows as the unknown placeholder.
        return items.size() + 1;
    }

    public void setItems(List<OneDragMoreComponentData.OneDragMoreItemBean> items) {
        // Null or empty input is ignored, so the old rows stay and nothing is refreshed. To empty
        // the list call clear, which does not notify by itself.
        if (items != null && !items.isEmpty()) {
            clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
            ((OneDragMoreItemLayout) itemView).initViews();
        }
    }

    public static class CheckMoreViewHolder extends RecyclerView.ViewHolder {
        public CheckMoreViewHolder(View itemView) {
            super(itemView);
            ((OneDragMoreCheckMoreLayout) itemView).reset();
        }
    }

    /**
     * Both moreTitle and fromPage take the last argument.
     */
    public void setChannelInfo(String channelId, int slotIndex, String channelName, String moreTitle) {
        this.moreTitle = moreTitle;
        this.channelId = channelId;
        this.slotIndex = slotIndex;
        this.channelName = channelName;
        this.fromPage = moreTitle;
    }

    public void clear() {
        if (!items.isEmpty()) {
            items.clear();
        }
    }

    /**
     * Works like setChannelInfo with the arguments mapped in order: componentId to channelId,
     * componentType to channelName, and actionUrl to both moreTitle and fromPage.
     */
    public void setTrackInfo(String componentId, int slotIndex, String componentType, String actionUrl) {
        setChannelInfo(componentId, slotIndex, componentType, actionUrl);
    }
}
