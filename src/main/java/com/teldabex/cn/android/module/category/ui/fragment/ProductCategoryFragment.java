package com.teldabex.cn.android.module.category.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Finder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.fragment.BaseFragment;
import com.teldabex.cn.android.module.category.model.bean.CategoryBean;
import com.teldabex.cn.android.module.category.presenter.CategoryListPresenter;
import com.teldabex.cn.android.module.category.presenter.CategoryListView;
import com.teldabex.cn.android.module.category.ui.adapter.AttributeGridAdapter;
import com.teldabex.cn.android.module.search.b.SearchNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类页：商品分类的图标网格，点一个分类搜索其商品。
 */
public class ProductCategoryFragment extends BaseFragment implements CategoryListView {

    RecyclerView listRv;

    private final CategoryListPresenter presenter = new CategoryListPresenter(this);
    private final List<CategoryBean> categories = new ArrayList<>();
    private AttributeGridAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(R.layout.category_fragment_attribute_grid);
        new ProductCategoryFragment_ViewBinder().bind(Finder.VIEW, this, view);
        listRv.setLayoutManager(new GridLayoutManager(mActivity, 3));
        adapter = new AttributeGridAdapter(new AttributeGridAdapter.OnAttributeClickListener() {
            @Override
            public void onAttributeClick(int position) {
                CategoryBean bean = categories.get(position);
                SearchNavigator.getInstance().openCategory(mActivity, 1, bean.name, bean.id);
            }
        });
        listRv.setAdapter(adapter);
        presenter.loadCategories();
        return view;
    }

    @Override
    public void showCategories(List<CategoryBean> list) {
        categories.clear();
        List<String> names = new ArrayList<>();
        List<String> images = new ArrayList<>();
        if (list != null) {
            categories.addAll(list);
            for (CategoryBean bean : list) {
                names.add(bean.name);
                images.add(bean.img);
            }
        }
        adapter.setItems(names, images);
        if (categories.isEmpty()) {
            showEmptyLayout();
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

    @Override
    public void error(String code, String message) {
        showShortToast(message);
    }

    @Override
    public void emptyData() {
        showEmptyLayout();
    }

    @Override
    public void networkError() {
        showNetworkErrorLayout();
    }

    @Override
    public void onNetworkRetry() {
        hideNetworkErrorLayout();
        presenter.loadCategories();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.cancelRequest();
    }
}
