package com.teldabex.cn.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A review option (for example skin type) with its choices, as deserialized from JSON. The
 * review screens change itemList in place (drop the first entry, pad rows of three).
 */
public class ReviewOption extends BaseModel implements Parcelable {
    private int id;
    private String title;
    private List<ReviewOptionItem> itemList;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<ReviewOptionItem> getItemList() {
        return itemList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeTypedList(itemList);
    }

    public static final Creator<ReviewOption> CREATOR = new Creator<ReviewOption>() {
        @Override
        public ReviewOption createFromParcel(Parcel in) {
            return new ReviewOption(in);
        }

        @Override
        public ReviewOption[] newArray(int size) {
            return new ReviewOption[size];
        }
    };

    /**
     * Reads fields in the order writeToParcel writes them; itemList comes back as an ArrayList.
     */
    private ReviewOption(Parcel in) {
        id = in.readInt();
        title = in.readString();
        itemList = new ArrayList<>();
        in.readTypedList(itemList, ReviewOptionItem.CREATOR);
    }
}
