package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for the Fabric SDK's start call: keeps the kits given; they have no service to reach.
 */
public class Fabric {

    private static Kit[] kits = new Kit[0];

    public static void with(Context context, Kit... given) {
        kits = given.clone();
    }
}
