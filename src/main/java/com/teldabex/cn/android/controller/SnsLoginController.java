/*
 * Runs sns sign-ins as Nexus executers keyed by KAKAO_LOGIN and NAVER_LOGIN. The Naver path goes
 * through three stages: the SDK login activity, its callback, and then a worker thread. That
 * thread fetches and parses the profile, then hands the profile response and both tokens to
 * SnsLoginProxy. A failed SDK result, an empty or unparsable body, and a missing response part all
 * end in the same loginFailed post, so the caller sees one kind of failure.
 */
package com.teldabex.cn.android.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.OAuthLoginHandler;
import com.teldabex.android.nexus.Nexus;
import com.teldabex.android.nexus.annotation.Executer;
import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.nexus.subscription.Notification;
import com.teldabex.android.util.Log;
import com.teldabex.cn.android.model.NaverUserProfile;
import com.teldabex.cn.android.proxy.SnsLoginProxy;

/**
 * Sns sign-in asked for by LoginFragment. A signed-in account goes to SnsLoginProxy, whose reply
 * arrives as "noti/login/sns"; a cancelled or failed sign-in posts "noti/login/failed".
 */
public class SnsLoginController extends BaseController {

    private static final String TAG = "SnsLoginController";
    public static final String KAKAO_LOGIN = "login/kakaoTalk";
    public static final String NAVER_LOGIN = "login/naver";
    private static final String NAVER_PROFILE_URL = "https://openapi.naver.com/v1/nid/me";

    /**
     * The app holds no KakaoTalk login SDK, so this sign-in always fails.
     */
    @Executer(KAKAO_LOGIN)
    public void loginKakao(INotification notification) {
        loginFailed(notification.getContext());
    }

    /**
     * Signs in through the Naver login SDK, then reads the profile on a worker thread.
     */
    @Executer(NAVER_LOGIN)
    public void loginNaver(final INotification notification) {
        // Captured before the asynchronous steps so that the failure notification posted later can
        // carry it.
        final Context context = notification.getContext();
        final OAuthLogin login = OAuthLogin.getInstance();
        login.startOauthLoginActivity(getActivity(notification), new OAuthLoginHandler() {
            @Override
            public void run(boolean success) {
                if (!success) {
                    loginFailed(context);
                    return;
                }
                // The profile request runs on a new thread, not in the callback itself, so
                // loginFailed and the proxy call are also made from that thread.
                new Thread() {
                    @Override
                    public void run() {
                        String accessToken = login.getAccessToken(context);
                        String body = login.requestApi(context, accessToken, NAVER_PROFILE_URL);
                        NaverUserProfile profile = null;
                        try {
                            // A null body skips parsing. A JSON error is logged and leaves profile
                            // null, which falls into the failure branch below.
                            profile = body == null ? null : new Gson().fromJson(body, NaverUserProfile.class);
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }
                        if (profile == null || profile.getResponse() == null) {
                            loginFailed(context);
                        } else {
                            // The refresh token is read only here, after a usable profile, while
                            // the access token was read before the request.
                            SnsLoginProxy.get().loadNaverLogin(profile.getResponse(), accessToken,
                                    login.getRefreshToken(context));
                        }
                    }
                }.start();
            }
        });
    }

    private void loginFailed(Context context) {
        Nexus.getInstance().post(new Notification(context, "noti/login/failed"));
    }
}
