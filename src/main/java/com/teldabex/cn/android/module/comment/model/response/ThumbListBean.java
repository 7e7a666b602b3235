/*
 * One uploaded picture; ReViewAdapter shows s_thumb in a slot and opens b_thumb full-size.
 */
package com.teldabex.cn.android.module.comment.model.response;

public class ThumbListBean {
    public String b_thumb;
    public String s_thumb;
}
