/*
 * An ArrayList subclass that adds no members. Its type parameter is named String, so it takes any
 * element type.
 */
package com.teldabex.cn.android.module.refund.model.bean;

import java.util.ArrayList;

public class ExpressListBean<String> extends ArrayList<String> {
}
