/*
 * One sendMessage callback taking an arbitrary object and an int.
 */
package com.teldabex.cn.android.interfaces;

public interface MyMessage {

    void sendMessage(Object o, int i);
}
