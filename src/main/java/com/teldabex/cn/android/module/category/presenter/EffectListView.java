/*
 * View contract for the effect list: the inherited loading and error callbacks plus showEffects,
 * which gets the effect list on success.
 */
package com.teldabex.cn.android.module.category.presenter;

import com.teldabex.cn.android.module.category.model.bean.EffectBean;
import com.teldabex.cn.android.module.common.list.LoadingView;

import java.util.List;

/**
 * Description: 功效列表view
 */
public interface EffectListView extends LoadingView{
    void showEffects(List<EffectBean> effects);
}
