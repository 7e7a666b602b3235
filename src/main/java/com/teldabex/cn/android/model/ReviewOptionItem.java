/*
 * One choice of a review option. It is either created by the public constructor with its two ids
 * and no name, or rebuilt from a Parcel. writeToParcel and the Parcel constructor must keep the
 * same order: reviewOptionId, id, name.
 */
package com.teldabex.cn.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One choice of a review option, as deserialized from JSON. reviewOptionId is the id of the
 * option it belongs to.
 */
public class ReviewOptionItem extends BaseModel implements Parcelable {
    private int reviewOptionId;
    private int id;
    private String name;

    /**
     * name stays null for items made here; only the two ids are set.
     */
    public ReviewOptionItem(int reviewOptionId, int id) {
        this.reviewOptionId = reviewOptionId;
        this.id = id;
    }

    public int getReviewOptionId() {
        return reviewOptionId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(reviewOptionId);
        dest.writeInt(id);
        dest.writeString(name);
    }

    public static final Creator<ReviewOptionItem> CREATOR = new Creator<ReviewOptionItem>() {
        @Override
        public ReviewOptionItem createFromParcel(Parcel in) {
            return new ReviewOptionItem(in);
        }

        @Override
        public ReviewOptionItem[] newArray(int size) {
            return new ReviewOptionItem[size];
        }
    };

    /**
     * Reads back in writeToParcel's order. Reordering only one side would silently swap the two
     * ints and misread the string.
     */
    private ReviewOptionItem(Parcel in) {
        reviewOptionId = in.readInt();
        id = in.readInt();
        name = in.readString();
    }
}
