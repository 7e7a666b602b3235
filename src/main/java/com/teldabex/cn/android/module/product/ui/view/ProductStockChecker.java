/*
 * Decides from the stock flag, the option list and the bundle flag of a product detail whether it
 * counts as sold out, in one static check.
 */
package com.teldabex.cn.android.module.product.ui.view;

import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.model.ProductSku;
import com.teldabex.cn.android.utils.StringUtils;

public class ProductStockChecker {
    private static final String ENABLED_VALUE = "1";

    /**
     * 判断商品是否售罄
     */
    public static boolean isSoldOut(ProductDetail detail) {
        boolean soldOut = false;

        // A stockStatus other than "1", null included, means sold out at once. detail must not be
        // null.
        if (ENABLED_VALUE.equals(detail.stockStatus)) {
            boolean optionsSoldOut;

            // Example: with hasBundleOption 1 the result is false whatever the options say. With
            // hasOptions "1" and options whose qty is "0" and "3", the second disabled "1", no
            // option passes, so the product is sold out.
            if (ENABLED_VALUE.equals(detail.hasOptions) && detail.options != null && !detail.options.isEmpty()
                    && detail.hasBundleOption <= 0) {
                // 所有规格都没有库存或不可用时 视为售罄
                optionsSoldOut = true;

                for (ProductSku sku : detail.options) {
                    if (StringUtils.toInt(sku.qty) > 0 && !ENABLED_VALUE.equals(sku.disabled)) {
                        optionsSoldOut = false;
                        break;
                    }
                }
            } else {
                optionsSoldOut = false;
            }

            // 有套装时 不视为售罄
            if (detail.hasBundleOption <= 0) {
                soldOut = optionsSoldOut;
            }
        } else {
            soldOut = true;
        }

        return soldOut;
    }
}
