/*
 * Shows a single-choice list of possible preferences, one radio row each. A row is checked when
 * its position equals selectedPosition. A tap goes to the OnItemSelectedListener with that row's
 * position. The adapter does not change the selection itself, so the listener's owner must call
 * setSelectedPosition and then notify the adapter to redraw the radio buttons.
 */
package com.teldabex.cn.android.module.newcart.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.newcart.model.bean.CartProductBean;

import java.util.List;

public class FavourableAdapter extends RecyclerView.Adapter {

    private List<CartProductBean.PossiblePreferenceBean> items;
    private OnItemSelectedListener listener;

    /**
     * Index of the checked row. A value outside 0..size-1, such as -1, leaves every row unchecked.
     */
    private int selectedPosition;


    public FavourableAdapter(List<CartProductBean.PossiblePreferenceBean> items, int selectedPosition) {
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFavourableHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFavourableHolder((FavourableViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return items != null ? items.size() : 0;
    }

    public FavourableViewHolder createFavourableHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_warehouse_favourable_singlechoice_item, parent, false);
        return new FavourableViewHolder(view, this);
    }

    /**
     * Example: with three items and selectedPosition 1, row 1 is checked and rows 0 and 2 are
     * cleared, which also resets recycled rows. The layout's favourable_rb view must be a
     * RadioButton for the cast to succeed.
     */
    public void bindFavourableHolder(FavourableViewHolder holder, int position) {
        ((RadioButton) holder.radioButton).setChecked(selectedPosition == position);
        holder.descriptionView.setText(items.get(position).getPname());
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the index; no row is redrawn until the adapter is notified.
        this.selectedPosition = selectedPosition;
    }

    public static class FavourableViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        final TextView descriptionView;
        final CompoundButton radioButton;
        final FavourableAdapter adapter;

        public FavourableViewHolder(View itemView, FavourableAdapter adapter) {
            super(itemView);
            descriptionView = (TextView) itemView.findViewById(R.id.favourable_desc_tv);
            radioButton = (CompoundButton) itemView.findViewById(R.id.favourable_rb);
            this.adapter = adapter;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The holder is nested in the adapter, so it reads the adapter's private listener and
            // items directly. The size check skips any position at or past the end of the list.
            if (adapter.listener != null && adapter.items != null
                    && getAdapterPosition() < adapter.items.size()) {
                adapter.listener.onItemSelected(v, getAdapterPosition());
            }
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(View v, int position);
    }
}
