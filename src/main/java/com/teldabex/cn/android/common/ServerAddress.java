/*
 * Resolves server addresses from string resources once, when the class loads, and exposes them as
 * constants. API_ADDRESS joins the base address and the API version. The page URLs add fixed
 * relative paths to H5_BASE_URL. Because the constants are fixed at class load, a changed value is
 * picked up only in a new process.
 */
package com.teldabex.cn.android.common;

import android.content.Context;
import android.content.res.Resources;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.utils.SharedPrefsUtils;

public class ServerAddress {
    /**
     * Declared first because static fields initialize in textual order and the getters below read
     * context and resources. TeldaBexApplication.getInstance() must already be non-null when this
     * class loads.
     */
    private static Context context = TeldaBexApplication.getInstance();
    private static Resources resources = context.getResources();

    /**
     * The key names the getters pass to SharedPrefsUtils.getString. They are public so other code
     * can use the same keys.
     */
    public static final String API_BASE_ADDRESS_KEY = "api_base_address_key";
    public static final String SEARCH_ADDRESS_KEY = "search_address_key";
    public static final String REPORT_ADDRESS_KEY = "report_address_key";
    public static final String H5_BASE_URL_KEY = "h5_base_url_key";

    /**
     * API_ADDRESS is built from the two fields just above it, so they must stay declared before
     * it. A base B and a version V give B followed directly by V, with no separator added.
     */
    public static final String API_BASE_ADDRESS = getApiBaseAddress();
    private static final String API_VERSION = getApiVersion();
    public static final String API_ADDRESS = API_BASE_ADDRESS + API_VERSION;

    public static final String SEARCH_ADDRESS = getSearchAddress();

    public static final String REPORT_ADDRESS = getReportAddress();

    public static final String H5_BASE_URL = getH5BaseUrl();
    /**
     * Each path has no leading slash, so these URLs are well formed only when the H5 base resource
     * ends with a slash.
     */
    public static final String ABOUT_URL = H5_BASE_URL + "m/about/index.html";
    public static final String INVITE_URL = H5_BASE_URL + "m/special/referral/app.html";
    public static final String MECOIN_URL = H5_BASE_URL + "m/app/playMeCoin/me.html";
    public static final String SIGNIN_URL = H5_BASE_URL + "m/app/sign/sign.html";
    public static final String AGREEMENT_URL = H5_BASE_URL + "m/account/agreement.html";
    public static final String LEVEL_URL = H5_BASE_URL + "m/my/vip.html";

    /**
     * The getters re-read resources on each call, but the constants keep the values read when the
     * class loaded.
     */
    public static String getApiBaseAddress() {
        String apiBaseAddress = resources.getString(R.string.api_product_base_address);
        if ("QA_TEST".equals("Baidu_2")) {
            apiBaseAddress = SharedPrefsUtils.getString(context,
                    API_BASE_ADDRESS_KEY,
                    resources.getString(R.string.api_product_base_address));
        }
        return apiBaseAddress;
    }

    public static String getApiVersion() {
        // Returned as stored and appended directly to the base address to form API_ADDRESS.
        return resources.getString(R.string.api_version);
    }

    public static String getSearchAddress() {
        String searchAddress = resources.getString(R.string.search_product_address);
        if ("QA_TEST".equals("Baidu_2")) {
            searchAddress = SharedPrefsUtils.getString(context,
                    SEARCH_ADDRESS_KEY,
                    resources.getString(R.string.search_product_address));
        }
        return searchAddress;
    }

    public static String getReportAddress() {
        String reportAddress = resources.getString(R.string.report_product_address);
        if ("QA_TEST".equals("Baidu_2")) {
            // Unlike the other getters, the default passed here is the report_pre_address resource
            // rather than the product address.
            String reportpre = resources.getString(R.string.report_pre_address);
            reportAddress = SharedPrefsUtils.getString(context,
                    REPORT_ADDRESS_KEY,
                    reportpre);
        }
        return reportAddress;
    }

    public static String getH5BaseUrl() {
        String h5BaseUrl = resources.getString(R.string.h5_product_base_url);
        if ("QA_TEST".equals("Baidu_2")) {
            h5BaseUrl = SharedPrefsUtils.getString(context,
                    H5_BASE_URL_KEY,
                    resources.getString(R.string.h5_product_base_url));
        }
        return h5BaseUrl;
    }
}
