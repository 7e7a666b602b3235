/*
 * Serializable holder of six String fields; birthday is kept as a String, not a date type.
 */
package com.teldabex.cn.android.module.user.model.response;

import java.io.Serializable;

public class AccountSummaryInfo implements Serializable {
    public String account;
    public String nickname;
    public String avatar;
    public String avatarStatus;
    public String chineseGrade;
    public String birthday;
}
