package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Naver login SDK: keeps the client settings given; there is no sign-in service,
 * so a sign-in answers cancelled and there is no token or profile.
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

    public void startOauthLoginActivity(Activity activity, OAuthLoginHandler handler) {
        handler.run(false);
    }

    public String getAccessToken(Context context) {
        return null;
    }

    public String getRefreshToken(Context context) {
        return null;
    }

    public String requestApi(Context context, String accessToken, String url) {
        return null;
    }
}
