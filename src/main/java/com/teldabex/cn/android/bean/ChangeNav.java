/*
 * Carries one navigation id in a public field, with no behavior.
 */
package com.teldabex.cn.android.bean;

public class ChangeNav {
    public int navId;
}
