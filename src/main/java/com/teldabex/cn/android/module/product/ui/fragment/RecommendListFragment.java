/*
 * Lists products recommended for the product whose id is in the arguments. onCreateView binds
 * views with ButterKnife, builds a ProductMixedAdapter over productList and starts a
 * RecommendPresenter request at once. The presenter answers through the RecommendView callbacks.
 * showRecommend and emptyData change productList in place and then notify the adapter, which
 * shares that list instance.
 */
package com.teldabex.cn.android.module.product.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.fragment.BaseFragment;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.ui.adapter.ProductMixedAdapter;
import com.teldabex.cn.android.module.user.model.response.RecommendBean;
import com.teldabex.cn.android.module.user.mvp.RecommendPresenter;
import com.teldabex.cn.android.module.user.mvp.RecommendView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页相关推荐Fragment
 */

public class RecommendListFragment extends BaseFragment implements RecommendView {

    @BindView(R.id.list_rv)
    BaseRecyclerView mRecommendListRv;
    @BindView(R.id.empty_view)
    View emptyView;

    private String productId;
    private RecommendPresenter presenter;
    private ProductMixedAdapter adapter;
    /**
     * Shared with the adapter, so changes here show after notifyDataSetChanged; kept across view
     * re-creation because it is only allocated when null.
     */
    private List<ProductInfo> productList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            productId = getArguments().getString("productId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Loads the layout through the base class before binding, since the bound fields come from
        // this view.
        View view = setContentView(R.layout.product_recommend_list_fragment_layout);
        ButterKnife.bind(this, view);
        mRecommendListRv.setLinearLayoutManager(LinearLayoutManager.VERTICAL, false);
        if (productList == null) {
            productList = new ArrayList<>();
        }
        adapter = new ProductMixedAdapter(getContext(), productList);
        mRecommendListRv.setAdapter(adapter);
        presenter = new RecommendPresenter(this);
        // The request goes out as soon as the view is created, not lazily.
        presenter.loadRecommendProducts(1, productId, 1);

        return view;
    }

    @Override
    public void showRecommend(String code, String message, RecommendBean bean) {
        // Results that arrive before onCreateView has allocated the list are ignored.
        if (productList != null) {
            List<ProductInfo> productInfoList = bean.items;
            // Clear then addAll replaces the whole list, so each result overwrites the last
            // instead of appending.
            productList.clear();
            productList.addAll(productInfoList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        showLoadingLayout();
    }

    @Override
    public void hideLoading() {
        dismissLoadingLayout();

    }

    /**
     * Network failures and error codes do nothing, and the list keeps its last contents.
     */
    @Override
    public void networkError() {

    }

    @Override
    public void emptyData() {

        // An empty result clears any earlier recommendations from screen.
        if (productList != null) {
            productList.clear();
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void error(String code, String message) {

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Cancels the outstanding recommendation request once the fragment is destroyed.
        presenter.cancelRequest();
    }

    public void showEmptyView() {
        // The null check covers calls made before the view is bound.
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }
}
