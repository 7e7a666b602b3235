/*
 * Adapter for the tab strip above a brand's full product list, where each cell shows one
 * category's image and name and the cell at selectedIndex is drawn differently from the rest.
 * Clicks reach the caller through CategoryViewHolder, which reads the adapter's listener and
 * category list directly and forwards the position to OnCategoryClickListener. The category list
 * and summary are kept by reference from the constructor, and nothing here calls a notify method,
 * so a caller that changes the list or the selection must refresh the view itself.
 */
package com.teldabex.cn.android.module.brand.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.brand.model.bean.BrandCategoryBean;
import com.teldabex.cn.android.module.brand.model.bean.BrandSummaryBean;
import com.teldabex.cn.android.module.brand.util.BrandColors;
import com.teldabex.cn.android.widget.ShapeTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 品牌全部商品上方Tab 适配器
 */

public class BrandCategoryAdapter extends RecyclerView.Adapter {

    private List<BrandCategoryBean> categories;
    private OnCategoryClickListener listener;
    /**
     * Position of the highlighted tab; it is not checked against the list size, so an out-of-range
     * value highlights no cell.
     */
    private int selectedIndex;
    private BrandSummaryBean summary;

    public BrandCategoryAdapter(List<BrandCategoryBean> categories, BrandSummaryBean summary, int selectedIndex) {
        this.categories = categories;
        this.selectedIndex = selectedIndex;
        this.summary = summary;
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    public void bindCategory(final CategoryViewHolder holder, int position) {
        BrandCategoryBean category = categories.get(position);
        ImageLoader.loadImage(category.getBackImg(), holder.categoryImage);
        holder.categoryNameText.setText(category.getCateName());

        // The theme color tints the overlay shape only when the summary exists and has a non-empty
        // color; otherwise the shape keeps whatever color it already had, including one set by an
        // earlier bind of a recycled holder.
        if (summary != null && !TextUtils.isEmpty(summary.getCategoryThemeColor())) {
            holder.backgroundShape.setSolidColor(BrandColors.parseHexColor(summary.getCategoryThemeColor(), ""));
        }

        // The selected tab gets the shadow background with its overlay hidden, and every other tab
        // gets a white background with the overlay shown. Both branches set both properties, so a
        // recycled holder never keeps a stale selection look.
        if (position == selectedIndex) {
            holder.rootLayout.setBackgroundResource(R.mipmap.element_shadow);
            holder.backgroundShape.setVisibility(View.GONE);
        } else {
            holder.rootLayout.setBackgroundResource(R.color.teldabex_common_white);
            holder.backgroundShape.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return categories != null ? categories.size() : 0;
    }

    public CategoryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_allproducts_toptab_item, parent, false);
        return new CategoryViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategory((CategoryViewHolder) holder, position);

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);

    }
    /**
     * Only stores the index; the old and new cells redraw only after the caller notifies the
     * adapter, for example with notifyItemChanged for both positions.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public interface OnCategoryClickListener {
        void onItemClick(View view, int position);
    }

    @NBSInstrumented
    public static class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final FrescoImageView categoryImage;
        final TextView categoryNameText;
        final BrandCategoryAdapter adapter;
        FrameLayout rootLayout;
        ShapeTextView backgroundShape;

        public CategoryViewHolder(View view, BrandCategoryAdapter adapter) {
            super(view);
            rootLayout = (FrameLayout) view.findViewById(R.id.root_fl);
            categoryImage = (FrescoImageView) view.findViewById(R.id.category_fiv);
            categoryNameText = (TextView) view.findViewById(R.id.catename_tv);
            backgroundShape = (ShapeTextView) view.findViewById(R.id.mongolia_lay);
            this.adapter = adapter;
            // The whole cell view is the click target, with this holder as its listener.
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The tracing engine's enter and exit calls bracket the handler so the click is
            // recorded.
            NBSEventTraceEngine.onClickEventEnter(view,this);
            // The click is forwarded only when a listener is set, the list exists and the holder's
            // position is below the list size.
            if (adapter.listener != null && adapter.categories != null && getAdapterPosition() < adapter.categories.size()) {
                adapter.listener.onItemClick(view, getAdapterPosition());
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
