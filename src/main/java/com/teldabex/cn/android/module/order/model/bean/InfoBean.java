/*
 * Serializable pair of strings, title and mount, that default to empty rather than null.
 */
package com.teldabex.cn.android.module.order.model.bean;

import java.io.Serializable;

public class InfoBean implements Serializable {
    public String title = "";
    public String mount = "";
}
