/*
 * Retrofit interface that declares three GET calls. Each call takes its full request URL through
 * @Url and its query parameters from a map. Each returns an RxJava Observable of BaseResponse that
 * wraps room info, a chat token or a product list.
 */
package com.teldabex.cn.android.module.live.model;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.live.model.bean.LiveChatToken;
import com.teldabex.cn.android.module.live.model.bean.LiveProductInfo;
import com.teldabex.cn.android.module.live.model.bean.LiveRoomInfo;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface LiveService {
    @GET
    Observable<BaseResponse<LiveRoomInfo>> getLiveRoomInfo(@Url String url, @QueryMap
            Map<String, String> params);

    @GET
    Observable<BaseResponse<LiveChatToken>> getLiveChatToken(@Url String url, @QueryMap
            Map<String, String> params);

    @GET
    Observable<BaseResponse<List<LiveProductInfo>>> getLiveProductInfo(@Url String url, @QueryMap
            Map<String, String> params);
}
