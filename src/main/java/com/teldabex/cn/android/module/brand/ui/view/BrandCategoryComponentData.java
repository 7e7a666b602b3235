package com.teldabex.cn.android.module.brand.ui.view;

import com.teldabex.cn.android.module.brand.model.bean.BrandCategroyProductBean;
import com.teldabex.cn.android.module.brand.model.bean.BrandSummaryBean;
import com.teldabex.cn.android.module.common.component.model.BaseComponentData;

/**
 * The brand home's head component (type 9): the brand summary and, once loaded, its categories
 * with products, shown by BrandHomeTopView.
 */
public class BrandCategoryComponentData extends BaseComponentData {

    public BrandSummaryBean brandSummary;

    public BrandCategroyProductBean categoryProduct;

    public BrandCategoryComponentData(int fromPage) {
        super(fromPage);
    }
}
