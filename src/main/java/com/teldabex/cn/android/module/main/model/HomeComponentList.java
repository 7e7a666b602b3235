/*
 * Generic wrapper holding a response's components list of any element type.
 */
package com.teldabex.cn.android.module.main.model;

import java.util.List;

public class HomeComponentList<T> {

    public List<T> components;
}
