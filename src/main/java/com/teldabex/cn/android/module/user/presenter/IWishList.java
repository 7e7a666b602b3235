/*
 * View contract for the wish list: one page of items with the response message and total, plus
 * IBaseView's loading and error callbacks.
 */
package com.teldabex.cn.android.module.user.presenter;

import com.teldabex.cn.android.module.common.mvp.IBaseView;
import com.teldabex.cn.android.module.user.model.response.WishListArray;
import com.teldabex.cn.android.module.user.model.response.WishListBean;

public interface IWishList extends IBaseView {

    void loadWishList(WishListArray<WishListBean> wishur, String date,String total);
}
