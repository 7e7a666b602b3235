/*
 * One navigation menu entry: title, id, type and a homepage flag, all strings. The fields use
 * snake_case and the accessors keep it, e.g. getIs_homepage. The four-argument constructor fills
 * them in declaration order, and the empty one leaves them null.
 */
package com.teldabex.cn.android.bean;

/**
 * 首页导航菜单 (view/menu)
 */
public class TitleInfo {
    private String menu_title;
    private String menu_id;
    private String menu_type;
    /**
     * A string, not a boolean; compare its text rather than testing it as true or false.
     */
    private String is_homepage;

    public TitleInfo() {
    }

    public TitleInfo(String menu_title, String menu_id, String menu_type, String is_homepage) {
        this.menu_title = menu_title;
        this.menu_id = menu_id;
        this.menu_type = menu_type;
        this.is_homepage = is_homepage;
    }

    public String getMenu_title() {
        return menu_title;
    }

    public void setMenu_title(String menu_title) {
        this.menu_title = menu_title;
    }

    public String getMenu_id() {
        return menu_id;
    }

    public void setMenu_id(String menu_id) {
        this.menu_id = menu_id;
    }

    public String getMenu_type() {
        return menu_type;
    }

    public void setMenu_type(String menu_type) {
        this.menu_type = menu_type;
    }

    public String getIs_homepage() {
        return is_homepage;
    }

    public void setIs_homepage(String is_homepage) {
        this.is_homepage = is_homepage;
    }
}
