/*
 * Abstract lazily loaded list of ProductInfo items laid out in one vertical column. Subclasses
 * supply the presenter and loading. This class creates the adapter and writes each page of results
 * into it.
 */
package com.teldabex.cn.android.module.product.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.base.ui.fragment.LazyListFragment;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.ui.adapter.ProductListAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ProductGridFragment extends LazyListFragment<BaseResponse<List<ProductInfo>>> {

    /**
     * Created in createAdapter4; bindData needs it to exist.
     */
    protected ProductListAdapter adapter6;

    @Override
    protected void bindData(int page, BaseResponse<List<ProductInfo>> response) {
        // A null response or list leaves existing items unchanged.
        if (response == null || response.data == null) return;
        // Page 1 clears before adding, so a refresh replaces items; other pages append.
        if (page == 1) {
            adapter6.clear();
        }
        adapter6.addAll(response.data);
    }

    @Override
    protected boolean isSuccess(BaseResponse<List<ProductInfo>> response) {
        // A null or empty product list is accepted as success, not reported as a failure.
        return super.isSuccess(response) || response.data == null || response.data.isEmpty();
    }

    @Override
    protected RecyclerView.Adapter createAdapter4() {
        adapter6 = new ProductListAdapter(mActivity, new ArrayList<ProductInfo>());
        return adapter6;
    }

    @Override
    protected void initRecyclerView(BaseRecyclerView recyclerView) {
        recyclerView.setLinearLayoutManager(LinearLayoutManager.VERTICAL, false);
    }

    /**
     * No work is done on the visibility changes of the lazy base class.
     */
    @Override
    protected void onVisible() {

    }

    @Override
    protected void onFirstHide() {

    }

    @Override
    protected void onHide() {

    }
}
