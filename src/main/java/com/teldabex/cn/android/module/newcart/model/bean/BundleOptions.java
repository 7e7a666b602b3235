/*
 * Holds a titled list of options, each with a product id, a title and a quantity kept as text.
 */
package com.teldabex.cn.android.module.newcart.model.bean;

import java.util.List;

public class BundleOptions {

    public String title;
    public List<Options> options;

    public static class Options {
        public String productId;
        public String title;
        public String qty;
    }
}
