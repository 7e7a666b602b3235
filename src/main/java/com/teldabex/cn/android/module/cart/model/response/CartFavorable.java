/*
 * One offer attached to the cart, given as a type, a name and a description in plain getters and
 * setters.
 */
package com.teldabex.cn.android.module.cart.model.response;

public class CartFavorable {

    private String type;
    private String favorableName;
    private String favorableDesc;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFavorableName() {
        return favorableName;
    }

    public void setFavorableName(String favorableName) {
        this.favorableName = favorableName;
    }

    public String getFavorableDesc() {
        return favorableDesc;
    }

    public void setFavorableDesc(String favorableDesc) {
        this.favorableDesc = favorableDesc;
    }

    /**
     * The argument order is description, type, name, which differs from the field order, so
     * callers must pass the description first.
     */
    public CartFavorable(String favorableDesc,String type,String favorableName) {
        this.favorableName = favorableName;
        this.type = type;
        this.favorableDesc = favorableDesc;

    }
}
