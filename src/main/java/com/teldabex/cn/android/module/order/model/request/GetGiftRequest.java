/*
 * Gift request with a type, a total and a product list; the list starts empty, so callers can add
 * to it without a null check.
 */
package com.teldabex.cn.android.module.order.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class GetGiftRequest extends BaseRequest {

    public String type;
    public String total;
    public List<Product> product = new ArrayList<>();

    public static class Product{
        public String product_id;
        public String sku;
    }
}
