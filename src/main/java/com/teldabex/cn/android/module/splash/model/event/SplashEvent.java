/*
 * Empty event class with no fields, usable only as a type marker.
 */
package com.teldabex.cn.android.module.splash.model.event;

public class SplashEvent {
}
