package com.nhn.android.naverlogin;

import android.content.Context;

/**
 * Stand-in for the Naver login SDK: keeps the client settings given; there is no sign-in service.
 */
public class OAuthLogin {

    private static OAuthLogin instance;

    private String clientId;

    public static synchronized OAuthLogin getInstance() {
        if (instance == null) {
            instance = new OAuthLogin();
        }
        return instance;
    }

    public void init(Context context, String clientId, String clientSecret, String clientName, String callbackIntent) {
        this.clientId = clientId;
    }
}
