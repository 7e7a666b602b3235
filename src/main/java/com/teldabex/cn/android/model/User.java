package com.teldabex.cn.android.model;

/**
 * The account an sns login signed in to, from the sns login reply. LoginFragment stores its id
 * and logs in with its token.
 */
public class User extends BaseModel {
    private String userId;
    private String userName;
    private String userToken;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserToken() {
        return userToken;
    }
}
