/*
 * View that receives the full BrandListResponse once ProductBrandPresenter's request succeeds.
 */
package com.teldabex.cn.android.module.category.presenter;

import com.teldabex.cn.android.module.category.model.response.BrandListResponse;
import com.teldabex.cn.android.module.common.mvp.IBaseView;

/**
 * desc:品牌的View层
 */
public interface ProductBrandView extends IBaseView {

    void loadAllBrandListSuccess(BrandListResponse result);
}
