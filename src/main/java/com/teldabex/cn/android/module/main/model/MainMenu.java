/*
 * Plain data holder for one main menu entry; all five fields, is_homepage included, are strings.
 */
package com.teldabex.cn.android.module.main.model;

public class MainMenu {

    public String menu_id;
    public String menu_title;
    public String icon;
    public String is_homepage;
    public String menu_type;

}
