/*
 * Retrofit interface with two GET calls to caller-supplied URLs. One returns notice summaries,
 * which MessageManager can hold in memory, and the other returns a list of full notices.
 */
package com.teldabex.cn.android.module.user.navigation;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.user.model.bean.NoticeBean;
import com.teldabex.cn.android.module.user.model.bean.NoticeSummaryBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface NoticeApi {
    @GET
    Observable<BaseResponse<List<NoticeSummaryBean>>> getNoticeSummaries(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<BaseResponse<List<NoticeBean>>> getNotices(@Url String url, @QueryMap Map<String, String> params);
}
