/*
 * Holds the gift rules from the gift list response, with one GiftruleBean per warehouse type.
 */
package com.teldabex.cn.android.module.cart.model.response;

import java.util.List;

/**
 * Gift rules of gift/list, one per warehouse type: first order, second order and full amount.
 */
public class CartGiftBean {

    private List<GiftruleBean> giftrule;

    public List<GiftruleBean> getGiftrule() {
        return giftrule;
    }

    public void setGiftrule(List<GiftruleBean> giftrule) {
        this.giftrule = giftrule;
    }

    /**
     * Has getters and no setters, so nothing in this class writes its four text fields; they stay
     * null until a parser fills them.
     */
    public static class GiftruleBean {
        private String type;
        private String first;
        private String second;
        private String full;

        public String getType() {
            return type;
        }

        public String getFirst() {
            return first;
        }

        public String getSecond() {
            return second;
        }

        public String getFull() {
            return full;
        }
    }

}
