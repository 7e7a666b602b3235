/*
 * Holds endpoint URL constants for account, login, social binding, SMS, wishlist and message
 * calls, each built by appending a relative path to ApiUrls.apiAddress.
 */
package com.teldabex.cn.android.module.user.model;

import com.teldabex.cn.android.common.ApiUrls;

/**
 * @description 我的界面接口路径
 */
public class UserUrl {
    /**
     * Each value is fixed once when this class is initialized, so changing apiAddress afterwards
     * does not alter these strings; the paths have no leading slash, so apiAddress must end with
     * one for a well-formed URL.
     */
    public static final String NEWACCOUNT_INDEX = ApiUrls.apiAddress + "newaccount/index";
    public static final String NEWACCOUNT_SETNICKNAME = ApiUrls.apiAddress + "newaccount/setNickname";
    public static final String NEWACCOUNT_GETINFO= ApiUrls.apiAddress+"newaccount/getInfo";
    public static final String NEWACCOUNT_UPDATEPASSWORD = ApiUrls.apiAddress + "newaccount/updatePassword";
    public static final String NEWACCOUNT_SETBIRTHDAY = ApiUrls.apiAddress + "newaccount/setBirthday";
    public static final String SNS_APPSTATUS = ApiUrls.apiAddress + "sns/appstatus";
    public static final String SNS_BIND = ApiUrls.apiAddress + "sns/bind";
    public static final String SNS_INVITE = ApiUrls.apiAddress + "sns/invite";
    public static final String CUSTOMER_LOGIN = ApiUrls.apiAddress + "customer/login";
    /**
     * Named FAST_LOGIN but resolves to customer/quickLogin, so searching for the path string will
     * not find this constant by its name.
     */
    public static final String FAST_LOGIN = ApiUrls.apiAddress + "customer/quickLogin";
    public static final String CUSTOMER_REGISTER = ApiUrls.apiAddress + "customer/register";
    public static final String CUSTOMER_FORGOTPASSWORD = ApiUrls.apiAddress + "customer/forgotPassword";
    public static final String CUSTOMER_LOGOUT = ApiUrls.apiAddress+"customer/logout";
    public static final String CUSTOMER_INFO = ApiUrls.apiAddress + "customer/info";
    /**
     * SMS_GETAUTH is the only path here under the sms/ prefix.
     */
    public static final String SMS_GETAUTH = ApiUrls.apiAddress + "sms/getauth";

    /**
     * The account/ group below is a different server path prefix from newaccount/, even though
     * both serve account data.
     */
    public static final String ACCOUNT_WISHLIST = ApiUrls.apiAddress+"account/wishlist";
    public static final String ACCOUNT_AVATAR = ApiUrls.apiAddress+"account/avatar";
    public static final String ACCOUNT_ADDCOMMENT = ApiUrls.apiAddress+"account/addComment";
    public static final String ACCOUNT_PRODUCTWISHLIST = ApiUrls.apiAddress+"account/productWishlist";
    public static final String ACCOUNT_ADDTOWISHLIST = ApiUrls.apiAddress+"account/addToWishlist";
    public static final String ACCOUNT_REMOVEFROMWISHLIST = ApiUrls.apiAddress+"account/removeFromWishlist";
    /**
     * These NEW_ACCOUNT_ constants use the same newaccount/ prefix as the NEWACCOUNT_ ones above
     * despite the different underscore style.
     */
    public static final String NEW_ACCOUNT_REWARD_DETAIL = ApiUrls.apiAddress+"newaccount/rewarddetail";
    public static final String NEW_ACCOUNT_TAG_SAVE = ApiUrls.apiAddress + "newaccount/tagSave";
    public static final String NEW_ACCOUNT_ATTRIBUTE_DETAIL = ApiUrls.apiAddress  + "newaccount/attributeDetail";
    public static final String NEW_ACCOUNT_BEAUTY_INFO = ApiUrls.apiAddress  + "newaccount/beautyInfo";
    public static final String NEW_ACCOUNT_BEAUTY_PERCENTAGE = ApiUrls.apiAddress  + "newaccount/beautyPercentage";
    public static final String NEW_ACCOUNT_BEAUTY_ATTRIBUTE = ApiUrls.apiAddress  + "newaccount/beautyAttribute";

    public static final String MESSAGE_INDEX = ApiUrls.apiAddress + "message/index";
    public static final String MESSAGE_SECONDLIST = ApiUrls.apiAddress + "message/secondList";
}
