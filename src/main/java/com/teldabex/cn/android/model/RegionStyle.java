/*
 * Region, sub-region and cell type strings for one layout region, filled by Gson when
 * StyleInfo.parse reads style JSON.
 */
package com.teldabex.cn.android.model;

public class RegionStyle {
    private String region;
    private String subRegion;
    private String cellType;

    public String getRegion() {
        return region;
    }

    public String getSubRegion() {
        return subRegion;
    }

    public String getCellType() {
        return cellType;
    }
}
