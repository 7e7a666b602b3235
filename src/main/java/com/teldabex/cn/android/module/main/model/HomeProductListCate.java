/*
 * Category id, title and colour string attached to product title rows.
 */
package com.teldabex.cn.android.module.main.model;

public class HomeProductListCate {

    public String category_id;
    public String title;
    public String color;


}
