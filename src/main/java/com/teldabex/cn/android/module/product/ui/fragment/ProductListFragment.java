/*
 * Abstract product list in a single vertical column on top of BaseListFragment. Subclasses provide
 * the request side. This class owns the adapter and merges each page's ProductInfo items into it.
 */
package com.teldabex.cn.android.module.product.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.base.ui.fragment.BaseListFragment;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.ui.adapter.ProductListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通样式商品列表
 */
public abstract class ProductListFragment extends BaseListFragment<BaseResponse<List<ProductInfo>>> {

    /**
     * Assigned in createAdapter4 and used by bindData, which needs it to have run first.
     */
    protected ProductListAdapter adapter5;

    @Override
    protected void bindData(int page, BaseResponse<List<ProductInfo>> response) {
        // Responses without a list are ignored instead of clearing the screen.
        if (response == null || response.data == null) return;
        // Page 1 clears old items first; any later page is appended.
        if (page == 1) {
            adapter5.clear();
        }
        adapter5.addAll(response.data);
    }

    @Override
    protected boolean isSuccess(BaseResponse<List<ProductInfo>> response) {
        // Even if the base check fails, an empty or absent list still passes.
        return super.isSuccess(response) || response.data == null || response.data.isEmpty();
    }

    @Override
    protected RecyclerView.Adapter createAdapter4() {
        adapter5 = new ProductListAdapter(mActivity, new ArrayList<ProductInfo>());
        return adapter5;
    }

    @Override
    protected void initRecyclerView(BaseRecyclerView recyclerView) {
        recyclerView.setLinearLayoutManager(LinearLayoutManager.VERTICAL, false);
    }

}
