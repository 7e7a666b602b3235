/*
 * A Parcelable product or deal record that the UI and the detail page read; Gson fills it, using
 * @SerializedName keys where the JSON name differs from the field. Its derived getters turn raw
 * strings into decisions: isClose and isSoldout read isSoldout, isError reads status,
 * isSoldoutOption scans options, and getActionUri falls back to a built deep link. The Parcel
 * constructor and writeToParcel must list fields in the same order, and only the fields from
 * pageId through reviewCnt travel in a parcel. Nested captions, options and selections are
 * parcelled as typed lists through their own CREATORs.
 */
package com.teldabex.cn.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.teldabex.android.util.Utility;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.enums.ProductOptionStatus;

import java.util.ArrayList;
import java.util.List;

public class ProductDeal extends BaseModel implements Parcelable {
    private int pageId;
    private int categoryId;
    private String type;
    private String targetType;
    /**
     * Holds a sale state string rather than a flag: isClose matches "closed" and isSoldout matches
     * "soldout", ignoring case.
     */
    private String isSoldout;
    private String title;
    private String subTitle;
    private String imgUrl;
    private int width;
    private int height;
    /**
     * Prices are kept as whole long amounts exactly as received; nothing in this class derives
     * price from listPrice and discountRate.
     */
    private long listPrice;
    private long shippingCost;
    private long price;
    private int discountRate;
    private List<Caption> captions;
    private String sticker;

    private String contents;
    private String productGuide;
    private String html;
    private List<ProductOption> options;
    /**
     * The only list with a setter, so callers replace the whole selection list rather than editing
     * options in place.
     */
    private List<ProductSelectedOption> selections;

    private String shareUrl;
    private String stickerUrl;
    private String saleTime;
    private String actionUri;
    private String status;
    private String msg;
    private String slotId;
    private int bannerId;

    private String cellType;
    private float grade;
    private int reviewCnt;

    /**
     * None of the fields from here down is written to the parcel, so a copy rebuilt from a Parcel
     * has them null or false.
     */
    private boolean isFreeEvent;
    @SerializedName("reviewOptions")
    private ArrayList<ReviewOption> reviewOptions;
    private ArrayList<ReviewFilters> reviewFilters;
    private ArrayList<ReviewOrderType> reviewOrderTypes;
    /**
     * JSON key "listData" fills relatedItems, a ProductList holding a title and further
     * ProductDeal items.
     */
    @SerializedName("listData")
    private ProductList relatedItems;

    /**
     * A layout flag set by callers through setRightGridView; it starts false and is not parcelled.
     */
    private boolean isRightGridView = false;
    private String certificationImage;

    public static final Creator<ProductDeal> CREATOR = new Creator<ProductDeal>() {
        @Override
        public ProductDeal createFromParcel(Parcel in) {
            return new ProductDeal(in);
        }

        @Override
        public ProductDeal[] newArray(int size) {
            return new ProductDeal[size];
        }
    };

    public ProductDeal() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a mismatch shifts every later
     * read onto the wrong bytes. Each list is allocated first because readTypedList fills an
     * existing list.
     */
    private ProductDeal(Parcel in) {
        pageId = in.readInt();
        categoryId = in.readInt();
        type = in.readString();
        targetType = in.readString();
        isSoldout = in.readString();
        title = in.readString();
        subTitle = in.readString();
        imgUrl = in.readString();
        width = in.readInt();
        height = in.readInt();
        listPrice = in.readLong();
        shippingCost = in.readLong();
        price = in.readLong();
        discountRate = in.readInt();

        captions = new ArrayList<>();
        in.readTypedList(captions, Caption.CREATOR);

        sticker = in.readString();
        contents = in.readString();
        productGuide = in.readString();
        html = in.readString();

        options = new ArrayList<>();
        in.readTypedList(options, ProductOption.CREATOR);

        selections = new ArrayList<>();
        in.readTypedList(selections, ProductSelectedOption.CREATOR);

        shareUrl = in.readString();
        stickerUrl = in.readString();
        saleTime = in.readString();
        actionUri = in.readString();
        status = in.readString();
        msg = in.readString();
        slotId = in.readString();
        bannerId = in.readInt();

        cellType = in.readString();
        grade = in.readFloat();
        reviewCnt = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be read at the same position in the Parcel constructor; the typed
     * lists rely on the CREATOR of Caption, ProductOption and ProductSelectedOption.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pageId);
        dest.writeInt(categoryId);
        dest.writeString(type);
        dest.writeString(targetType);
        dest.writeString(isSoldout);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(imgUrl);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(listPrice);
        dest.writeLong(shippingCost);
        dest.writeLong(price);
        dest.writeInt(discountRate);

        dest.writeTypedList(captions);

        dest.writeString(sticker);
        dest.writeString(contents);
        dest.writeString(productGuide);
        dest.writeString(html);

        dest.writeTypedList(options);
        dest.writeTypedList(selections);

        dest.writeString(shareUrl);
        dest.writeString(stickerUrl);
        dest.writeString(saleTime);
        dest.writeString(actionUri);
        dest.writeString(status);
        dest.writeString(msg);
        dest.writeString(slotId);
        dest.writeInt(bannerId);

        dest.writeString(cellType);
        dest.writeFloat(grade);
        dest.writeInt(reviewCnt);
    }

    public int getPageId() {
        return pageId;
    }
    public int getCategoryId() {
        return categoryId;
    }

    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getTargetType() {
        return targetType;
    }

    public String getIsSoldout() {
        return isSoldout;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getListPrice() {
        return listPrice;
    }

    public long getShippingCost() {
        return shippingCost;
    }

    public long getPrice() {
        return price;
    }

    public int getDiscountRate() {
        return discountRate;
    }

    public List<Caption> getCaptions() {
        return captions;
    }

    public String getSticker() {
        return sticker;
    }

    public String getContents() {
        return contents;
    }

    public String getProductGuide() {
        return productGuide;
    }

    public String getHtml() {
        return html;
    }

    public List<ProductOption> getOptions() {
        return options;
    }

    public List<ProductSelectedOption> getSelections() {
        return selections;
    }

    public void setSelections(List<ProductSelectedOption> selections) {
        this.selections = selections;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getStickerUrl() {
        return stickerUrl;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public ProductList getRelatedItems() {
        return relatedItems;
    }

    public void setRightGridView(boolean isRightGridView) {
        this.isRightGridView = isRightGridView;
    }

    public String getActionUri() {
        return Utility.isValid(actionUri) ? actionUri
                : "exhibitionId".equalsIgnoreCase(getTargetType())
                ? "teldabex://exhibition?exhibitionId=" + getPageId()
                : "teldabex://page?pageId=" + getPageId();
    }

    /**
     * Returns the same list as getReviewOptions.
     */
    public ArrayList<ReviewOption> getReviewOptionList() {
        return reviewOptions;
    }

    public boolean isRightGridView() {
        return isRightGridView;
    }

    public String getCellType() {
        return cellType;
    }

    public void setCellType(String cellType) {
        this.cellType = cellType;
    }

    public float getGrade() {
        return grade;
    }

    public int getReviewCnt() {
        return reviewCnt;
    }

    public String getcertificationImage() {
        return certificationImage;
    }

    public boolean isClose() {
        return "closed".equalsIgnoreCase(isSoldout);
    }

    public boolean isSoldout() {
        return "soldout".equalsIgnoreCase(isSoldout);
    }

    /**
     * True for any status other than soldout, closed or success, ignoring case; a null status also
     * counts as an error, because equalsIgnoreCase returns false for null.
     */
    public boolean isError() {
        return !"soldout".equalsIgnoreCase(status)
                && !"closed".equalsIgnoreCase(status)
                && !"success".equalsIgnoreCase(status);
    }

    /**
     * Counts options whose parsed status is SALE and reports sold out when the count is zero.
     * Example: three options with one SALE gives false; a null or empty option list gives true.
     */
    public boolean isSoldoutOption() {
        boolean soldout = false;
        int saleCount = 0;

        if (getOptions() != null && getOptions().size() > 0) {
            for (ProductOption option : getOptions()) {
                if (option.getStatus() == ProductOptionStatus.SALE) {
                    saleCount++;
                }
            }
        }

        if (saleCount == 0) {
            soldout = true;
        }

        return soldout;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Falls back to the app's localized refresh error text only when msg is null; an empty string
     * is returned as it is.
     */
    public String getMsg() {
        return null == msg ? TeldaBexApplication.getInstance().getString(R.string.response_error_msg_refresh) : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getBannerId() {
        return bannerId;
    }

    public boolean isFreeEvent() {
        return isFreeEvent;
    }

    public ArrayList<ReviewFilters> getReviewFilters() {
        return reviewFilters;
    }

    public ArrayList<ReviewOption> getReviewOptions() {
        return reviewOptions;
    }

    public ArrayList<ReviewOrderType> getReviewOrderTypes() {
        return reviewOrderTypes;
    }
}
