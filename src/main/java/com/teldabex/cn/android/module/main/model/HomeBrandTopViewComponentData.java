/*
 * Component data for the home brand top view, tagged with the TYPE_HOME_BRAND_TOP constant
 * rendered as a string and holding the brand summary, brand id, per-category products and theme
 * colour.
 */
package com.teldabex.cn.android.module.main.model;

import com.teldabex.cn.android.module.brand.model.bean.BrandCategroyProductBean;
import com.teldabex.cn.android.module.brand.model.bean.BrandSummaryBean;
import com.teldabex.cn.android.module.common.component.model.BaseComponentData;
import com.teldabex.cn.android.module.common.component.model.ComponentTypes;

public class HomeBrandTopViewComponentData extends BaseComponentData {

    public BrandSummaryBean brandSummaryBean;

    public String brandId;

    public BrandCategroyProductBean brandCategroyProductBean;

    public String brandThemeColor;

    /**
     * Uses the same type tag as the no-argument form and also passes the given position to the
     * base class.
     */
    public HomeBrandTopViewComponentData(int position) {
        super(String.valueOf(ComponentTypes.TYPE_HOME_BRAND_TOP),position);
    }

    public HomeBrandTopViewComponentData() {
        super(String.valueOf(ComponentTypes.TYPE_HOME_BRAND_TOP));
    }
}
