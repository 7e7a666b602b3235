/*
 * Maps list cell type codes to constants; getType scans every constant for an exact,
 * case-sensitive match and falls back to NORMAL for unknown or null codes.
 */
package com.teldabex.cn.android.enums;

public enum CellType {
    NORMAL("normal"),
    SMALL("small"),
    BIG("big"),
    BANNER("banner"),
    IMAGE("image"), //圖片
    GRID("grid"),
    EXHIBITION("exhibition"),
    DELIMITER("delimiter"),
    TEXT("text");//文字

    private String value;

    private CellType(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return this.value;
    }

    public static CellType getType(String typeValue) {
        for (CellType type : CellType.values()) {
            if (type.getValue().equals(typeValue)) { return type; }
        }

        return NORMAL;
    }
}
