package com.teldabex.cn.android.module.user.model.response;

/**
 * The data of a third-party binding reply; newCustomer is 1 when the binding made a new account.
 */
public class BindingUserInfo extends UserInfo {
    private int newCustomer;

    public int getNewCustomer() {
        return newCustomer;
    }
}
