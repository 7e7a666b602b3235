package com.teldabex.cn.android.model;

/**
 * The existing account an sns login matches, from the sns login reply. LoginFragment shows its
 * email in the account integration dialog.
 */
public class SameUser extends BaseModel {
    private String email;

    public String getEmail() {
        return email;
    }
}
