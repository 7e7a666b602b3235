/*
 * Exposes the Android camera permission name as a compile-time string constant.
 */
package com.teldabex.cn.android;

public final class Manifest {
  public static final class permission {
    public static final String CAMERA="android.permission.CAMERA";
  }
}
