/*
 * The category page of the grid. CategoryListPresenter loads the categories, and showCategories
 * passes them to the shared grid. Each bean supplies its name, img and id, and the page's type 1
 * goes to openCategory on a tap.
 */
package com.teldabex.cn.android.module.category.ui.fragment;

import android.view.View;

import butterknife.internal.Finder;

import com.teldabex.cn.android.module.category.model.bean.CategoryBean;
import com.teldabex.cn.android.module.category.presenter.CategoryListPresenter;
import com.teldabex.cn.android.module.category.presenter.CategoryListView;

import java.util.List;

/**
 * 分类页：商品分类的图标网格，点一个分类搜索其商品。
 */
public class ProductCategoryFragment extends AttributeGridFragment<CategoryBean> implements CategoryListView {

    /**
     * Built with this fragment as its view, so its results come back through showCategories.
     */
    private final CategoryListPresenter presenter = new CategoryListPresenter(this);

    public ProductCategoryFragment() {
        super(1);
    }

    @Override
    void bindViews(View view) {
        // Fills listRv, which onCreateView uses right after this returns.
        new ProductCategoryFragment_ViewBinder().bind(Finder.VIEW, this, view);
    }

    @Override
    void load() {
        presenter.loadCategories();
    }

    @Override
    void cancelLoad() {
        presenter.cancelRequest();
    }

    @Override
    String nameOf(CategoryBean item) {
        return item.name;
    }

    @Override
    String imageOf(CategoryBean item) {
        return item.img;
    }

    @Override
    String idOf(CategoryBean item) {
        return item.id;
    }

    @Override
    public void showCategories(List<CategoryBean> list) {
        showItems(list);
    }
}
