/*
 * Contract whose checkBinding receives an IfBindingRequest and whose onIfBindingError reports that
 * the check failed.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.user.model.request.IfBindingRequest;

/**
 * Description:查询是否第三方绑定

 */
public interface IfBindingView extends LoadingView {

    void checkBinding(IfBindingRequest mIfBindingRequest);

    void onIfBindingError();
}
