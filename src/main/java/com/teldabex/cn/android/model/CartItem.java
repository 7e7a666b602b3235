/*
 * Describes one item in the cart: its identity, option, prices, quantity, purchase limit and
 * sold-out state. The three-argument constructor fills only id, quantity and option type, leaving
 * every price at zero. Apart from qty, which addQuantity changes, no field has a setter.
 */
package com.teldabex.cn.android.model;

/**
 * 본품 or SET 아이템 정보 - 카트에 담긴 아이템
 *
 */

public class CartItem extends BaseModel {
    private int itemId;
    private String imgUrl;
    private String name;
    private String optionName;
    private String optionType;
    private long price;
    private long sumPrice;
    private long shippingCost;
    private int qty;
    private int purchaseLimit;
    private int pageId;
    private String isSoldout;

    public CartItem() {

    }

    public CartItem(int itemId, int quantity, String optionType) {
        this.itemId = itemId;
        this.qty = quantity;
        this.optionType = optionType;
    }

    public int getItemId() {
        return itemId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public String getOptionName() {
        return optionName;
    }

    public String getOptionType() {
        return optionType;
    }

    public long getPrice() {
        return price;
    }

    public long getSumPrice() {
        return sumPrice;
    }

    public long getShippingCost() {
        return shippingCost;
    }

    public int getQuantity() {
        return qty;
    }

    /**
     * Adds to the stored quantity and returns the new total, so 2 plus 3 returns 5; a negative
     * argument lowers it, and the result is not clamped to zero or to purchaseLimit.
     */
    public int addQuantity(int quantity) {
        this.qty += quantity;
        return qty;
    }

    public long getAmount() {
        // Computed from qty and price alone, independent of sumPrice; the int qty is widened to
        // long, so qty 3 with price 1500 gives 4500.
        return qty * price;
    }

    public int getPurchaseLimit() {
        return purchaseLimit;
    }

    public int getPageId() {
        return pageId;
    }

    public String getIsSoldout() {
        return isSoldout;
    }

    /**
     * 판매 가능 상품
     * @return 판매 가능 여부 반환
     */
    public boolean isAvailableSale() {
        // True only when isSoldout is exactly "sale"; any other text gives false, and a null
        // isSoldout throws NullPointerException.
        return isSoldout.equals("sale") ? true : false;
    }
}
