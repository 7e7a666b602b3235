package com.teldabex.cn.android.module.category.model.bean;

import com.teldabex.cn.android.module.user.model.response.WishListBean;

/**
 * A product row of a category list: the same fields as a wish-list product (prices, stock, new
 * dates and warehouse flags).
 */
public class CategoryProductBean extends WishListBean {
}
