/*
 * Holds a response object and a result object, both created empty, so the getters return non-null
 * unless a setter replaces one with null.
 */
package com.teldabex.cn.android.model;

public class NaverUserProfile  {

    private NaverResponse response = new NaverResponse();
    private NaverResult result = new NaverResult();

    public NaverResponse getResponse() {
        return response;
    }

    public void setResponse(NaverResponse response) {
        this.response = response;
    }

    public NaverResult getResult() {
        return result;
    }

    public void setResult(NaverResult result) {
        this.result = result;
    }
}
