/*
 * Returns the caller's source line from stack frame 1, since frame 0 is this method.
 */
package com.teldabex.cn.android.utils;

public class LineNumberUtils {

    public static int getCallerLineNumber() {
        return new Throwable().getStackTrace()[1].getLineNumber();
    }
}
