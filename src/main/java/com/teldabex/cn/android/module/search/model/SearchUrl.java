/*
 * Endpoint addresses for SearchService, fixed when the class loads: keyword links and hot terms
 * sit under apiAddress, while price and search sit under searchAddress.
 */
package com.teldabex.cn.android.module.search.model;

import com.teldabex.cn.android.common.ApiUrls;

public class SearchUrl {

    public static final String SEARCH_GETKEYWORDLINK = ApiUrls.apiAddress + "search/getKeywordLink";

    public static final String SEARCH_HOT = ApiUrls.apiAddress + "search/hot";

    public static final String GLOBAL_PRICE = ApiUrls.searchAddress + "global/price";

    public static final String GLOBAL_SEARCH = ApiUrls.searchAddress + "global/search";
}
