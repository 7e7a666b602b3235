/*
 * Holds an SNS id together with a User and a SameUser object.
 */
package com.teldabex.cn.android.model;

public class SyncLoginInfo extends BaseModel {
    private String snsId;
    private User user;
    private SameUser sameUser;

    public String getSnsId() {
        return snsId;
    }

    public User getUser() {
        return user;
    }

    public SameUser getSameUser() {
        return sameUser;
    }
}
