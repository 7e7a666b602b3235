/*
 * ArrayList subtype whose type parameter, named AllBrandBean, sets the element type.
 */
package com.teldabex.cn.android.module.category.model.response;

import java.util.ArrayList;

public class AllBrandList <AllBrandBean>extends ArrayList<AllBrandBean> {
}
