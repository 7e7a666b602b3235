/*
 * Maps product status codes to six constants; getStatus returns the exact, case-sensitive match,
 * and any other code, including null or "SALE" in capitals, falls back to SALE.
 */
package com.teldabex.cn.android.enums;

public enum ProductStatus {
    STANDBY("standby"),
    SALE("sale"),
    SOLDOUT("soldout"),
    CLOSED("closed"),
    FINISH("finish"),
    DELETE("delete");

    private String value;

    private ProductStatus(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return this.value;
    }

    public static ProductStatus getStatus(String statusValue) {
        for (ProductStatus status : ProductStatus.values()) {
            if (status.getValue().equals(statusValue)) { return status; }
        }

        return SALE;
    }
}
