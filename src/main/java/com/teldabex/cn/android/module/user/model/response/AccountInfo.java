/*
 * Public-field holder of profile values and four order counters; the fields mix types, so
 * freeShipNum and hasUnreceivedLucky are Strings while the other counts are ints.
 */
package com.teldabex.cn.android.module.user.model.response;

public class AccountInfo {

    //个人资料
    public String username;
    public String chineseGrade;
    public boolean isSigned;
    public int reward;
    public int couponNum;
    public String freeShipNum;
    public int invitationNum;
    public String hasUnreceivedLucky;
    public String avatar;
    public String avatarStatus;
    public int wishListNum;
    public int level;

    //订单个数
    public int toBePayedNum;
    public int toBeDeliveredNum;
    public int deliveredNum;
    public int toBeCommentNum;
}
