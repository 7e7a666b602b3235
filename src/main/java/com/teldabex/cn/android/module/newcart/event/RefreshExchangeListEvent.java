/*
 * Field-less event type; receivers can tell it apart only by its class.
 */
package com.teldabex.cn.android.module.newcart.event;

public class RefreshExchangeListEvent {
}
