/*
 * Binding-check view contract; noBinding gets back the request that was checked, unchanged.
 */
package com.teldabex.cn.android.module.user.presenter;

import com.teldabex.cn.android.module.common.mvp.IBaseView;
import com.teldabex.cn.android.module.user.model.request.IfBindingRequest;

public interface IIfBindingView extends IBaseView{
    void hasBindingSuccess();

    void noBinding(IfBindingRequest request);
}
