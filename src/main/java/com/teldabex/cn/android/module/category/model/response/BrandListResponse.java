/*
 * Brand list payload split into the full brand list and a hot-brand list.
 */
package com.teldabex.cn.android.module.category.model.response;

import com.teldabex.cn.android.module.category.model.bean.BrandBean;

import java.util.List;

public class BrandListResponse {
    public List<BrandBean> brand; //品牌
    public List<BrandBean> hot;  //热门品牌
}
