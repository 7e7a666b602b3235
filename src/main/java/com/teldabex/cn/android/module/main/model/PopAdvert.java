/*
 * Five string fields that MainService.getPopAdvert decodes from view/imgconfig.
 */
package com.teldabex.cn.android.module.main.model;

public class PopAdvert {

    public String id;
    public String imgsrc;
    public String link;
    public String link_type;
    public String updateTime;
}
