package com.teldabex.cn.android.module.user.presenter;

import com.teldabex.cn.android.module.common.mvp.IBaseView;
import com.teldabex.cn.android.module.user.model.response.SkuBean;

/**
 * Gets called back by SkuPresenter on the main thread.
 */
public interface ISku extends IBaseView {

    /**
     * Gets the options with the server's code and message.
     */
    void getSku(SkuBean sku, String code, String msg);

    /**
     * Gets the failure code only.
     */
    void getSkuToCard(String code);
}
