/*
 * Backs a RecyclerView of product filter options and tracks which options the user has picked,
 * grouped by filter type. With type 0 the list shows a hot-brand block at position 0, built as
 * lines of three HotBrandSingleLineLayout views, followed by letter-grouped rows; other types show
 * plain text rows. A click on either kind of row toggles ProductFilter.isSelected, updates the
 * per-type selection lists in mSelectedSA, tells the OnFilterItemClickListener and refreshes the
 * list. Callers set the mode with setFilterType and may seed or reset selections through
 * addOption, clearOption and clearOptions.
 */
package com.teldabex.cn.android.module.search.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.adapter.BaseRecyclerAdapter;
import com.teldabex.cn.android.base.ui.view.unknown.UnKnownItemView;
import com.teldabex.cn.android.base.ui.view.unknown.UnknownViewHolder;
import com.teldabex.cn.android.module.search.model.bean.ProductFilter;
import com.teldabex.cn.android.module.search.ui.view.FilterLetterTextView;
import com.teldabex.cn.android.module.search.ui.view.FilterSelectTextView;
import com.teldabex.cn.android.module.search.ui.view.HotBrandSingleLineLayout;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class ProductFilterAdapter extends BaseRecyclerAdapter<ProductFilter> {

    /**
     * View types: TEXT for rows of non-zero filter types, PIC for the hot-brand block, and LETTER
     * for the letter-grouped rows under that block when the type is 0.
     */
    private static final int TYPE_ITEM_TEXT = 0;
    private static final int TYPE_ITEM_PIC = 1;
    private static final int TYPE_ITEM_LETTER = 2;

    /**
     * Selected filters keyed by ProductFilter.filterType; a list is created on first use by a
     * click handler or addOption and is then read by clearOption and clearOptions.
     */
    private SparseArray<ArrayList<ProductFilter>> mSelectedSA = new SparseArray<>();

    /**
     * singleOption makes a new selection replace the others of its type; currentType picks the
     * layout in getItemCount and getItemViewType.
     */
    private boolean singleOption;
    private int currentType;
    private OnFilterItemClickListener itemClickListener;

    /**
     * Container of hot-brand lines, captured when the PIC holder is created; it stays null until
     * then, which the clear methods check for.
     */
    private LinearLayout mAllHotBrandLay;
    private ArrayList<ProductFilter> hotBrandFilters = new ArrayList<>();
    /**
     * Set when new hot-brand data arrives and cleared once the PIC row rebuilds, so later rebinds
     * from notifyDataSetChanged keep the existing line views.
     */
    private boolean needUpdateHotBrand = true;

    public ProductFilterAdapter(Context context, List<ProductFilter> list) {
        super(context, list);
    }

    @Override
    public int getItemCount() {
        // For type 0 one extra row is counted for the hot-brand block, so list index i sits at
        // adapter position i + 1; for example 5 filters give 6 rows.
        int count = super.getItemCount();

        if (currentType == 0) {
            //品牌有个独立的图片布局
            count += 1;
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (currentType == 0) {
            if (position == 0) {
                return TYPE_ITEM_PIC;
            } else {
                return TYPE_ITEM_LETTER;
            }
        } else {
            return TYPE_ITEM_TEXT;
        }
    }

    /**
     * Only stores the mode and does not refresh, so the caller has to notify the adapter after
     * switching type.
     */
    public void setFilterType(boolean singleOption, int type) {
        this.singleOption = singleOption;
        this.currentType = type;
    }

    public void setHotBrandFilters(List<ProductFilter> data) {
        // A null list is ignored and the previous brands stay; a non-null one, even an empty one,
        // is copied in and marks the block for rebuilding on its next bind, which this method does
        // not trigger.
        if (data != null) {
            needUpdateHotBrand = true;
            hotBrandFilters.clear();
            hotBrandFilters.addAll(data);
        }
    }

    /**
     * Records the filter under its type without setting isSelected, without checking for
     * duplicates and without refreshing the list.
     */
    public void addOption(ProductFilter filter) {
        ArrayList<ProductFilter> tempData = mSelectedSA.get(filter.filterType);
        if (tempData == null) {
            tempData = new ArrayList<>();
        }
        tempData.add(filter);
        mSelectedSA.put(filter.filterType, tempData);
    }

    public void clearOptions() {
        // Does nothing, not even a refresh, when no type has a selection list yet.
        int filterTypeSize = mSelectedSA.size();
        if (filterTypeSize > 0) {
            int j;
            // Only the isSelected flags are reset here; the lists in mSelectedSA keep their
            // entries.
            for (int i = 0; i < filterTypeSize; i++) {
                ArrayList<ProductFilter> filterList = mSelectedSA.valueAt(i);
                if (filterList != null) {
                    for (ProductFilter filter : filterList) {
                        filter.isSelected = false;
                    }
                }
            }
            // Hot-brand lines hold their own selection display, so each line is cleared as well.
            if (mAllHotBrandLay != null) {
                int lineHotBrandSize = mAllHotBrandLay.getChildCount();
                for (j = 0; j < lineHotBrandSize; j++) {
                    HotBrandSingleLineLayout lineLayout = (HotBrandSingleLineLayout) mAllHotBrandLay.getChildAt(j);
                    lineLayout.clearAllSelect();
                }
            }
            notifyDataSetChanged();
        }
    }

    public void clearOption(int type, ProductFilter filter) {
        ArrayList<ProductFilter> filterList = mSelectedSA.get(type);
        // Nothing happens when the filter was never recorded under this type.
        if (filterList != null && filterList.contains(filter)) {
            filter.isSelected = false;
            filterList.remove(filter);

            // For subFilterType 1 the hot-brand lines are asked in turn to drop the filter,
            // stopping at the first line whose clearSelect returns true.
            if (filter.subFilterType == 1 && mAllHotBrandLay != null) {
                int lineHotBrandSize = mAllHotBrandLay.getChildCount();
                for (int j = 0; j < lineHotBrandSize; j++) {
                    HotBrandSingleLineLayout lineLayout = (HotBrandSingleLineLayout) mAllHotBrandLay.getChildAt(j);
                    if (lineLayout.clearSelect(filter)) {
                        break;
                    }
                }
            }
            // Rows only need refreshing when they currently show the type being cleared.
            if (currentType == type) {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_ITEM_PIC:
                View picView = mInflater.inflate(R.layout.filter_hot_brand, parent, false);
                // The lines container is kept in a field because buildAllHotBrandLay and the clear
                // methods reach it outside of binding.
                mAllHotBrandLay = (LinearLayout) picView.findViewById(R.id.hot_brand_ll);
                holder = new PicHolder(picView);
                break;
            case TYPE_ITEM_TEXT:
                // Text rows are built in code rather than inflated, at full width and 45dp high.
                FilterSelectTextView textView = new FilterSelectTextView(mContext);
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(45));
                textView.setLayoutParams(params);
                holder = new TextHolder(textView);
                break;
            case TYPE_ITEM_LETTER:
                View view = mInflater.inflate(R.layout.filter_letter_select_layout, parent, false);
                holder = new LetterHolder(view);
                break;
            default:
                // Any other view type gets a placeholder row.
                View unKnownView = new UnKnownItemView(mContext);
                holder = new UnknownViewHolder(unKnownView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_ITEM_PIC:
                // The block is only rebuilt after new brand data; with an empty list it is hidden
                // instead of built.
                if (needUpdateHotBrand) {
                    if (hotBrandFilters.isEmpty()) {
                        //如果品牌没有值则隐藏TitleLayout
                        ((PicHolder) viewHolder).hideHotBrandLay();
                    } else {
                        ((PicHolder) viewHolder).showHotBrandLay();
                        buildAllHotBrandLay();
                    }
                    needUpdateHotBrand = false;
                }
                break;
            case TYPE_ITEM_TEXT:
                ProductFilter item = getItemData(position);
                if (item != null) {

                    ((FilterSelectTextView) viewHolder.itemView).setFilter(item);

                    // The listener is replaced on every bind so that it acts on the filter now
                    // shown in this recycled view.
                    viewHolder.itemView.setOnClickListener(buildItemClickListener(item));
                }
                break;
            case TYPE_ITEM_LETTER:
                // Shifts past the hot-brand row, so adapter position 1 reads list index 0.
                position -= 1;
                item = getItemData(position);
                if (item != null) {
                    int section = getSectionForPosition(position);
                    // The letter label shows only on the first row of its section; with
                    // sortLetters A, A, B at indexes 0 to 2, indexes 0 and 2 show A and B and
                    // index 1 hides its label.
                    if (position == getPositionForSection(section)) {
                        ((LetterHolder) viewHolder).letterTextView.setVisibility(View.VISIBLE);
                        ((LetterHolder) viewHolder).letterTextView.setText(item.sortLetters);
                    } else {
                        ((LetterHolder) viewHolder).letterTextView.setVisibility(View.GONE);
                    }
                    ((LetterHolder) viewHolder).selectTextView.setFilter(item);
                    ((LetterHolder) viewHolder).selectTextView.setOnClickListener(buildItemClickListener(item));
                }
                break;
        }
    }

    /**
     * 将热门品牌按每行三个拆分成多行布局
     */
    private void buildAllHotBrandLay() {
        ProductFilter filter;
        if (hotBrandFilters.isEmpty()) {
            return;
        }
        // Old lines are removed first so a rebuild does not stack duplicates; mAllHotBrandLay is
        // already set because this runs only while binding the PIC holder.
        mAllHotBrandLay.removeAllViews();
        int hotBrandFilterSize = hotBrandFilters.size();
        // Line count is the ceiling of size / 3; for example 7 brands give 7 / 3 = 2 plus 1 for
        // the remainder, so 3 lines.
        int hotBrandSize = hotBrandFilters.size() / 3 + (hotBrandFilterSize % 3 == 0 ? 0 : 1);

        for (int i = 0; i < hotBrandSize; i++) {
            int compareFlag = i * 3;
            ArrayList<ProductFilter> singleLineFilters = new ArrayList<>();
            if (compareFlag >= hotBrandFilterSize) {
                return;
            } else {
                filter = hotBrandFilters.get(compareFlag);
                singleLineFilters.add(filter);
                compareFlag = i * 3 + 1;
                if (compareFlag >= hotBrandFilterSize) {
                    mAllHotBrandLay.addView(buildSingleLineHotBrand(singleLineFilters, i));
                    return;
                }
                filter = hotBrandFilters.get(compareFlag);
                singleLineFilters.add(filter);
                compareFlag = i * 3 + 2;
                if (compareFlag >= hotBrandFilterSize) {
                    mAllHotBrandLay.addView(buildSingleLineHotBrand(singleLineFilters, i));
                    return;
                }
                filter = hotBrandFilters.get(compareFlag);
                singleLineFilters.add(filter);

                mAllHotBrandLay.addView(buildSingleLineHotBrand(singleLineFilters, i));
            }
        }
    }

    private View buildSingleLineHotBrand(ArrayList<ProductFilter> datas, int lineNumber) {
        // Inflated without a parent, so its layout params are set explicitly below.
        HotBrandSingleLineLayout lineLayout = (HotBrandSingleLineLayout) mInflater.inflate(R.layout.hot_brand_single_line, null);
        lineLayout.findViews();
        lineLayout.setData(datas);
        lineLayout.setBrandListener(new HotBrandSingleLineLayout.OnBrandOnClickListener() {
            @Override
            public void onClickBrand(ProductFilter filter) {

                // The selection list for the brand's type is created and stored on its first
                // click.
                ArrayList<ProductFilter> tempData = mSelectedSA.get(filter.filterType);
                if (tempData == null) {
                    tempData = new ArrayList<>();
                    mSelectedSA.put(filter.filterType, tempData);
                }

                // isSelected is flipped before the list update, so the listener below already sees
                // the new state.
                filter.isSelected = !filter.isSelected;

                if (filter.isSelected) {
                    // In single-option mode earlier picks of this type are unmarked and dropped,
                    // leaving only this filter in the list.
                    if (singleOption) {
                        for (ProductFilter temp : tempData) {
                            temp.isSelected = temp == filter;
                        }
                        tempData.clear();
                    }
                    tempData.add(filter);
                } else {
                    // Deselecting removes just this filter from its type's list.
                    tempData.remove(filter);
                }

                if (itemClickListener != null) {
                    itemClickListener.onFilterItemClick(filter);
                }
                // A full refresh rebinds every row after the change; the PIC row keeps its lines
                // because needUpdateHotBrand is false by now.
                notifyDataSetChanged();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every line after the first gets a 10dp gap above it.
        if (lineNumber != 0) {
            params.topMargin = DisplayUtils.dp2px(10);
        }
        lineLayout.setLayoutParams(params);
        return lineLayout;
    }

    /**
     * Same toggle rules as the hot-brand handler, but it also updates the clicked view at once;
     * the cast holds because text rows and letter rows both attach this listener to a
     * FilterSelectTextView.
     */
    private View.OnClickListener buildItemClickListener(final ProductFilter filter) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                ArrayList<ProductFilter> tempData = mSelectedSA.get(filter.filterType);
                if (tempData == null) {
                    tempData = new ArrayList<>();
                    mSelectedSA.put(filter.filterType, tempData);
                }

                filter.isSelected = !filter.isSelected;

                if (filter.isSelected) {
                    ((FilterSelectTextView) view).setFilterSelect(true);
                    if (singleOption) {
                        for (ProductFilter temp : tempData) {
                            temp.isSelected = temp == filter;
                        }
                        tempData.clear();
                    }
                    tempData.add(filter);
                } else {
                    ((FilterSelectTextView) view).setFilterSelect(false);
                    tempData.remove(filter);
                }

                if (itemClickListener != null) {
                    itemClickListener.onFilterItemClick(filter);
                }
                notifyDataSetChanged();
                NBSEventTraceEngine.onClickEventExit();
            }
        };
    }

    /**
     * Returns the first character of the row's sortLetters as an int section id, for example 'B'
     * gives 66; position is a list index, not an adapter position, and sortLetters must be
     * non-empty.
     */
    public int getSectionForPosition(int position) {
        return mList.get(position).sortLetters.charAt(0);
    }

    public int getPositionForSection(int section) {
        // Linear scan for the first list index whose upper-cased first letter equals the section;
        // returns -1 when none matches.
        for (int i = 0; i < mList.size(); i++) {
            String sortStr = mList.get(i).sortLetters;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    public void setItemClickListener(OnFilterItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class TextHolder extends RecyclerView.ViewHolder {

        public TextHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Filter 列表分组 holder
     */
    static class LetterHolder extends RecyclerView.ViewHolder {
        public FilterSelectTextView selectTextView;
        public FilterLetterTextView letterTextView;

        public LetterHolder(View itemView) {
            super(itemView);
            selectTextView = (FilterSelectTextView) itemView.findViewById(R.id.filter_select);
            letterTextView = (FilterLetterTextView) itemView.findViewById(R.id.filter_letter);
            // Left padding of 15dp and right padding of 25dp, with none at top or bottom.
            selectTextView.setPadding(DisplayUtils.dp2px(15), 0, DisplayUtils.dp2px(25), 0);
        }
    }

    static class PicHolder extends RecyclerView.ViewHolder {
        private View mHotBrandLayout, mHotBrandTitle;

        public PicHolder(View itemView) {
            super(itemView);
            mHotBrandLayout = itemView.findViewById(R.id.hot_brand_ll);
            mHotBrandTitle = itemView.findViewById(R.id.hot_brand_title);
        }

        /**
         * Hiding both the lines container and its title leaves no empty hot-brand header when
         * there are no brands.
         */
        public void hideHotBrandLay() {
            mHotBrandLayout.setVisibility(View.GONE);
            mHotBrandTitle.setVisibility(View.GONE);
        }

        public void showHotBrandLay() {
            mHotBrandLayout.setVisibility(View.VISIBLE);
            mHotBrandTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called after a click has flipped the filter's isSelected and updated its type's selection
     * list, just before the list refreshes.
     */
    public interface OnFilterItemClickListener {
        void onFilterItemClick(ProductFilter filter);
    }

}
