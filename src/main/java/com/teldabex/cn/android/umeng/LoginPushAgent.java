/*
 * Registers or removes a user's push alias with the Umeng PushAgent under the alias type
 * "teldabex". Each call runs on a new thread so the caller is not blocked. Null or empty user IDs
 * are ignored, and exceptions are printed rather than passed back, so callers get no result or
 * failure signal.
 */
package com.teldabex.cn.android.umeng;

import android.text.TextUtils;

import com.teldabex.cn.android.TeldaBexApplication;
import com.umeng.message.PushAgent;

public class LoginPushAgent {

    public static void addAlias(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            // The PushAgent is looked up on the calling thread from the application instance; only
            // the alias call runs on the worker thread.
            final PushAgent mPushAgent = PushAgent.getInstance(TeldaBexApplication.getInstance());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mPushAgent.addAlias(userId, "teldabex");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }
    }

    public static void removeAlias(String userId) {

        if (!TextUtils.isEmpty(userId)) {
            final PushAgent mPushAgent = PushAgent.getInstance(TeldaBexApplication.getInstance());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The alias type must match the one used in addAlias for the removal to
                        // reach the same alias.
                        mPushAgent.removeAlias(userId, "teldabex");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
}
