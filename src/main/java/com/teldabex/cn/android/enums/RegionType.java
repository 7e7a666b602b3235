/*
 * Maps region codes to constants; getType returns the constant whose code equals the input exactly
 * and falls back to MAIN when no code matches or the input is null.
 */
package com.teldabex.cn.android.enums;

public enum RegionType {
    MAIN("main"),
    EXHIBITION("exhibition"),
    SHOP("shop"),
    BOX("box"),
    SEARCH("search"),
    DETAIL("detail");

    private String value;

    private RegionType(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return this.value;
    }

    public static RegionType getType(String typeValue) {
        for (RegionType type : RegionType.values()) {
            if (type.getValue().equals(typeValue)) { return type; }
        }

        return MAIN;
    }
}
