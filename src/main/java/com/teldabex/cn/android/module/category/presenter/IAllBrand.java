/*
 * View contract for the brand screen, adding successful list delivery and a failure message to
 * IBaseView's loading and error callbacks.
 */
package com.teldabex.cn.android.module.category.presenter;

import com.teldabex.cn.android.module.category.model.response.AllBrandBean;
import com.teldabex.cn.android.module.category.model.response.AllBrandList;
import com.teldabex.cn.android.module.common.mvp.IBaseView;

public interface IAllBrand extends IBaseView {
    void loadAllBrandList(AllBrandList<AllBrandBean> dates);

    void loadAllBrandListFailure(String message);
}
