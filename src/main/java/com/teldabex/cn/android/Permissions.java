/*
 * Holds the Android camera permission name as a constant.
 */
package com.teldabex.cn.android;

public final class Permissions {
    public static final class CameraPermission {
        public static final String CAMERA = "android.permission.CAMERA";
    }
}
