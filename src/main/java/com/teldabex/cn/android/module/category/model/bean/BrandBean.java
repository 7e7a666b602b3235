/*
 * Brand entry from the server; sortLetters holds the letters used for ordering.
 */
package com.teldabex.cn.android.module.category.model.bean;

public class BrandBean {
    public String id;
    public String type;
    public String name;
    public String img;
    public String sortLetters; //排序用的
}
