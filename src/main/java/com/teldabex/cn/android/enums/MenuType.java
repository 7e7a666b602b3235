/*
 * Turns menu item type codes into constants; getType returns the constant whose code equals the
 * input, for example "subItem" to SUB_ITEM, and NORMAL when none match or the input is null.
 */
package com.teldabex.cn.android.enums;

public enum MenuType {
    NORMAL("normal"),
    CART("cart"),
    DELIMITER("delimiter"),
    GROUP("group"),
    SUB_ITEM("subItem"),
    CATEGORY("category");

    private String value;

    private MenuType(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return this.value;
    }

    public static MenuType getType(String typeValue) {
        for (MenuType type : MenuType.values()) {
            if (type.getValue().equals(typeValue)) { return type; }
        }

        return NORMAL;
    }
}
