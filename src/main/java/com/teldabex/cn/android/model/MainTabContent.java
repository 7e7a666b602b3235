/*
 * One main tab's content: title, type, deals, three banner lists and cell type. parse builds the
 * list from a JSON array with Gson. writeToParcel and the private Parcel constructor let the
 * content travel as a Parcelable. They pass nested lists to the ProductDeal and Banner CREATORs,
 * so both element types must stay Parcelable.
 */
package com.teldabex.cn.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teldabex.android.util.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * 메인탭 컨텐츠
 */

public class MainTabContent extends BaseModel implements Parcelable, MainBannerList {
    private String title;
    private String type;
    private List<ProductDeal> items;
    private List<Banner> banners;
    private List<Banner> lineBanners;
    private List<Banner> categories;
    private String cellType;

    /**
     * Returns null when Utility.isValid rejects the input; unlike CategoryItem.parse it does no
     * post-processing.
     */
    public static List<MainTabContent> parse(String data)
    {
        List<MainTabContent> mainTabContentList = null;

        if(!Utility.isValid(data)) {
        } else {
            Gson gson = new Gson();
            mainTabContentList = gson.fromJson(data, new TypeToken<List<MainTabContent>>() {}.getType());
        }

        return mainTabContentList;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public List<ProductDeal> getItems() {
        return items;
    }

    @Override
    public List<Banner> getBanners() {
        return banners;
    }

    @Override
    public List<Banner> getLineBanners() {
        return lineBanners;
    }

    @Override
    public List<Banner> getCategories() {
        return categories;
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
        // The order here must match the Parcel constructor exactly: two strings, four typed lists,
        // then cellType.
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeTypedList(this.items);
        dest.writeTypedList(this.banners);
        dest.writeTypedList(this.lineBanners);
        dest.writeTypedList(this.categories);
        dest.writeString(this.cellType);
    }

    public static final Creator<MainTabContent> CREATOR = new Creator<MainTabContent>() {
        public MainTabContent createFromParcel(Parcel in) {
            return new MainTabContent(in);
        }

        public MainTabContent[] newArray(int size) {
            return new MainTabContent[size];
        }
    };

    private MainTabContent(Parcel in) {
        this.title = in.readString();
        this.type = in.readString();

        // readTypedList fills a list it is given, so each list is created first; after a round
        // trip none of the four lists is null, even if it was null before.
        this.items = new ArrayList<>();
        in.readTypedList(this.items, ProductDeal.CREATOR);

        this.banners = new ArrayList<>();
        in.readTypedList(this.banners, Banner.CREATOR);
        this.lineBanners = new ArrayList<>();
        in.readTypedList(this.lineBanners, Banner.CREATOR);
        this.categories = new ArrayList<>();
        in.readTypedList(this.categories, Banner.CREATOR);
        this.cellType = in.readString();
    }
}
