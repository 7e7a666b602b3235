/*
 * View contract for the category list: the inherited loading and error callbacks plus
 * showCategories, which gets the list from a successful response.
 */
package com.teldabex.cn.android.module.category.presenter;

import com.teldabex.cn.android.module.category.model.bean.CategoryBean;
import com.teldabex.cn.android.module.common.list.LoadingView;

import java.util.List;

/**
 * Description: 分类页面列表view
 */
public interface CategoryListView extends LoadingView{
    void showCategories(List<CategoryBean> categories);
}
