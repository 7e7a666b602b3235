/*
 * A Parcelable sort choice for reviews: a title, an order type, a reverse flag and two statistics
 * strings. Fields are written and read in one fixed order. The reverse flag arrives as an int and
 * is read as a boolean.
 */
package com.teldabex.cn.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReviewOrderType extends BaseModel implements Parcelable {
    private String title;
    private String orderType;
    private int reverse;
    private String statisticEvent;
    private String statisticLabel;

    public String getTitle() {
        return title;
    }

    public String getOrderType() {
        return orderType;
    }

    /**
     * True only when reverse is exactly 1; 0, 2 or any other value gives false.
     */
    public boolean getReverse() {
        return reverse == 1;
    }

    public String getStatisticEvent() {
        return statisticEvent;
    }

    public String getStatisticLabel() {
        return statisticLabel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the Parcel constructor; reverse stays an int here, so its raw value
     * survives a round trip.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(orderType);
        parcel.writeInt(reverse);
        parcel.writeString(statisticEvent);
        parcel.writeString(statisticLabel);
    }

    public static final Creator<ReviewOrderType> CREATOR = new Creator<ReviewOrderType>() {
        @Override
        public ReviewOrderType createFromParcel(Parcel in) {
            return new ReviewOrderType(in);
        }

        @Override
        public ReviewOrderType[] newArray(int size) {
            return new ReviewOrderType[size];
        }
    };

    private ReviewOrderType(Parcel in) {
        title = in.readString();
        orderType = in.readString();
        reverse = in.readInt();
        statisticEvent = in.readString();
        statisticLabel = in.readString();
    }
}
