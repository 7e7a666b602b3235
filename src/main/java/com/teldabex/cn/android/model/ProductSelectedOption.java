/*
 * Pairs a ProductOption with a chosen quantity and an option type, and prices the pair. It is
 * parcelled with the option nested through writeParcelable and restored with ProductOption's class
 * loader, then quantity and type follow in the same order.
 */
package com.teldabex.cn.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductSelectedOption extends BaseModel implements Parcelable {
    private ProductOption option;
    private int quantity;
    private String optionType;

    /**
     * Defaults to a quantity of 1 and the type "product".
     */
    public ProductSelectedOption(ProductOption option) {
        this(option, 1, "product");
    }

    public ProductSelectedOption(ProductOption option, int quantity, String opionType) {
        this.option = option;
        this.quantity = quantity;
        optionType = opionType;
    }

    public ProductOption getOption() {
        return option;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Multiplies option price by quantity in long arithmetic, e.g. price 12000 and quantity 3 give
     * 36000; the option must be non-null.
     */
    public long getAmount() {
        return option.getPrice() * quantity;
    }

    public String getOptionType() {
        return optionType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(option, flags);
        dest.writeInt(quantity);
        dest.writeString(optionType);
    }

    public static final Creator<ProductSelectedOption> CREATOR = new Creator<ProductSelectedOption>() {
        @Override
        public ProductSelectedOption createFromParcel(Parcel in) {
            return new ProductSelectedOption(in);
        }

        @Override
        public ProductSelectedOption[] newArray(int size) {
            return new ProductSelectedOption[size];
        }
    };

    /**
     * Reads the nested option first, then quantity and type, mirroring writeToParcel.
     */
    private ProductSelectedOption(Parcel in) {
        option = in.readParcelable(ProductOption.class.getClassLoader());
        quantity = in.readInt();
        optionType = in.readString();
    }
}
