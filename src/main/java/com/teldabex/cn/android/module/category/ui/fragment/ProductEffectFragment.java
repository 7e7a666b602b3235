/*
 * The effect page of the grid. EffectListPresenter loads the effects, and showEffects passes them
 * to the shared grid. Each bean supplies its name, img and id, and the page's type 2 goes to
 * openCategory on a tap.
 */
package com.teldabex.cn.android.module.category.ui.fragment;

import android.view.View;

import butterknife.internal.Finder;

import com.teldabex.cn.android.module.category.model.bean.EffectBean;
import com.teldabex.cn.android.module.category.presenter.EffectListPresenter;
import com.teldabex.cn.android.module.category.presenter.EffectListView;

import java.util.List;

/**
 * 功效页：功效的图标网格，点一个功效搜索其商品。
 */
public class ProductEffectFragment extends AttributeGridFragment<EffectBean> implements EffectListView {

    /**
     * Built with this fragment as its view, so its results arrive through showEffects.
     */
    private final EffectListPresenter presenter = new EffectListPresenter(this);

    public ProductEffectFragment() {
        super(2);
    }

    @Override
    void bindViews(View view) {
        new ProductEffectFragment_ViewBinder().bind(Finder.VIEW, this, view);
    }

    @Override
    void load() {
        presenter.loadEffects();
    }

    @Override
    void cancelLoad() {
        // Runs from the base onDestroyView once the grid view is gone.
        presenter.cancelRequest();
    }

    @Override
    String nameOf(EffectBean item) {
        return item.name;
    }

    @Override
    String imageOf(EffectBean item) {
        return item.img;
    }

    @Override
    String idOf(EffectBean item) {
        return item.id;
    }

    @Override
    public void showEffects(List<EffectBean> list) {
        showItems(list);
    }
}
