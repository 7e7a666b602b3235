/*
 * Response envelope with a code, a message and a list of T.
 */
package com.teldabex.cn.android.base.model;

import java.util.List;

public class BaseListResponse<T> {
    public String code;
    public String msg;
    public List<T> data;
}
