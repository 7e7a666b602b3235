/*
 * Empty class with no fields or methods, usable only as a marker type.
 */
package com.teldabex.cn.android.module.user.event;

public class CloseLoginEvent {
}
