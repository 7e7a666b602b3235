/*
 * Plain data holder for a column's id, title, image and description.
 */
package com.teldabex.cn.android.module.find.model;

public class ColumnDesc {
    public String columnId;
    public String columnTitle;
    public String columnImage;
    public String columnDesc;
}
