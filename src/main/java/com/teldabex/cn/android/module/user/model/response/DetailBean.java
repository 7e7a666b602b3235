/*
 * Holds id, name and type, and keeps an int selected alongside a boolean isSelected.
 */
package com.teldabex.cn.android.module.user.model.response;

public class DetailBean {
    public int id;
    public String name;
    public int selected;
    public int type;
    public boolean isSelected;//是否选中，本地状态，不从服务器获取
}
