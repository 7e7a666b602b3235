package com.teldabex.cn.android.model;

import java.util.LinkedHashMap;

/**
 * The upload reply's entry for one image. ProductProxy.writeImageReview sends the entries back
 * as JSON unchanged, so each keeps every key the reply gave.
 */
public class ReviewUploadedImgInfo extends LinkedHashMap<String, Object> {
}
