/*
 * Holds one pop-up advert as received from the server, and lets Android pass it between components
 * as a Parcelable. writeToParcel and the Parcel constructor must write and read the eight string
 * fields in the same order, because a Parcel stores values by position and keeps no field names.
 */
package com.teldabex.cn.android.module.appwindow.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PopBanner implements Parcelable {

    public String imgsrc;
    public String link;
    public String title;
    //0:注册广告弹窗，1:普通活动弹窗
    public String type;
    /**
     * name, coupon, avatar and message are read only by the birthday card view; the image banner
     * view uses only imgsrc.
     */
    public String name;
    public String coupon;
    public String avatar;
    public String message;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgsrc);
        dest.writeString(this.link);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.name);
        dest.writeString(this.coupon);
        dest.writeString(this.avatar);
        dest.writeString(this.message);
    }

    public PopBanner() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them, so a new field must go
     * at the same position in both methods.
     */
    protected PopBanner(Parcel in) {
        this.imgsrc = in.readString();
        this.link = in.readString();
        this.title = in.readString();
        this.type = in.readString();
        this.name = in.readString();
        this.coupon = in.readString();
        this.avatar = in.readString();
        this.message = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<PopBanner> CREATOR = new Parcelable.Creator<PopBanner>() {
        @Override
        public PopBanner createFromParcel(Parcel source) {
            return new PopBanner(source);
        }

        @Override
        public PopBanner[] newArray(int size) {
            return new PopBanner[size];
        }
    };
}
