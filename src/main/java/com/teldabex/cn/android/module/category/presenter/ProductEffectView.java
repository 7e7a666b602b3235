/*
 * View that receives the list of EffectBean once ProductEffectPresenter's request succeeds.
 */
package com.teldabex.cn.android.module.category.presenter;

import com.teldabex.cn.android.module.category.model.bean.EffectBean;
import com.teldabex.cn.android.module.common.mvp.IBaseView;

import java.util.List;

/**
 * desc:功效的View层
 */
public interface ProductEffectView extends IBaseView {

    void loadEffectListSuccess(List<EffectBean> bean);
}
