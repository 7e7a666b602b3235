/*
 * ArrayList subtype that types the thumbnail list returned by the multiple-image upload.
 */
package com.teldabex.cn.android.module.comment.model.response;

import java.util.ArrayList;

public class ThumbList<T> extends ArrayList<T> {
}
