/*
 * A RecyclerView adapter for a grid of icon-and-name cells. The caller passes two parallel lists,
 * names and images, and the cell at position i uses entry i of both. Clicks report the cell's
 * current adapter position to the listener, which looks up what the cell stands for.
 */
package com.teldabex.cn.android.module.category.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Icon and name of each category or effect of the category tab.
 */
public class AttributeGridAdapter extends RecyclerView.Adapter<AttributeGridAdapter.AttributeHolder> {

    /**
     * Copied from the caller in setItems, so later changes to the caller's lists do not reach the
     * grid until the next setItems.
     */
    private final List<String> names = new ArrayList<>();
    private final List<String> images = new ArrayList<>();
    /**
     * May be null, in which case clicks are ignored.
     */
    private final OnAttributeClickListener listener;

    public AttributeGridAdapter(OnAttributeClickListener listener) {
        this.listener = listener;
    }

    /**
     * Both lists are required: addAll on null throws NullPointerException. images needs at least
     * as many entries as names, since the count comes from names and binding reads
     * images.get(position).
     */
    public void setItems(List<String> names, List<String> images) {
        this.names.clear();
        this.names.addAll(names);
        this.images.clear();
        this.images.addAll(images);
        // Redraws the whole grid, because both lists may have been fully replaced.
        notifyDataSetChanged();
    }

    @Override
    public AttributeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AttributeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item_attribute, parent, false));
    }

    @Override
    public void onBindViewHolder(final AttributeHolder holder, int position) {
        holder.nameTv.setText(names.get(position));
        ImageLoader.loadImage(images.get(position), holder.iconFiv);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the position at click time rather than the bound one, so a cell that
                    // has moved reports where it is now. A cell removed while an update is pending
                    // reports RecyclerView.NO_POSITION (-1).
                    listener.onAttributeClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The cell count comes from names alone; extra images are ignored.
        return names.size();
    }

    public interface OnAttributeClickListener {
        void onAttributeClick(int position);
    }

    static class AttributeHolder extends RecyclerView.ViewHolder {
        FrescoImageView iconFiv;
        TextView nameTv;

        /**
         * Looks the views up once per holder, so binding only sets their content.
         */
        AttributeHolder(View itemView) {
            super(itemView);
            iconFiv = (FrescoImageView) itemView.findViewById(R.id.icon_fiv);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
        }
    }
}
