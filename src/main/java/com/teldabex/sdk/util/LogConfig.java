/*
 * Holds a mutable global logging switch that starts as FLAG_ON.
 */
package com.teldabex.sdk.util;

public class LogConfig {
    public static final int FLAG_OFF = 0;
    public static final int FLAG_ON  = 1;
    public static int flag = FLAG_ON;
}
