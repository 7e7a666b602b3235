package com.d.core;

/**
 * Stand-in for the analytics SDK's run flags.
 */
public class SdkFlags {
    public static boolean started;
    public static boolean enabled;
}
