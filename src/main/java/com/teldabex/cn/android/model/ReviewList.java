/*
 * A page of reviews with a count field held apart from the list's own size.
 */
package com.teldabex.cn.android.model;

import java.util.List;

public class ReviewList {
    private List<Review> data;
    private int count;

    public List<Review> getData() {
        return data;
    }

    public int getCount() {
        return count;
    }
}
