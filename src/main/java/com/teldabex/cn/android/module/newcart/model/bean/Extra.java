/*
 * Bundles extra values, all text except the numeric amount. ExchangeAdapter and MallGiftAdapter
 * hand it to every row they bind.
 */
package com.teldabex.cn.android.module.newcart.model.bean;

import java.io.Serializable;

public class Extra implements Serializable {
    public String level;
    public String type;
    public String limit;
    public double amount;
    public String title;
    public String margin;
    public String tips;
}
