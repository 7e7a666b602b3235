/*
 * View that receives the list of CategoryBean once ProductCategoryPresenter's request succeeds.
 */
package com.teldabex.cn.android.module.category.presenter;

import com.teldabex.cn.android.module.category.model.bean.CategoryBean;
import com.teldabex.cn.android.module.common.mvp.IBaseView;

import java.util.List;

/**
 * desc:类目的View层
 */
public interface ProductCategoryView extends IBaseView {

    void loadCategoryListSuccess(List<CategoryBean> bean);
}
