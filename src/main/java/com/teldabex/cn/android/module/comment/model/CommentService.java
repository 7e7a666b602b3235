/*
 * Declares the Retrofit calls for reviews: listing reviews for a product or an order, sending and
 * saving a review, asking for a share link and reading the review rules. Methods whose annotation
 * has no path take the full address as @Url, while Review/list and Review/add resolve against the
 * Retrofit base URL. Each returns an rx Observable, so no request goes out until something
 * subscribes.
 */
package com.teldabex.cn.android.module.comment.model;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.comment.model.response.CommentBean;
import com.teldabex.cn.android.module.comment.model.response.CommentList;
import com.teldabex.cn.android.module.comment.model.response.CommentListResponse;
import com.teldabex.cn.android.module.comment.model.response.CommentSaveResponse;
import com.teldabex.cn.android.module.comment.model.response.CommentShareResponse;
import com.teldabex.cn.android.module.comment.model.response.ReviewRuleBean;
import com.teldabex.cn.android.module.order.model.bean.OrderCommentListBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface CommentService {
    /**
     * Overloads the fixed-path getCommentList below; the one chosen depends on whether a url
     * argument is passed. This one's data is a plain List inside BaseResponse.
     */
    @FormUrlEncoded
    @POST
    public Observable<BaseResponse<List<CommentBean>>> getCommentList(@Url String url,
                                                      @FieldMap Map<String, String> params);

    /**
     * The older forms (CommentListPresenter) on the api host: a product's reviews by pageIndex
     * and pageSize, and an order's text review.
     */
    @FormUrlEncoded
    @POST("Review/list")
    public Observable<CommentListResponse<CommentList<CommentBean>>> getCommentList(@FieldMap Map<String, String> params);

    /**
     * Form-encoded POST to Review/add; the reply's data is a String.
     */
    @FormUrlEncoded
    @POST("Review/add")
    public Observable<BaseResponse<String>> sendComment(@FieldMap Map<String, String> params);

    @GET
    public Observable<BaseResponse<List<OrderCommentListBean>>> getOrderCommentList(@Url String url,
                                                                                    @QueryMap Map<String, String> params);


    @FormUrlEncoded
    @POST
    public Observable<BaseResponse<List<CommentBean>>> getProductCommentList(@Url String url,
                                                                             @FieldMap Map<String, String> params);

    /**
     * The reply parses straight into CommentSaveResponse, so reviewId and tips sit beside
     * BaseResponse's own fields.
     */
    @FormUrlEncoded
    @POST
    public Observable<CommentSaveResponse> saveComment(@Url String url,
                                                       @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    public Observable<CommentShareResponse> requestShareLink(@Url String url,
                                                             @FieldMap Map<String, String> params);
    /**
     * GET with query parameters; the reply wraps one ReviewRuleBean.
     */
    @GET
    public Observable<BaseResponse<ReviewRuleBean>> getReviewRule(@Url String url,
                                                              @QueryMap Map<String, String> params);
}
