package com.teldabex.cn.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A review filter toggle (buyers only, with photos) as deserialized from JSON. The filter dialog
 * shows its title.
 */
public class ReviewFilters extends BaseModel implements Parcelable {
    private String title;

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
    }

    public static final Creator<ReviewFilters> CREATOR = new Creator<ReviewFilters>() {
        @Override
        public ReviewFilters createFromParcel(Parcel in) {
            return new ReviewFilters(in);
        }

        @Override
        public ReviewFilters[] newArray(int size) {
            return new ReviewFilters[size];
        }
    };

    private ReviewFilters(Parcel in) {
        title = in.readString();
    }
}
