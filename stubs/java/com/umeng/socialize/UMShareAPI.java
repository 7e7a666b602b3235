package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng social SDK's sign-in entry. No platform client is reached, so a sign-in
 * answers cancelled (onCancel, on the main thread). Only a test's own call, setAccountForTest,
 * gives an account (the fields the app reads, e.g. access token, open id, name, icon); the next
 * sign-in then answers onComplete with it.
 */
public class UMShareAPI {

    private static UMShareAPI instance;
    private static Map<String, String> nextAccount;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** A test's own call: the next sign-in answers onComplete with this account. */
    public static synchronized void setAccountForTest(Map<String, String> account) {
        nextAccount = account == null ? null : new HashMap<>(account);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, UMAuthListener.ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, UMAuthListener.ACTION_GET_PROFILE, listener);
    }

    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final Map<String, String> account;
        synchronized (UMShareAPI.class) {
            account = nextAccount;
            nextAccount = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (account != null) {
                    listener.onComplete(platform, action, account);
                } else {
                    listener.onCancel(platform, action);
                }
            }
        });
    }
}
