/*
 * Home page response: the component list, plus total and fun_update values kept as raw strings.
 */
package com.teldabex.cn.android.module.main.model;

import com.teldabex.cn.android.module.main.model.component.HomePageComponentData;

import java.util.List;

public class HomePageWidget {
    public List<HomePageComponentData> components;
    public String total;
    public String fun_update;
}
