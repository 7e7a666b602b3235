/*
 * Advert record holding its id, image, link type, link and update time as strings.
 */
package com.teldabex.cn.android.module.main.model;

public class IndexAdvert {

    public String id;
    public String imgsrc;
    public String link_type;
    public String link;
    public String updateTime;
}
