/*
 * Carries one int value in the public field mtime, with no behavior.
 */
package com.teldabex.cn.android.bean;

public class UpdQiangGou {
    public int mtime;
}
