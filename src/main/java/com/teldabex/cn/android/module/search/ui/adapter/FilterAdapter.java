/*
 * A RecyclerView adapter that shows the options of one filter group and tracks what the user has
 * selected. When `selectionType` is 0, position 0 is a hot-brand header and every later position
 * is a letter-sectioned row, offset by one. For any other type, each position is a plain
 * selectable row. Clicks on plain rows, letter rows and hot-brand buttons all toggle
 * `ProductFilter.isSelected` and update `selectedFilters`, a per-filterType list shared with the
 * public add, remove and clear methods. The listener is notified after that, and then the list is
 * refreshed. Hot-brand rows come from a separate `filters` list and are rebuilt only when the
 * header binds while `hotBrandPending` is set.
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

public class FilterAdapter extends BaseRecyclerAdapter<ProductFilter> {
    private final static int TYPE_FILTER = 0;
    private final static int TYPE_HOT_BRAND = 1;
    private final static int TYPE_LETTER = 2;

    /**
     * Maps each `ProductFilter.filterType` to the filters currently selected for it. Entries are
     * created lazily, on the first selection or add for a type.
     */
    private SparseArray<ArrayList<ProductFilter>> selectedFilters = new SparseArray<>();
    /**
     * Hot-brand source list, separate from the adapter's `items`. It is copied in by `setFilters`
     * and laid out three per row in the header.
     */
    private ArrayList<ProductFilter> filters = new ArrayList<>();
    /**
     * Starts true so the first header bind builds the rows. Bind clears it, so that later
     * `notifyDataSetChanged` calls keep the existing row views and their selection state instead
     * of rebuilding them.
     */
    private boolean hotBrandPending = true;
    /**
     * Captured when the header holder is created. It stays null until then, which is why clear and
     * remove check it before use.
     */
    private LinearLayout hotBrandContainer;
    private boolean singleSelect;
    /**
     * Chooses the layout: 0 means header plus letter rows, and anything else means plain rows. It
     * is also compared with a filter type in `removeSelectedFilter` to decide whether to refresh.
     */
    private int selectionType;

    private FilterItemListener itemClickListener;

    public interface FilterItemListener {
        void onFilterItemClick(ProductFilter item);
    }

    public FilterAdapter(Context context, List<ProductFilter> items) {
        super(context, items);
    }

    @Override
    public int getItemCount() {
        // In header mode, one extra position is added for the hot-brand header. For example, 5
        // items give a count of 6.
        int count = super.getItemCount();
        return selectionType == 0? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        // In header mode, position 0 is the hot-brand header and all other positions are letter
        // rows. Otherwise every position is a plain filter row.
        return selectionType == 0 ? position == 0 ? TYPE_HOT_BRAND : TYPE_LETTER : TYPE_FILTER;
    }

    /**
     * Only stores the mode. The item count and view types change only once the list is refreshed,
     * so call this before the adapter's data is shown or notified.
     */
    public void setSelectionMode(boolean singleSelect, int selectionType) {
        this.singleSelect = singleSelect;
        this.selectionType = selectionType;
    }

    public void setFilters(List<ProductFilter> filters) {
        // Null is ignored. Nothing is rebuilt here; rows are replaced on the header's next bind.
        if (filters != null) {
            hotBrandPending = true;
            this.filters.clear();
            this.filters.addAll(filters);
        }
    }

    /**
     * Appends without checking for duplicates and without setting `isSelected`. Adding the same
     * filter twice stores it twice. No refresh is triggered.
     */
    public void addSelectedFilter(ProductFilter filter) {
        ArrayList<ProductFilter> fs = selectedFilters.get(filter.filterType);
        if (fs == null) {
            fs = new ArrayList<>();
        }
        fs.add(filter);
        selectedFilters.put(filter.filterType, fs);
    }

    /**
     * Does nothing at all, not even a refresh, while no filter type has ever been recorded. Only
     * the `isSelected` flags are reset; each type's list keeps its entries.
     */
    public void clearSelection() {
        int total = selectedFilters.size();
        if (total > 0) {
            for (int i =0; i < total; i++) {
                ArrayList<ProductFilter> fs = selectedFilters.valueAt(i);
                if (fs != null) {
                    for (ProductFilter productFilter : fs) {
                        productFilter.isSelected = false;
                    }
                }
            }
            // Every child of the container is a HotBrandSingleLineLayout because
            // `addHotBrandViews` is the only thing that adds to it. Each row resets its own
            // buttons.
            if (hotBrandContainer != null) {
                int count = hotBrandContainer.getChildCount();
                for (int i = 0; i < count; i++) {
                    View view = hotBrandContainer.getChildAt(i);
                    HotBrandSingleLineLayout brandLayout = (HotBrandSingleLineLayout) view;
                    brandLayout.clearSelection();
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Acts only when that type's list contains the filter, using `equals`. Otherwise it changes
     * nothing.
     */
    public void removeSelectedFilter(int type, ProductFilter filter) {
        ArrayList<ProductFilter> filters = selectedFilters.get(type);
        if (filters != null && filters.contains(filter)) {
            filter.isSelected = false;
            filters.remove(filter);

            // A `subFilterType` of 1 marks a filter that is also shown as a hot-brand button. Rows
            // are asked in turn until one reports that it held the brand.
            if (filter.subFilterType == 1 && hotBrandContainer != null) {
                int count = hotBrandContainer.getChildCount();
                for (int i = 0; i < count; i++) {
                    View view = hotBrandContainer.getChildAt(i);
                    HotBrandSingleLineLayout brandLayout = (HotBrandSingleLineLayout) view;
                    if (brandLayout.deselectBrand(filter)) {
                        break;
                    }
                }
            }

            // Refreshes only when the removed type is the one being displayed. For other types,
            // the change shows when that type is next displayed.
            if (selectionType == type) {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_FILTER:
                FilterSelectTextView textView = new FilterSelectTextView(context);
                // Plain rows are built in code rather than inflated: full width and 45dp tall.
                textView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(45.0F)));
                holder = new FilterSelectViewHolder(textView);
                break;
            case TYPE_HOT_BRAND:
                View view = inflater.inflate(R.layout.common_adapter_filter_hot_brand, parent, false);
                // If the header holder is ever recreated, the newest container replaces the old
                // reference.
                hotBrandContainer = (LinearLayout) view.findViewById(R.id.hot_brand_ll);
                holder = new HotBrandViewHolder(view);
                break;
            case TYPE_LETTER:
                holder = new LetterViewHolder(inflater.inflate(R.layout.common_adapter_filter_letter_select_layout, parent, false));
                break;
            default:
                holder = new UnknownViewHolder(new UnKnownItemView(context));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_FILTER:
                // Plain rows have no header, so the adapter position is the item index directly.
                ProductFilter filter = getItem(position);
                if (filter != null) {
                    FilterSelectTextView textView = (FilterSelectTextView) holder.itemView;
                    textView.setFilter(filter);
                    holder.itemView.setOnClickListener(createItemClickListener(filter));
                }
                break;
            case TYPE_HOT_BRAND:
                // Rows are rebuilt only after `setFilters`, or on the first bind. An empty
                // `filters` hides the header's title and container.
                if (hotBrandPending) {
                    hotBrandContainer.removeAllViews();
                    if (filters.isEmpty()) {
                        ((HotBrandViewHolder) holder).hideHotBrand();
                    } else {
                        ((HotBrandViewHolder) holder).showHotBrand();
                        addHotBrandViews();
                    }
                    hotBrandPending = false;
                }
                break;
            case TYPE_LETTER:
                // the hot brand header occupies the first position
                position--;
                ProductFilter filter1 = getItem(position);
                if (filter1 != null) {
                    // The letter is shown only on the first item of its section. For items with
                    // sortLetters "A", "A", "B" at indices 0 to 2, index 0 shows "A", index 1
                    // hides its letter because its section starts at 0, and index 2 shows "B".
                    // This relies on items being sorted by letter.
                    if (position == getPositionForSection(getSectionForPosition(position))) {
                        ((LetterViewHolder) holder).letterView.setVisibility(View.VISIBLE);
                        ((LetterViewHolder) holder).letterView.setText(filter1.sortLetters);
                    } else {
                        ((LetterViewHolder) holder).letterView.setVisibility(View.GONE);
                    }
                    ((LetterViewHolder) holder).selectView.setFilter(filter1);
                    ((LetterViewHolder) holder).selectView.setOnClickListener(createItemClickListener(filter1));
                }
                break;
        }
    }

    // lays out the hot brands in rows of three
    private void addHotBrandViews() {
        if (!filters.isEmpty()) {
            int total = filters.size();
            // Rounds up to whole rows. For example, 7 brands give 7/3 = 2, plus 1 for the
            // remainder, which makes 3 rows: [0,1,2], [3,4,5] and [6].
            int rowCount = total / 3 + (total % 3 == 0 ? 0 : 1);
            for (int row = 0; row < rowCount; row++) {
                // This local list shadows the field, so `this.filters` is the source and `filters`
                // is the current row. A partial last row is added and then the loop stops.
                ArrayList<ProductFilter> filters = new ArrayList<>();
                int f0 = row * 3;
                if (f0 < total) {
                    filters.add(this.filters.get(f0));
                    int f1 = row * 3 + 1;
                    if (f1 < total) {
                        filters.add(this.filters.get(f1));
                        int f2 = row * 3 + 2;
                        if (f2 < total) {
                            filters.add(this.filters.get(f2));
                            hotBrandContainer.addView(createHotBrandRow(filters, row));
                        } else {
                            hotBrandContainer.addView(createHotBrandRow(filters, row));
                            break;
                        }
                    } else {
                        hotBrandContainer.addView(createHotBrandRow(filters, row));
                        break;
                    }
                } else {
                    break;
                }
            }
        }
    }

    private View createHotBrandRow(ArrayList<ProductFilter> filters, int row) {
        // Inflated without a parent, so the layout params are set by hand further down. The click
        // listener has to be attached before the row is returned.
        HotBrandSingleLineLayout brandLayout = (HotBrandSingleLineLayout) inflater.inflate(R.layout.search_item_hot_brand_single_line, null);
        brandLayout.bindViews();
        brandLayout.setData(filters);
        brandLayout.setBrandListener(new HotBrandSingleLineLayout.OnBrandClickListener() {
            @Override
            public void onBrandClick(ProductFilter item) {
                ArrayList<ProductFilter> selectFilters = selectedFilters.get(item.filterType);
                if (selectFilters == null) {
                    selectFilters = new ArrayList<>();
                    selectedFilters.put(item.filterType, selectFilters);
                }
                item.isSelected = !item.isSelected;
                if (item.isSelected) {
                    // In single-select mode, every earlier selection of this type is unflagged and
                    // dropped first, so the list ends up holding just this brand.
                    if (singleSelect) {
                        for (ProductFilter productFilter : selectFilters) {
                            productFilter.isSelected = false;
                        }
                        selectFilters.clear();
                    }
                    selectFilters.add(item);
                } else {
                    selectFilters.remove(item);
                }
                if (itemClickListener != null) {
                    itemClickListener.onFilterItemClick(item);
                }
                notifyDataSetChanged();
            }
        });
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Rows after the first get a 10dp gap above them.
        if (row != 0) {
            llp.topMargin = DisplayUtils.dp2px(10.0F);
        }
        brandLayout.setLayoutParams(llp);
        return brandLayout;
    }

    private View.OnClickListener createItemClickListener(final ProductFilter filter) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The same toggle logic as the hot-brand buttons. `v` is cast to
                // FilterSelectTextView, which holds for both the plain-row item view and the
                // letter row's select view.
                ArrayList<ProductFilter> selectFilters = selectedFilters.get(filter.filterType);
                if (selectFilters == null) {
                    selectFilters = new ArrayList<>();
                    selectedFilters.put(filter.filterType, selectFilters);
                }
                filter.isSelected = !filter.isSelected;
                // The tapped view is updated straight away. The full refresh below redraws the
                // other rows.
                if (filter.isSelected) {
                    ((FilterSelectTextView) v).setFilterSelect(true);
                    if (singleSelect) {
                        for (ProductFilter productFilter : selectFilters) {
                            // Clears the flags on earlier selections of this type while keeping
                            // the tapped filter's flag true. The list is then reset so that it
                            // holds only this filter.
                            productFilter.isSelected = productFilter == filter;
                        }
                        selectFilters.clear();
                    }
                    selectFilters.add(filter);
                } else {
                    ((FilterSelectTextView) v).setFilterSelect(false);
                    selectFilters.remove(filter);
                }
                if (itemClickListener != null) {
                    itemClickListener.onFilterItemClick(filter);
                }
                // The listener has already seen the new `isSelected` state before the rows are
                // redrawn.
                notifyDataSetChanged();
                NBSEventTraceEngine.onClickEventExit();
            }
        };
    }

    /**
     * Returns the first character of `sortLetters` as an int, without changing case. Every item's
     * `sortLetters` must be non-null and non-empty, or this throws.
     */
    public int getSectionForPosition(int position) {
        return items.get(position).sortLetters.charAt(0);
    }

    /**
     * Scans `items` linearly and returns the first index whose upper-cased first letter equals the
     * given character code, or -1 if there is none.
     */
    public int getPositionForSection(int position) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).sortLetters.toUpperCase().charAt(0) == position) {
                return i;
            }
        }
        return -1;
    }

    public void setItemClickListener(FilterItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class HotBrandViewHolder extends RecyclerView.ViewHolder {
        private View titleView;
        private View hotBrandLayout;

        public HotBrandViewHolder(View itemView) {
            super(itemView);
            hotBrandLayout = itemView.findViewById(R.id.hot_brand_ll);
            titleView = itemView.findViewById(R.id.hot_brand_title);
        }

        /**
         * Title and brand container are hidden or shown together.
         */
        public void hideHotBrand() {
            hotBrandLayout.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        }

        public void showHotBrand() {
            hotBrandLayout.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    static class FilterSelectViewHolder extends RecyclerView.ViewHolder {
        public FilterSelectViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class LetterViewHolder extends RecyclerView.ViewHolder {
        public FilterSelectTextView selectView;
        public FilterLetterTextView letterView;

        public LetterViewHolder(View itemView) {
            super(itemView);
            selectView = (FilterSelectTextView) itemView.findViewById(R.id.filter_select);
            letterView = (FilterLetterTextView) itemView.findViewById(R.id.filter_letter);
            // Letter rows get a 15dp left and 25dp right inset on the selectable text.
            selectView.setPadding(DisplayUtils.dp2px(15.0F), 0, DisplayUtils.dp2px(25.0F), 0);
        }
    }
}
