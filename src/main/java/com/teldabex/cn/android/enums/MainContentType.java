/*
 * Maps main content type codes to constants; getType compares each constant's code exactly, so
 * "specialPrice" gives SPECIAL_PRICE, and unknown or null input gives HOME.
 */
package com.teldabex.cn.android.enums;

public enum MainContentType {
    EXHIBITION("exhibition"),
    BEST("best"),
    NEW("new"),
    SPECIAL_PRICE("specialPrice"),
    HOME("home");

    private String value;

    private MainContentType(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return this.value;
    }

    public static MainContentType getType(String typeValue) {
        for (MainContentType type : MainContentType.values()) {
            if (type.getValue().equals(typeValue)) { return type; }
        }

        return HOME;
    }
}
