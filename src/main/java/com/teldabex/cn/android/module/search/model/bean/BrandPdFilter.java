/*
 * Pairs two lists of ProductFilter entries, named hot and brand.
 */
package com.teldabex.cn.android.module.search.model.bean;

import java.util.List;

/**
 * 专门为了返回热门品牌List<P></P> and List<P></P>
 */
public class BrandPdFilter {
    public List<ProductFilter> hot;
    public List<ProductFilter> brand;
}
