/*
 * Four public fields: String id and name, int selected and type.
 */
package com.teldabex.cn.android.module.user.model.response;

public class BeautyContentBean {
    public String id;
    public String name;
    public int selected;
    public int type;
}
