package com.teldabex.cn.android.module.find.model;

import com.teldabex.cn.android.common.ApiUrls;

/**
 * Builds the content-list and column endpoint URLs by appending paths to ApiUrls.apiAddress when
 * the class loads.
 */
public class FindUrl {

    /*
    * 内容列表
    * */
    public final static String VIEW_CONTENTLIST = ApiUrls.apiAddress + "view/contentList";

    /*
    * 专栏列表
     */
    public final static String VIEW_COLUMN = ApiUrls.apiAddress + "view/column";

}
