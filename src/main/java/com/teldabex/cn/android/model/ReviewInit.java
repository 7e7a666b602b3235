/*
 * Response values needed to upload review images: result text and status code, a channel and
 * token, upload and download domains, and upload and finalize URLs.
 */
package com.teldabex.cn.android.model;

public class ReviewInit extends BaseModel {
    private String result;
    private int status;
    private String channel;
    private String token;
    private String uploadDomain;
    private String downloadDomain;
    private String uploadUrl;
    private String finalizeUrl;

    public String getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public String getChannel() {
        return channel;
    }

    public String getToken() {
        return token;
    }

    public String getUploadDomain() {
        return uploadDomain;
    }

    public String getDownloadDomain() {
        return downloadDomain;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getFinalizeUrl() {
        return finalizeUrl;
    }
}
