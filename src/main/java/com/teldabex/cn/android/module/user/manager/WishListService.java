/*
 * Declares two form-encoded POSTs to the same account/wishlist path that parse the reply into
 * different shapes. getWishList expects a BaseResponse wrapping a ProductInfo list, while wishList
 * expects a WishListResponse wrapping a WishListArray of WishListBean. Both send the caller's
 * field map unchanged, so a caller chooses between them only by the reply shape it reads.
 */
package com.teldabex.cn.android.module.user.manager;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.user.model.response.WishListArray;
import com.teldabex.cn.android.module.user.model.response.WishListBean;
import com.teldabex.cn.android.module.user.model.response.WishListResponse;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface WishListService {
    // 心愿单列表
    @FormUrlEncoded
    @POST("account/wishlist")
    Observable<BaseResponse<List<ProductInfo>>> getWishList(@FieldMap Map<String, String> params);

    // the same list with its total, as WishListPresenter reads it
    @FormUrlEncoded
    @POST("account/wishlist")
    Observable<WishListResponse<WishListArray<WishListBean>>> wishList(@FieldMap Map<String, String> params);


}
