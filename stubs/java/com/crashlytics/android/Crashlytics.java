package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Crashlytics crash reporting kit: there is no reporting service.
 */
public class Crashlytics extends Kit {
}
