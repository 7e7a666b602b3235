/*
 * BaseResponse that adds a total string, which WishListPresenter passes to the view.
 */
package com.teldabex.cn.android.module.user.model.response;

import com.teldabex.cn.android.base.model.BaseResponse;

public class WishListResponse<T> extends BaseResponse<T> {

    public String total;
}
