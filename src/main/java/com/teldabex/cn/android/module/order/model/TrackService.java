package com.teldabex.cn.android.module.order.model;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.order.model.response.TrackInfo;
import com.teldabex.cn.android.module.order.model.response.TrackList;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface TrackService {

    /**
     * 查询订单物流信息
     *
     * @param url    get
     * @param params get
     * @return {@link List<TrackInfo>}
     */
    @GET
    Observable<BaseResponse<List<TrackInfo>>> getTrackInfo(@Url String url, @QueryMap Map<String, String> params);

    /** The older TrackPresenter's form (order.presenter, through RetrofitApi). */
    @GET("tracker/info")
    Observable<BaseResponse<TrackList<TrackInfo>>> getTrackInfo(@QueryMap Map<String, String> params);
}
