/*
 * Holds one banner's slot, title, code, colours, action URI, size, image URL and cell type, and
 * makes it Parcelable. There are no setters and the only declared constructor reads a Parcel, so
 * instances come from the CREATOR or from Gson filling the banner lists in MainTabContent.parse.
 * MainTabContent passes Banner.CREATOR to readTypedList for its three banner lists.
 */
package com.teldabex.cn.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 리스트 배너
 */

public class Banner extends BaseModel implements Parcelable {
    private int bannerId;
    private String slotId;
    private String title;
    private String bannerCode;
    private String bgColor;
    private String actionUri;
    private int width;
    private int height;
    private String imgUrl;
    private String cellType;

    public int getBannerId() {
        return bannerId;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getTitle() {
        return title;
    }

    public String getBannerCode() {
        return bannerCode;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getActionUri() {
        return actionUri;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getIamgeUrl() {
        return imgUrl;
    }

    public String getCellType() {
        return cellType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back one for one;
        // reordering either side puts values into the wrong fields.
        dest.writeInt(this.bannerId);
        dest.writeString(this.slotId);
        dest.writeString(this.title);
        dest.writeString(this.bannerCode);
        dest.writeString(this.bgColor);
        dest.writeString(this.actionUri);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.imgUrl);
        dest.writeString(this.cellType);
    }

    /**
     * The Parcelable contract requires this static CREATOR, and MainTabContent uses it to rebuild
     * its banner lists.
     */
    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        public Banner createFromParcel(Parcel in) {
            return new Banner(in);
        }

        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };

    private Banner(Parcel in) {
        // Reads fields in exactly the order writeToParcel wrote them: bannerId first, cellType
        // last.
        this.bannerId = in.readInt();
        this.slotId = in.readString();
        this.title = in.readString();
        this.bannerCode = in.readString();
        this.bgColor = in.readString();
        this.actionUri = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.imgUrl = in.readString();
        this.cellType = in.readString();
    }
}
