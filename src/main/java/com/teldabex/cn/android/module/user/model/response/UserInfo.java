/*
 * Holds the user data that a login, sign-up or quick-login reply carries. Every field has a getter
 * and a setter except registerOrLogin, which has only a getter. It is Serializable, so it can
 * travel in an Intent or Bundle, and BindingUserInfo extends it with newCustomer.
 */
package com.teldabex.cn.android.module.user.model.response;

import java.io.Serializable;

/**
 * The data of a login, sign-up or quick-login reply. isNewComer is "1" for a new customer.
 */
public class UserInfo implements Serializable {
    /**
     * Session token from the reply; setToken lets callers replace it.
     */
    private String token;
    private String userId;
    private String userName;
    private String email;
    private String userPhone;
    private String isNewComer;
    private String registerOrLogin;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getIsNewComer() {
        return isNewComer;
    }

    public void setIsNewComer(String isNewComer) {
        this.isNewComer = isNewComer;
    }

    public String getRegisterOrLogin() {
        return registerOrLogin;
    }
}
