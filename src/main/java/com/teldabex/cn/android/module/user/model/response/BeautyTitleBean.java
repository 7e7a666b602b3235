/*
 * Holds id, name and first_show set by its constructor; the fields stay public and mutable.
 */
package com.teldabex.cn.android.module.user.model.response;

public class BeautyTitleBean {
    public BeautyTitleBean(int id, String name, int firstShow) {
        this.id = id;
        this.name = name;
        this.first_show = firstShow;
    }

    public int id;
    public String name;
    public int first_show;
}
