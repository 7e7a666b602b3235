package com.teldabex.cn.android.module.newcart.model.bean;

import com.teldabex.cn.android.module.cart.model.response.CartItem;

import java.io.Serializable;
import java.util.List;

/**
 * One product of the cart48 cart: exbuy "1" is an exchange buy, hallgift "1" a hall gift;
 * currentPreference is the promotion it takes part in, out of possiblepreferences. Its itemId,
 * name, brand, price, qty, stock and option are those of a cart row.
 */
public class CartProductBean extends CartItem implements Serializable {

    private String productId;
    private String img;
    private String isSelected;
    private String isPb;
    private String exbuy;
    private String priceDownFlag;
    private PossiblePreferenceBean currentPreference;
    private List<PossiblePreferenceBean> possiblepreferences;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public String getIsPb() {
        return isPb;
    }

    public void setIsPb(String isPb) {
        this.isPb = isPb;
    }

    public String getExbuy() {
        return exbuy;
    }

    public void setExbuy(String exbuy) {
        this.exbuy = exbuy;
    }

    public String getPriceDownFlag() {
        return priceDownFlag;
    }

    public void setPriceDownFlag(String priceDownFlag) {
        this.priceDownFlag = priceDownFlag;
    }

    public PossiblePreferenceBean getCurrentPreference() {
        return currentPreference;
    }

    public void setCurrentPreference(PossiblePreferenceBean currentPreference) {
        this.currentPreference = currentPreference;
    }

    public List<PossiblePreferenceBean> getPossiblepreferences() {
        return possiblepreferences;
    }

    public void setPossiblepreferences(List<PossiblePreferenceBean> possiblepreferences) {
        this.possiblepreferences = possiblepreferences;
    }

    /**
     * One promotion a product may take part in (pid, pname).
     */
    public static class PossiblePreferenceBean implements Serializable {
        private String pid;
        private String pname;

        public PossiblePreferenceBean() {
        }

        public PossiblePreferenceBean(String pid, String pname) {
            this.pid = pid;
            this.pname = pname;
        }

        public String getPid() {
            return pid;
        }

        public String getPname() {
            return pname;
        }
    }

    /**
     * isSelected "1" means the product is selected.
     */
    public boolean isSelected() {
        return "1".equals(isSelected);
    }

    /** "1" for a gift of the mall-gift hall. */
    public String hallgift;

}
