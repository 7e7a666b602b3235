package com.teldabex.cn.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A caption tag of a deal (shown over its image by DataUtil.setCaption), as deserialized from
 * JSON and passed through ProductDeal's parcel.
 */
public class Caption extends BaseModel implements Parcelable {
    private String text;

    public String getText() {
        return text;
    }

    public static final Creator<Caption> CREATOR = new Creator<Caption>() {
        @Override
        public Caption createFromParcel(Parcel in) {
            return new Caption(in);
        }

        @Override
        public Caption[] newArray(int size) {
            return new Caption[size];
        }
    };

    private Caption(Parcel in) {
        text = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }
}
