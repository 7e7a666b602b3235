/*
 * Serializable holder of five public String fields, with no methods of its own.
 */
package com.teldabex.cn.android.module.user.model.bean;

import java.io.Serializable;

public class NoticeSummaryBean implements Serializable{
    public String catelog_id;
    public String catelog_title;
    public String current_id;
    public String current_message;
    public String datetime;
}
