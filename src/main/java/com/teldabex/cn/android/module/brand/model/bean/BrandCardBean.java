/*
 * Plain data bean for one brand card. Its setters store the given references as they are, so a
 * searchKey list passed in stays shared with the caller and is not copied.
 */
package com.teldabex.cn.android.module.brand.model.bean;

import java.util.List;

/**
 * A brand card shown above search results when the keyword matches one of its searchKey words.
 */
public class BrandCardBean {

    private String brandId;

    private String name;

    private String logo;

    private String cardImg;

    /**
     * The words that select this card. It stays null unless setSearchKey is called.
     */
    private List<String> searchKey;

    /**
     * Independent of searchKey: it stays null until setMatchedSearchKey is called, and setting
     * either field leaves the other untouched.
     */
    private String matchedSearchKey;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCardImg() {
        return cardImg;
    }

    public void setCardImg(String cardImg) {
        this.cardImg = cardImg;
    }

    public List<String> getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(List<String> searchKey) {
        this.searchKey = searchKey;
    }

    public String getMatchedSearchKey() {
        return matchedSearchKey;
    }

    public void setMatchedSearchKey(String matchedSearchKey) {
        this.matchedSearchKey = matchedSearchKey;
    }
}
