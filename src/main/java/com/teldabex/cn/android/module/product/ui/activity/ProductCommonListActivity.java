/*
 * Base for BasePtrRecyclerActivity screens that list ProductInfo items one per row: each page is
 * appended to adapter4, and page 1 clears it first, so a refresh replaces the list rather than
 * extending it.
 */
package com.teldabex.cn.android.module.product.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.base.ui.activity.BasePtrRecyclerActivity;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.ui.adapter.ProductListAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ProductCommonListActivity extends BasePtrRecyclerActivity<BaseResponse<List<ProductInfo>>> {
    protected ProductListAdapter adapter4;

    @Override
    protected void handleResponse(int page, BaseResponse<List<ProductInfo>> result) {
        if (result != null && result.data != null) {
            if (page == 1) {
                adapter4.clear();
            }
            // Items are appended exactly as received, with no check for duplicates across pages.
            adapter4.addAll(result.data);
        }
    }

    @Override
    protected boolean isResponseSuccess(BaseResponse<List<ProductInfo>> modelResponse) {
        // Null or empty data is treated as success, as in the grid variant, so an empty last page
        // is not reported as an error.
        return super.isResponseSuccess(modelResponse) || modelResponse.data == null || modelResponse.data.isEmpty();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // adapter4 is only set here, so handleResponse relies on createAdapter having run first.
        adapter4 = new ProductListAdapter(this, new ArrayList<>());
        return adapter4;
    }

    @Override
    protected void initRecyclerView(BaseRecyclerView view) {
        recyclerView.setLinearLayoutManager(1, false);
    }
}
