/*
 * Builds the report and error log addresses by appending paths to ApiUrls.reportAddress when the
 * class initializes.
 */
package com.teldabex.cn.android.module.log.model;

import com.teldabex.cn.android.common.ApiUrls;

public class LogUrl {

    public static final String REPORT_LOG = ApiUrls.reportAddress + "index.html";
    public static final String ERROR_LOG = ApiUrls.reportAddress + "tag";
}
