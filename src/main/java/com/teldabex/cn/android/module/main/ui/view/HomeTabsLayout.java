/*
 * A grid of home tab icons in five columns, backed by a list of ten placeholder icons created at
 * construction. setData copies incoming icons over those slots in order and refreshes the adapter.
 * TabAdapter binds each slot into a HomeTabItem, which its view holder has already initialized.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.adapter.BaseRecyclerAdapter;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.base.ui.view.decoration.ColorDividerItemDecoration;
import com.teldabex.cn.android.module.main.model.HomeIcon;

import java.util.ArrayList;
import java.util.List;

public class HomeTabsLayout extends BaseRecyclerView {

    private TabAdapter adapter;
    private ArrayList<HomeIcon.Icon> icons = new ArrayList<>();
    /**
     * Upper bound on the slots setData fills. It matches the ten placeholders, so icons.set never
     * goes past the end of the list.
     */
    private int maxItemCount = 10;

    public HomeTabsLayout(Context context) {
        this(context, null);
    }

    public HomeTabsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupList();
    }

    private void setupList() {
        // Five columns over ten slots give two rows; dividers are drawn in the main background
        // colour.
        setGridLayoutManager(5, LinearLayoutManager.VERTICAL, false);
        addItemDecoration(new ColorDividerItemDecoration(getResources().getColor(R.color.teldabex_content_bgcolor_main), 2));
        // The placeholders keep the grid at ten cells before any data arrives. setData replaces
        // them in place rather than resizing the list.
        icons.add(new HomeIcon.Icon());
        icons.add(new HomeIcon.Icon());
        icons.add(new HomeIcon.Icon());
        icons.add(new HomeIcon.Icon());
        icons.add(new HomeIcon.Icon());
        icons.add(new HomeIcon.Icon());
        icons.add(new HomeIcon.Icon());
        icons.add(new HomeIcon.Icon());
        icons.add(new HomeIcon.Icon());
        icons.add(new HomeIcon.Icon());
        adapter = new TabAdapter(getContext(), icons);
        setAdapter(adapter);
    }

    public void setData(List<HomeIcon.Icon> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        // Only min(list size, 10) slots are replaced. A 7-item list gives size 6 and fills slots 0
        // to 6, while slots 7 to 9 keep their earlier icons. Entries past the tenth are ignored.
        int size = list.size() - 1;
        for (int i = 0; i < maxItemCount; i++) {
            if (i > size) {
                break;
            }
            icons.set(i, list.get(i));
        }

        adapter.notifyDataSetChanged();
    }

    static class TabAdapter extends BaseRecyclerAdapter<HomeIcon.Icon> {
        public TabAdapter(Context context, List<HomeIcon.Icon> data) {
            super(context, data);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TabViewHolder(inflater.inflate(R.layout.main_home_tab_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            HomeTabItem item = (HomeTabItem) holder.itemView;
            HomeIcon.Icon i = items.get(position);
            item.bindData(i, position);
        }
    }

    static class TabViewHolder extends RecyclerView.ViewHolder {
        public TabViewHolder(View itemView) {
            super(itemView);
            // Each holder initializes its tile once, when it is created, so onBindViewHolder can
            // call bindData directly.
            HomeTabItem item = (HomeTabItem) itemView;
            item.initViews();
        }
    }
}
