package com.nhn.android.naverlogin;

import android.os.Handler;

/**
 * Stand-in for the Naver login SDK's sign-in callback: run(true) after a sign-in, run(false) when
 * it was cancelled or failed.
 */
public abstract class OAuthLoginHandler extends Handler {

    public abstract void run(boolean success);
}
