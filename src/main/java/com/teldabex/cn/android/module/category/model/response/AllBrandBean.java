package com.teldabex.cn.android.module.category.model.response;

/**
 * One brand of view/brand (menu_id, menu_title) with the first letter of its name, which the
 * all-brands list sorts and jumps by.
 */
public class AllBrandBean {
    private String menu_id;
    private String menu_title;
    private String sortLetters;

    public String getMenu_id() {
        return menu_id;
    }

    public String getMenu_title() {
        return menu_title;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
