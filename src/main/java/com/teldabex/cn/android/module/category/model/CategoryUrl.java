/*
 * Absolute endpoint addresses for the category module, each built by appending an attribute path
 * to the shared ApiUrls.apiAddress prefix.
 */
package com.teldabex.cn.android.module.category.model;

import com.teldabex.cn.android.common.ApiUrls;

public class CategoryUrl {
    public static final String ATTRIBUTE_CATEGORYLIST = ApiUrls.apiAddress + "attribute/categoryList";
    public static final String ATTRIBUTE_FUNCTIONLIST = ApiUrls.apiAddress + "attribute/functionList";
    public static final String ATTRIBUTE_BRANDLIST = ApiUrls.apiAddress + "attribute/brandList";
    public static final String ATTRIBUTE_PRODUCTLIST = ApiUrls.apiAddress + "attribute/productList";

}
