/*
 * Shows product rows and, when a text is set and there is at least one product, one trailing text
 * cell. onBindViewHolder picks what to bind by the view's class rather than by the view type. The
 * setters store the rows, text and channel values but do not refresh the list, so a caller must
 * notify the adapter after changing them.
 */
package com.teldabex.cn.android.module.main.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.unknown.UnKnownItemView;
import com.teldabex.cn.android.base.ui.view.unknown.UnknownViewHolder;
import com.teldabex.cn.android.module.main.ui.view.TodaySpecialItemLayout;
import com.teldabex.cn.android.module.main.ui.view.TodaySpecialTextLayout;
import com.teldabex.cn.android.module.product.model.ProductInfo;

import java.util.ArrayList;
import java.util.List;

public class TodaySpecialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_TEXT = 1;

    private final Context context;
    private List<ProductInfo> items;
    /**
     * Label of the trailing cell; a null or empty value leaves that cell out of the count.
     */
    private String text;

    private String channelName;
    private String channelId;
    private int slotIndex;

    public TodaySpecialAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_ITEM:
                // Builds an inflater from the stored context for each new holder, since the class
                // keeps no inflater field.
                viewHolder = new ProductViewHolder((LayoutInflater.from(context).inflate(R.layout.main_item_home_todayspec, parent, false)));
                break;
            case TYPE_TEXT:
                viewHolder = new TextViewHolder((LayoutInflater.from(context).inflate(R.layout.main_item_home_todayspec_text, parent, false)));
                break;
            default:
                viewHolder = new UnknownViewHolder(new UnKnownItemView(context));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder != null) {
            // Checks the view's class, so a placeholder view matches neither branch and stays
            // empty. The size check skips product binding when the list is empty.
            if (holder.itemView instanceof TodaySpecialItemLayout && items != null && items.size() > 0) {
                ProductInfo product = items.get(position);
                ((TodaySpecialItemLayout) holder.itemView).bindProduct(product, holder.itemView, channelId, position, slotIndex, channelName, fromPage);
            }

            // The text cell is bound only when text is non-empty, the same condition under which
            // getItemCount adds that cell.
            if (holder.itemView instanceof TodaySpecialTextLayout && !TextUtils.isEmpty(text)) {
                ((TodaySpecialTextLayout) holder.itemView).bindClickListener(text, holder.itemView, channelId, channelName, slotIndex);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 products and a text give 4 rows, 3 products with no text give 3, and no
        // products give 0 whatever the text.
        int size = items.size();

        if (size > 0) {
            if (!TextUtils.isEmpty(text)) {
                size++;
            }
        } else {
            size = 0;
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Position items.size() is the text cell. Higher positions map to -1, which
        // onCreateViewHolder turns into a placeholder.
        return position < items.size() ? TYPE_ITEM : position == items.size() ? TYPE_TEXT : -1;
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        public ProductViewHolder(View itemView) {
            super(itemView);
            ((TodaySpecialItemLayout) itemView).findViews();
        }
    }

    public static class TextViewHolder extends RecyclerView.ViewHolder {
        public TextViewHolder(View itemView) {
            super(itemView);
            ((TodaySpecialTextLayout) itemView).reset();
        }
    }

    /**
     * Empties the rows without refreshing the list.
     */
    public void clear() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }


    public void setItems(List<ProductInfo> items) {
        // Null or empty input leaves the current rows in place. Nothing is notified here, so
        // refreshing is up to the caller.
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Passed to each product cell as the last bind argument.
     */
    private String fromPage;

    public void setChannelInfo(String channelId, int slotIndex, String channelName, String fromPage) {
        this.channelId = channelId;
        this.slotIndex = slotIndex;
        this.channelName = channelName;
        this.fromPage = fromPage;
    }

    /**
     * Arguments map in order: componentId to channelId, componentType to channelName, and
     * actionUrl to fromPage.
     */
    public void setComponentInfo(String componentId, int slotIndex, String componentType, String actionUrl) {
        setChannelInfo(componentId, slotIndex, componentType, actionUrl);
    }

    /**
     * Stores actionUrl as the trailing cell's text, so it both labels the cell and decides whether
     * the cell is shown.
     */
    public void setActionUrl(String actionUrl) {
        setText(actionUrl);
    }
}
