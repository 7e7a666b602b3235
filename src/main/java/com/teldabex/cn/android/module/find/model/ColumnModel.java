/*
 * Column data that adds a total and the column's content list to ColumnDesc.
 */
package com.teldabex.cn.android.module.find.model;

import java.util.List;

public class ColumnModel extends ColumnDesc {
    public String total;
    public List<ContentModel> contentList;
}
