/*
 * Declares the Retrofit GET endpoints for the home page, category page and related feeds. Each
 * endpoint returns an RxJava Observable of BaseResponse wrapping the decoded payload. The first
 * group takes the full request URL as a @Url argument, and MainUrl holds matching full addresses
 * built on ApiUrls.apiAddress. The second group fixes a path relative to the Retrofit base URL and
 * takes only the query map. Many names are overloaded across the two groups, so the argument list
 * decides which request is built. Component endpoints wrap their items in HomeComponentList, typed
 * by a ComponentData class whose constructors fix the view type.
 */
package com.teldabex.cn.android.module.main.model;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.main.model.component.ActivityComponentData;
import com.teldabex.cn.android.module.main.model.component.HomeGrouponComponentData;
import com.teldabex.cn.android.module.main.model.component.HomeLiveComponentData;
import com.teldabex.cn.android.module.main.model.component.OneDragMoreHeadComponentData;
import com.teldabex.cn.android.module.main.model.component.OneYuanIndianaComponentData;
import com.teldabex.cn.android.module.main.model.component.TodaySpecialComponentData;
import com.teldabex.cn.android.module.main.model.response.CheckUpdate;
import com.teldabex.cn.android.module.product.model.ProductInfo;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit implements this interface as a dynamic proxy, so only the annotations shape each
 * request; the Java parameter names (params or map) have no effect, and every entry of the map is
 * appended as a query parameter.
 */
public interface MainService {

    /**
     * 更新信息
     */
    @GET
    Observable<BaseResponse<CheckUpdate>> checkUpdate(@Url String urlAddress, @QueryMap Map<String, String> params);

    /**
     * 获取指引信息
     */
    @GET
    Observable<BaseResponse<String>> getCheckGuild(@Url String urlAddress, @QueryMap Map<String, String> params);


    /**
     * 首页专用接口
     */
    @GET
    Observable<BaseResponse<IndexAdvert>> getIndexAdvert(@Url String urlAddress, @QueryMap Map<String, String> params);


    /**
     * 角标接口
     */
    @GET
    Observable<BaseResponse<HomeIcon>> getHomeIcon(@Url String urlAddress, @QueryMap Map<String, String> params);


    /**
     * 主页banner
     */
    @GET
    Observable<BaseResponse<List<MainBanner>>> getHomeBanner(@Url String urlAddress, @QueryMap Map<String, String> params);

    /**
     * 主页活动
     */
    @GET
    Observable<BaseResponse<List<MainEvent>>> getHomeEvent(@Url String urlAddress, @QueryMap Map<String, String> params);

    /**
     * 主页活动banner
     */
    @GET()
    Observable<BaseResponse<List<MainEventBanner>>> getHomeEventBanner(@Url String urlAddress, @QueryMap Map<String, String> params);


    /**
     * 获取主页menu接口
     */
    @GET
    Observable<BaseResponse<List<ChannelItem>>> getMainMenu(@Url String urlAddress, @QueryMap Map<String, String> params);

    /**
     * 获取主页menu接口
     */
    @GET
    Observable<BaseResponse<List<ChannelItem>>> getMayMayMenu(@Url String urlAddress, @QueryMap Map<String, String> params);


    /**
     * 首页主会场
     */
    @GET
    Observable<BaseResponse<HomePageWidget>> getHomePageWidget(@Url String urlAddress, @QueryMap Map<String, String> params);

    /**
     * 闪购
     */
    @GET
    Observable<BaseResponse<HomeFlashBuy>> getFlashBuy(@Url String urlAddress, @QueryMap Map<String, String> params);

    /**
     * 猜你喜欢
     */
    @GET
    Observable<BaseResponse<HomeGuessLike>> getHomeGuessLike(@Url String urlAddress, @QueryMap Map<String, String> params);

    /**
     * 作团购
     */
    @GET
    Observable<BaseResponse<HomeComponentList<HomeGrouponComponentData>>> getGrouponBuy(@Url String urlAddress,
                                                                                        @QueryMap Map<String, String> params);

    /**
     * 限时特卖
     */
    @GET
    Observable<BaseResponse<HomeComponentList<TodaySpecialComponentData>>> getTodaySpecial(@Url String urlAddress,
                                                                                            @QueryMap Map<String, String> params);

    /**
     * 直播
     */
    @GET
    Observable<BaseResponse<HomeComponentList<HomeLiveComponentData>>> getHomeLiveInfo(@Url String urlAddress,
                                                                                        @QueryMap Map<String, String> params);

    @GET()
    Observable<BaseResponse<HomeComponentList<ActivityComponentData>>> getCategory(@Url String urlAddress,
                                                                                    @QueryMap Map<String, String> params);

    /**
     * 猜你喜欢
     */
    @GET
    Observable<BaseResponse<HomeGuessLike>> getCategoryHomeGuessLike(@Url String urlAddress, @QueryMap Map<String, String> params);

    /**
     * Full-URL overload of the relative getCateProductList further down;
     * MainUrl.CATEGORY_PRODUCTLIST builds the same category/productList path on
     * ApiUrls.apiAddress, and both decode a list of ProductInfo.
     */
    @GET
    Observable<BaseResponse<List<ProductInfo>>> getCateProductList(@Url String urlAddress,
                                                                    @QueryMap Map<String, String> params);

    /**
     * 分类banner
     */
    @GET
    Observable<BaseResponse<CateBanner>> getCateBanner(@Url String urlAddress, @QueryMap Map<String, String> params);


    /**
     * 秒杀
     */
    @GET
    Observable<BaseResponse<HomeSalesBean>> getFlashSalesProductList(@Url String urlAddress,
                                                                      @QueryMap Map<String, String> map);

    /**
     * 一元夺宝
     */
    @GET
    Observable<BaseResponse<OneYuanIndianaComponentData>> getIndianaInfo(@Url String urlAddress,
                                                                          @QueryMap Map<String, String> map);

    /**
     * Decodes the same List<MainEvent> shape as getHomeEvent, so which list comes back depends
     * only on the URL passed in.
     */
    @GET
    Observable<BaseResponse<List<MainEvent>>> getCateEvent(@Url String urlAddress,
                                                            @QueryMap Map<String, String> map);

    /**
     * MainUrl.VIEW_HOMEPRODUCTLIST is the address ending in view/homeProductList that matches this
     * list of HomeProductList.
     */
    @GET
    Observable<BaseResponse<List<HomeProductList>>> getHomeProductList(@Url String urlAddress,
                                                                        @QueryMap Map<String, String> params);

    /**
     * Same payload shape as getHomeEventBanner; only the URL argument tells the two calls apart.
     */
    @GET
    Observable<BaseResponse<List<MainEventBanner>>> getCateEventBanner(@Url String urlAddress,
                                                                        @QueryMap Map<String, String> map);

    /**
     * MainUrl.VIEW_TOPIC supplies the view/topic address that matches this list of HomeTopic.
     */
    @GET
    Observable<BaseResponse<List<HomeTopic>>> getHomeTopic(@Url String urlAddress,
                                                            @QueryMap Map<String, String> map);

    /**
     * Unlike the component-list calls, the payload is not a HomeComponentList but a
     * OneDragMoreHeadComponentData, which carries its own total and list of
     * OneDragMoreComponentData.
     */
    @GET
    Observable<BaseResponse<OneDragMoreHeadComponentData>> getDragMoreInfos(@Url String urlAddress,
                                                                             @QueryMap Map<String, String> map);

    /*
     * Older callers (RetrofitApi, relative to the API address) pass the parameters only.
     */
    @GET("category/banner")
    Observable<BaseResponse<List<MainBanner>>> getCateBanner(@QueryMap Map<String, String> params);

    @GET("category/events")
    Observable<BaseResponse<List<MainEvent>>> getCateEvent(@QueryMap Map<String, String> params);

    @GET("category/eventsBanner")
    Observable<BaseResponse<List<MainEventBanner>>> getCateEventBanner(@QueryMap Map<String, String> params);

    @GET("category/productList")
    Observable<BaseResponse<List<ProductInfo>>> getCateProductList(@QueryMap Map<String, String> params);

    @GET("view/imgconfig")
    Observable<BaseResponse<IndexAdvert>> getIndexAdvert(@QueryMap Map<String, String> params);

    /**
     * Same path as getIndexAdvert just above; only the declared type differs, so the response is
     * decoded into PopAdvert's five string fields instead of IndexAdvert.
     */
    @GET("view/imgconfig")
    Observable<BaseResponse<PopAdvert>> getPopAdvert(@QueryMap Map<String, String> params);

    @GET("view/getChannel")
    Observable<BaseResponse<List<ChannelItem>>> getMainMenu(@QueryMap Map<String, String> params);

    @GET("view/subMenu")
    Observable<BaseResponse<List<ChannelItem>>> getMayMayMenu(@QueryMap Map<String, String> params);

    /**
     * Same path as MainUrl.VIEW_BANNER, decoded as a list of MainBanner.
     */
    @GET("view/banner")
    Observable<BaseResponse<List<MainBanner>>> getHomeBanner(@QueryMap Map<String, String> params);

    /**
     * The path is view/getcategory in lower case, which matches MainUrl.VIEW_GETCATEGROY and not
     * the camel-case view/getCategory of VIEW_ACTIVITY; URL paths are case-sensitive, so the two
     * must not be swapped.
     */
    @GET("view/getcategory")
    Observable<BaseResponse<List<MainEvent>>> getHomeEvent(@QueryMap Map<String, String> params);

    /**
     * Same path as MainUrl.VIEW_GETDOUBLE, decoded as a list of MainEventBanner.
     */
    @GET("view/getdouble")
    Observable<BaseResponse<List<MainEventBanner>>> getHomeEventBanner(@QueryMap Map<String, String> params);

    @GET("view/flash")
    Observable<BaseResponse<HomeFlashBuy>> getFlashBuy(@QueryMap Map<String, String> params);
}
