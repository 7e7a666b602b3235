/*
 * Component data whose items are a list of ContentModel entries; it passes 2 to the
 * BaseComponentData constructor.
 */
package com.teldabex.cn.android.module.find.model;

import com.teldabex.cn.android.module.common.component.model.BaseComponentData;

import java.util.List;

public class ContentData extends BaseComponentData {

    public List<ContentModel> items;

    public ContentData() {
        super(2);
    }
}
