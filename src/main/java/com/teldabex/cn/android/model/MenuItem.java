/*
 * One menu entry, possibly with nested sub-menus, built from JSON by parse or restored from a
 * Parcel. getMenuType converts the stored menuType string through MenuType.getType on every call.
 * writeToParcel and the private constructor must keep the same field order. Sub-items go out
 * through writeTypedList and come back recursively through this class's own CREATOR.
 */
package com.teldabex.cn.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teldabex.android.util.Utility;
import com.teldabex.cn.android.enums.MenuType;

import java.util.ArrayList;
import java.util.List;

/**
 * 메뉴 아이템
 */

public class MenuItem extends BaseModel implements Parcelable{

    private String menuType;
    private String name;
    private String actionUri;
    private String trackCode;
    private String iconId;
    private String textColor;
    private String bgColor;
    /**
     * Defaults: separator on, login and onlyLogoff off. Gson keeps these for entries whose JSON
     * omits the keys.
     */
    private boolean separator = true;
    private boolean login = false;
    private boolean onlyLogoff = false;

    private List<MenuItem> subs;

    public MenuItem() {
        this.separator = true;
    }

    private MenuItem(Parcel in) {
        this.menuType = in.readString();
        this.name = in.readString();
        this.actionUri = in.readString();
        this.trackCode = in.readString();
        this.iconId = in.readString();
        this.textColor = in.readString();
        this.bgColor = in.readString();
        // Each boolean travels as an int; only 1 reads back as true, and any other value reads
        // back as false.
        this.separator = in.readInt() == 1;
        this.login = in.readInt() == 1;
        this.onlyLogoff = in.readInt() == 1;

        // readTypedList calls this constructor again for each sub-item, so recursion goes as deep
        // as the menu nesting. subs is never null after unparcelling.
        this.subs = new ArrayList<MenuItem>();
        in.readTypedList(subs, CREATOR);
    }

    /**
     * Returns null when Utility.isValid rejects the input; Gson fills nested subs at any depth.
     */
    public static List<MenuItem> parse(String data)
    {
        List<MenuItem> menuItems = null;

        if(!Utility.isValid(data)) {
        } else {
            Gson gson = new Gson();
            menuItems = gson.fromJson(data, new TypeToken<List<MenuItem>>() {}.getType());
        }

        return menuItems;
    }

    public MenuType getMenuType() {
        return MenuType.getType(menuType);
    }

    public String getName() {
        return name;
    }

    public String getActionUri() {
        return actionUri;
    }

    public String getTrackCode() {
        return trackCode;
    }

    public String getIconId() {
        return iconId;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public boolean isSeparator() {
        return separator;
    }

    public boolean isLoginRequired() {
        return login;
    }

    public boolean isOnlyLogoff() {
        return onlyLogoff;
    }

    public List<MenuItem> getSubs() {
        return subs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.menuType);
        dest.writeString(this.name);
        dest.writeString(this.actionUri);
        dest.writeString(this.trackCode);
        dest.writeString(this.iconId);
        dest.writeString(this.textColor);
        dest.writeString(this.bgColor);
        // Booleans are written as 1 or 0 to match the readInt() == 1 checks in the Parcel
        // constructor.
        dest.writeInt(this.separator ? 1 : 0);
        dest.writeInt(this.login ? 1 : 0);
        dest.writeInt(this.onlyLogoff ? 1 : 0);

        dest.writeTypedList(this.subs);
    }

    public static final Creator<MenuItem> CREATOR = new Creator<MenuItem>() {
        public MenuItem createFromParcel(Parcel in) {
            return new MenuItem(in);
        }

        public MenuItem[] newArray(int size) {
            return new MenuItem[size];
        }
    };

    /**
     * Prints the name, the raw menuType string (not the MenuType) and actionUri, in the form
     * name:menuType[actionUri].
     */
    public String toString() {
        return String.format("%s:%s[%s]", this.name, this.menuType, this.actionUri);
    }
}
