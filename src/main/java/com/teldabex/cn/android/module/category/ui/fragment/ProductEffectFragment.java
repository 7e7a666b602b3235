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
import com.teldabex.cn.android.module.category.model.bean.EffectBean;
import com.teldabex.cn.android.module.category.presenter.EffectListPresenter;
import com.teldabex.cn.android.module.category.presenter.EffectListView;
import com.teldabex.cn.android.module.category.ui.adapter.AttributeGridAdapter;
import com.teldabex.cn.android.module.search.b.SearchNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 功效页：功效的图标网格，点一个功效搜索其商品。
 */
public class ProductEffectFragment extends BaseFragment implements EffectListView {

    RecyclerView listRv;

    private final EffectListPresenter presenter = new EffectListPresenter(this);
    private final List<EffectBean> effects = new ArrayList<>();
    private AttributeGridAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(R.layout.category_fragment_attribute_grid);
        new ProductEffectFragment_ViewBinder().bind(Finder.VIEW, this, view);
        listRv.setLayoutManager(new GridLayoutManager(mActivity, 3));
        adapter = new AttributeGridAdapter(new AttributeGridAdapter.OnAttributeClickListener() {
            @Override
            public void onAttributeClick(int position) {
                EffectBean bean = effects.get(position);
                SearchNavigator.getInstance().openCategory(mActivity, 2, bean.name, bean.id);
            }
        });
        listRv.setAdapter(adapter);
        presenter.loadEffects();
        return view;
    }

    @Override
    public void showEffects(List<EffectBean> list) {
        effects.clear();
        List<String> names = new ArrayList<>();
        List<String> images = new ArrayList<>();
        if (list != null) {
            effects.addAll(list);
            for (EffectBean bean : list) {
                names.add(bean.name);
                images.add(bean.img);
            }
        }
        adapter.setItems(names, images);
        if (effects.isEmpty()) {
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
        presenter.loadEffects();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.cancelRequest();
    }
}
