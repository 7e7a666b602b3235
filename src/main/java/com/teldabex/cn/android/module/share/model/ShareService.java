/*
 * Retrofit interface posting a form-encoded share-success notice, with the reply wrapped in an Rx
 * Observable.
 */
package com.teldabex.cn.android.module.share.model;

import com.teldabex.cn.android.base.model.BaseResponse;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface ShareService {
    /**
     * Overload taking a caller-supplied full URL, such as ShareUrl.SHARE_SUCCESSNOTIFY, in place
     * of the fixed path.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<Object>> shareNotify(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Posts to the relative path share/successNotify, resolved against the Retrofit base URL.
     */
    @FormUrlEncoded
    @POST("share/successNotify")
    Observable<BaseResponse<Object>> shareNotify(@FieldMap Map<String, String> params);
}
