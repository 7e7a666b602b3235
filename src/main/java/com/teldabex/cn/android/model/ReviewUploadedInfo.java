/*
 * Result of an image upload: a status code, a result string and a list of ReviewUploadedImgInfo
 * records.
 */
package com.teldabex.cn.android.model;

import java.util.List;

public class ReviewUploadedInfo extends BaseModel {
    private int status;
    private String result;
    private List<ReviewUploadedImgInfo> img;

    public int getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }

    public List<ReviewUploadedImgInfo> getImg() {
        return img;
    }
}
