/*
 * Callback that receives a single string result through loadCheckGuild.
 */
package com.teldabex.cn.android.module.main.model;

public interface ICheckGuild {

    public abstract void loadCheckGuild(String object);
}
