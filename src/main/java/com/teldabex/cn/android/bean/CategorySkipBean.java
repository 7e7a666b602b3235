/*
 * Carries a category id, a title and a source page number, built in one step through the static
 * factory obtainCateBean.
 */
package com.teldabex.cn.android.bean;

public class CategorySkipBean {
    public String cateId;
    public int    fromPage;
    public String title;
    public static CategorySkipBean obtainCateBean(String cateId, String title, int fromPage) {
        CategorySkipBean bean = new CategorySkipBean();
        bean.cateId = cateId;
        bean.fromPage = fromPage;
        bean.title = title;
        return bean;
    }
}
