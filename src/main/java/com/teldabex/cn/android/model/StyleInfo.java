/*
 * Page style settings read from JSON by Gson.
 */
package com.teldabex.cn.android.model;

import com.google.gson.Gson;

import java.util.List;

public class StyleInfo {
    private String styleCode;
    private Object cellTypes;
    private List<RegionStyle> regions;

    /**
     * Returns null when Gson yields nothing, regions is null, or regions is empty, so callers
     * treat a style without regions like missing data.
     */
    public static StyleInfo parse(String data) {
        Gson gson = new Gson();
        StyleInfo styles = gson.fromJson(data, StyleInfo.class);

        if (null == styles || null == styles.getRegions() || styles.getRegions().size() <= 0) {
            styles = null;
        }

        return styles;
    }

    /**
     * Returns "" rather than null.
     */
    public String getStyleCode() {
        return null == styleCode ? "" : styleCode;
    }

    public void setStyleCode(String styleCode){
        this.styleCode = styleCode;
    }

    /**
     * cellTypes is kept as an untyped Object.
     */
    public Object getCellTyeps() {
        return cellTypes;
    }

    public List<RegionStyle> getRegions() {
        return regions;
    }
}
