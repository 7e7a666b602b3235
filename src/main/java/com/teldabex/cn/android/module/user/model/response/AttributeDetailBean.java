/*
 * Holds an int type and a possibly null list of DetailBean.
 */
package com.teldabex.cn.android.module.user.model.response;

import java.util.List;

public class AttributeDetailBean {
    public int type;
    public List<DetailBean> detail;
}
