/*
 * Response body holding a total and a list of ContentData components.
 */
package com.teldabex.cn.android.module.find.model;

import java.util.List;

public class ContentWidget {
    public String total;
    public List<ContentData> components;
}
