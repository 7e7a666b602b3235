/*
 * Keeps isNew, registerTime and serverTime in package-private fields behind plain getters and
 * setters; isNew is a String and both times are ints, so values beyond the int range cannot be
 * stored.
 */
package com.teldabex.cn.android.module.user.model.response;

public class UserTypeInfo {

    String isNew;
    int registerTime;
    int serverTime;

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public int getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(int registerTime) {
        this.registerTime = registerTime;
    }

    public int getServerTime() {
        return serverTime;
    }

    public void setServerTime(int serverTime) {
        this.serverTime = serverTime;
    }
}
