/*
 * Abstract pull-to-refresh fragment that loads pages of ProductInfo into a
 * ProductCommonListAdapter shown as a list. listAdapter is null until createAdapter runs, so
 * beforeRefreshData depends on the adapter already existing. Page 1 replaces the shown items and
 * later pages append, while an empty or null response adds nothing.
 */
package com.teldabex.cn.android.module.product.ui.fragment;

import android.support.v7.widget.RecyclerView;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.base.ui.fragment.BasePtrRecyclerFragment;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.ui.adapter.ProductCommonListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment base.
 */
public abstract class ProductCommonListFragment extends BasePtrRecyclerFragment<BaseResponse<List<ProductInfo>>> {
    protected ProductCommonListAdapter listAdapter;

    @Override
    protected void beforeRefreshData(int pageIndex, BaseResponse<List<ProductInfo>> baseResponse) {
        if (baseResponse != null && baseResponse.data != null) {
            // Page 1 means a fresh load, so old rows are dropped. Any other index appends, so page
            // 2's items follow page 1's.
            if (pageIndex == 1) {
                listAdapter.clear();
            }
            listAdapter.addAll(baseResponse.data);
        }
    }

    @Override
    protected boolean checkIsNullData(BaseResponse<List<ProductInfo>> baseResponse) {
        // The data list is checked after the base check, so a response whose list is null or empty
        // still counts as having no data.
        return super.checkIsNullData(baseResponse) || baseResponse.data == null || baseResponse.data.isEmpty();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        listAdapter = new ProductCommonListAdapter(mActivity, new ArrayList<ProductInfo>());
        return listAdapter;
    }

    @Override
    protected void initRecyclerViewConfig(BaseRecyclerView baseRecyclerView) {
        mListView.instanceForListView(1, false);
    }
}
