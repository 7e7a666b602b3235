/*
 * Base for BasePtrRecyclerActivity screens that show products two per row: each response page of
 * ProductInfo is paired into ProductGridListItemData rows and appended to the grid adapter.
 * itemOffset carries the count of products already shown, so each row knows the absolute index of
 * its left product across pages; page 1 resets both the adapter and that count. createAdapter has
 * to run before handleResponse, since gridAdapter is only set there.
 */
package com.teldabex.cn.android.module.product.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.base.ui.activity.BasePtrRecyclerActivity;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.module.product.model.ProductGridListItemData;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.ui.adapter.ProductGridListAdapter;
import com.teldabex.cn.android.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ProductCommonGridListActivity extends BasePtrRecyclerActivity<BaseResponse<List<ProductInfo>>> {
    protected ProductGridListAdapter gridAdapter;
    /**
     * Number of products handed to the adapter since the last page-1 load; it is added to each
     * row's left index.
     */
    private int itemOffset;

    @Override
    protected void handleResponse(int page, BaseResponse<List<ProductInfo>> result) {
        if (result != null && result.data != null) {
            if (page == 1) {
                gridAdapter.clear();
                itemOffset = 0;
            }

            int originSize = result.data.size();
            // two products per grid row
            int newSize = originSize / 2 + (originSize % 2 == 1 ? 1 : 0);
            List<ProductGridListItemData> itemDataList = new ArrayList<>();
            // Worked example: 5 products give 5 / 2 + 1 = 3 rows, the last with no right product;
            // 4 products give exactly 2 rows.
            for (int i = 0;i < newSize;i++) {
                int rightIndex = i * 2 + 1;
                // On an odd-sized page the last row's right slot is null, so the adapter must
                // handle a missing right product.
                ProductInfo rightProduct = rightIndex < originSize ? result.data.get(rightIndex) : null;
                ProductGridListItemData itemData = new ProductGridListItemData();
                // Example: after a first page of 20 products, row i = 1 of page 2 gets leftIndex 2
                // + 20 = 22.
                itemData.leftIndex = i * 2 + itemOffset;
                itemData.leftProduct = result.data.get(i * 2);
                itemData.rightProduct = rightProduct;
                itemDataList.add(itemData);
            }
            // Advanced by the raw product count, not the row count, so the next page's indices
            // continue where this one ended.
            itemOffset += originSize;
            gridAdapter.addAll(itemDataList);
        }
    }

    @Override
    protected boolean isResponseSuccess(BaseResponse<List<ProductInfo>> modelResponse) {
        // A null or empty data list also counts as success, so an empty page is accepted instead
        // of reported as a failure; handleResponse then adds no rows.
        return super.isResponseSuccess(modelResponse) || modelResponse.data == null || modelResponse.data.isEmpty();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        gridAdapter = new ProductGridListAdapter(this, new ArrayList<>());
        return gridAdapter;
    }

    @Override
    protected void initRecyclerView(BaseRecyclerView view) {
        recyclerView.setLinearLayoutManager(1, false);
        // 10 dp of top padding with clipToPadding off lets rows scroll through the padding area
        // instead of being cut at its edge.
        recyclerView.setPadding(0, DisplayUtils.dp2px(10.0F), 0, 0);
        recyclerView.setClipToPadding(false);
    }
}
