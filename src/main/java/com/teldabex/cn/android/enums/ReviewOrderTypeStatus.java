/*
 * Maps review ordering codes to constants; getType compares the input with each code exactly and
 * returns DATE for anything unmatched, such as null or "Grade".
 */
package com.teldabex.cn.android.enums;

public enum ReviewOrderTypeStatus {
    DATE("date"),
    GRADE("grade"),
    RECOMMEND("recommend");

    private String value;

    private ReviewOrderTypeStatus(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return this.value;
    }

    public static ReviewOrderTypeStatus getType(String typeValue) {
        for (ReviewOrderTypeStatus type : ReviewOrderTypeStatus.values()) {
            if (type.getValue().equals(typeValue)) { return type; }
        }

        return DATE;
    }
}
