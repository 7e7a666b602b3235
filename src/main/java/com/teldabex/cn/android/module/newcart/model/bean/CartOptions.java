/*
 * One selectable option of a cart product. Apart from the isSelected flag, every value, qty and
 * disabled included, is kept as a string.
 */
package com.teldabex.cn.android.module.newcart.model.bean;

public class CartOptions {
    public String option_id;    //选项的id
    public String value;        //选项的显示值
    public String sku;          //选项对应的sku
    public String qty;          //可选的数量
    public String disabled;     //是否可用
    public String title;
    public boolean isSelected; //是否被选中
}
