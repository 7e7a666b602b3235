/*
 * A Parcelable purchasable option of a product, with server fields plus two local selection
 * fields. Server fields travel through the parcel as ints, longs, strings and bytes, written and
 * read in one fixed order. The status string is turned into a ProductOptionStatus on each
 * getStatus call, which ProductDeal.isSoldoutOption uses to count options on sale.
 */
package com.teldabex.cn.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldabex.cn.android.enums.ProductOptionStatus;

public class ProductOption extends BaseModel implements Parcelable {
    private int itemId;
    private String name;
    private int purchaseLimit;
    private long price;
    private long shippingCost;
    private int qty;
    /**
     * Kept as the raw string; getStatus maps it through ProductOptionStatus.getStatus on every
     * call.
     */
    private String status;
    private String optionType;
    private boolean isDefault;
    private boolean isOnly;

    /**
     * Local selection state, changed through setSelected and setQuantity; it is not parcelled, so
     * an unparcelled copy starts unselected with quantity 0.
     */
    private boolean isSelected = false;
    private int quantity = 0;

    public static final Creator<ProductOption> CREATOR = new Creator<ProductOption>() {
        @Override
        public ProductOption createFromParcel(Parcel in) {
            return new ProductOption(in);
        }

        @Override
        public ProductOption[] newArray(int size) {
            return new ProductOption[size];
        }
    };

    /**
     * Read order must match writeToParcel; the two booleans come back from single bytes where any
     * non-zero value means true.
     */
    private ProductOption(Parcel in) {
        itemId = in.readInt();
        name = in.readString();
        purchaseLimit = in.readInt();
        price = in.readLong();
        shippingCost = in.readLong();
        qty = in.readInt();
        status = in.readString();
        optionType = in.readString();
        isDefault = in.readByte() != 0;
        isOnly = in.readByte() != 0;
    }

    public int getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public int getPurchaseLimit() {
        return purchaseLimit;
    }

    public long getPrice() {
        return price;
    }

    public long getShippingCost() {
        return shippingCost;
    }

    /**
     * The qty field is exposed as the stock count, separate from the local quantity field.
     */
    public int getStockCount() {
        return qty;
    }

    public ProductOptionStatus getStatus() {
        return ProductOptionStatus.getStatus(status);
    }

    public String getOptionType() {
        return optionType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans are written as byte 1 or 0 since this write uses writeByte for them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemId);
        dest.writeString(name);
        dest.writeInt(purchaseLimit);
        dest.writeLong(price);
        dest.writeLong(shippingCost);
        dest.writeInt(qty);
        dest.writeString(status);
        dest.writeString(optionType);
        dest.writeByte((byte) (isDefault ? 1 : 0));
        dest.writeByte((byte) (isOnly ? 1 : 0));
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean getIsOnly() {
        return isOnly;
    }

    public void setIsOnly(boolean isOnly) {
        this.isOnly = isOnly;
    }
}
