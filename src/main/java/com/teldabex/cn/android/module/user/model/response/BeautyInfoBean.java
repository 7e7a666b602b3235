/*
 * Holds int id, type and first_show, a String name, and a list of BeautyContentBean.
 */
package com.teldabex.cn.android.module.user.model.response;

import java.util.List;

public class BeautyInfoBean {
    public int id;
    public String name;
    public List<BeautyContentBean> tag_list;
    public int type;
    public int first_show;
}
