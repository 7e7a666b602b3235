package kr.co.cashslide;

import android.content.Context;

/**
 * Stand-in for the Cashslide ad SDK: there is no ad service, so the first-launch report goes
 * nowhere.
 */
public class Cashslide {

    public Cashslide(Context context, String appId) {
    }

    public void appFirstLaunched() {
    }
}
