/*
 * Carries a category id, title and source page; MainBanner posts one on the event bus to request
 * category navigation.
 */
package com.teldabex.cn.android.module.main.model;

public class CategorySkipBean {

    public String cateId;

    public String title;

    public int fromPage;

    public static CategorySkipBean obtainCateBean(String cate_id, String cate_title,int page) {
        CategorySkipBean bean = new CategorySkipBean();
        bean.cateId = cate_id;
        bean.fromPage = page;
        bean.title = cate_title;
        return bean;
    }
}
