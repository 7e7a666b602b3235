/*
 * Holds an int id and a String url, with no logic.
 */
package com.teldabex.cn.android.module.user.model.response;

public class SurveyIndexBean {
    public int id;
    public String url;
}
