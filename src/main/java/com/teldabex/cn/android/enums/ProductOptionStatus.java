/*
 * Maps a product option's status code to a constant; getStatus matches codes exactly and
 * case-sensitively, so an unknown, differently cased or null code reads as SALE.
 */
package com.teldabex.cn.android.enums;

public enum ProductOptionStatus {
    SALE("sale"),
    SOLDOUT("soldout"),
    CLOSED("closed");

    private String value;

    private ProductOptionStatus(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return this.value;
    }

    public static ProductOptionStatus getStatus(String statusValue) {
        for (ProductOptionStatus status : ProductOptionStatus.values()) {
            if (status.getValue().equals(statusValue)) { return status; }
        }

        return SALE;
    }
}
