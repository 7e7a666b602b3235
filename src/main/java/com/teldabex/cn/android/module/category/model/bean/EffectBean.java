/*
 * Effect entry from the server; img is an image address and sortLetters is used for ordering.
 */
package com.teldabex.cn.android.module.category.model.bean;

public class EffectBean {
    public String id;
    public String type;
    public String name;
    public String img; //图片地址
    public String sortLetters; //排序用的
}
