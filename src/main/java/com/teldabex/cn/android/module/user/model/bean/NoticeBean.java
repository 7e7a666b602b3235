/*
 * Public-field holder of seven String values, with no logic or validation.
 */
package com.teldabex.cn.android.module.user.model.bean;

public class NoticeBean {
    public String id;
    public String message;
    public String red_message;
    public String datetime;
    public String type;
    public String img;
    public String reference_id;
}
