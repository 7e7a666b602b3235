/*
 * Declares one native static method whose body comes from JNI code.
 */
package com.teldabex.cn.android.utils;

public class JniUtils {
    public static native String getPwd();
}
