/*
 * Shared base for the icon-grid pages. onCreateView binds listRv through the subclass, lays it out
 * three columns wide, installs an AttributeGridAdapter and starts the subclass's load(). The
 * subclass's presenter callback hands beans to showItems, which keeps them in items and gives the
 * adapter parallel name and image lists. A tap uses its position to pick the bean back out of
 * items and opens a category search with the page's type and the bean's name and id. LoadingView
 * callbacks switch the loading, empty and network-error layouts, and onDestroyView cancels the
 * load.
 */
package com.teldabex.cn.android.module.category.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.fragment.BaseFragment;
import com.teldabex.cn.android.module.category.ui.adapter.AttributeGridAdapter;
import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.search.navigation.SearchNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类页与功效页共用：图标网格，点一项搜索其商品（openCategory 的 type 由子类给出）。
 */
public abstract class AttributeGridFragment<B> extends BaseFragment implements LoadingView {

    RecyclerView listRv;

    /**
     * Fixed by each subclass and passed unchanged as openCategory's type argument.
     */
    private final int type;
    /**
     * Kept in the same order as the names given to the adapter, so a clicked position indexes the
     * matching bean.
     */
    private final List<B> items = new ArrayList<>();
    private AttributeGridAdapter adapter;

    AttributeGridFragment(int type) {
        this.type = type;
    }

    /** Fills listRv through the page's own ViewBinder. */
    abstract void bindViews(View view);

    abstract void load();

    abstract void cancelLoad();

    abstract String nameOf(B item);

    abstract String imageOf(B item);

    abstract String idOf(B item);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(R.layout.category_fragment_attribute_grid);
        // Must run before listRv is used below; until then the field is null.
        bindViews(view);
        listRv.setLayoutManager(new GridLayoutManager(mActivity, 3));
        adapter = new AttributeGridAdapter(new AttributeGridAdapter.OnAttributeClickListener() {
            @Override
            public void onAttributeClick(int position) {
                B bean = items.get(position);
                SearchNavigator.getInstance().openCategory(mActivity, type, nameOf(bean), idOf(bean));
            }
        });
        listRv.setAdapter(adapter);
        // Called only after the adapter is set, because showItems writes into it.
        load();
        return view;
    }

    void showItems(List<B> list) {
        items.clear();
        List<String> names = new ArrayList<>();
        List<String> images = new ArrayList<>();
        // A null list behaves like an empty one: the grid is cleared and the empty layout is
        // shown.
        if (list != null) {
            items.addAll(list);
            for (B bean : list) {
                names.add(nameOf(bean));
                images.add(imageOf(bean));
            }
        }
        adapter.setItems(names, images);
        if (items.isEmpty()) {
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
        load();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelLoad();
    }
}
