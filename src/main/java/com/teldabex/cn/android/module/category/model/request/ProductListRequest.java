/*
 * Query fields for one product page: an attribute filter, a sort order and paging.
 */
package com.teldabex.cn.android.module.category.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class ProductListRequest extends BaseRequest {
    public String attributeCode; //属性类型
    public String attributeValue; //属性类型值
    public String sort; //排序
    /**
     * Boxed Integer types, so the paging values can be left null.
     */
    public Integer pageIndex;
    public Integer pageSize;

}
