/*
 * Review summary for a product: total count, average grade, average percent, whether the user may
 * write, and best, full and own review lists.
 */
package com.teldabex.cn.android.model;

public class ReviewInfo {
    private int totalCnt;
    private float reviewAvg;

    private float reviewAvgPercent;

    private boolean writeable;

    private ReviewList bestReview;

    private ReviewList reviewList;

    private ReviewList myReviewList;

    public ReviewList getReviewList() {
        return reviewList;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public float getReviewAvg() {
        return reviewAvg;
    }

    /**
     * Rounds the stored float to the nearest int with Math.round, e.g. 87.5 gives 88 and 87.4
     * gives 87.
     */
    public int getReviewAvgPercent() {
        return Math.round(reviewAvgPercent);
    }

    public ReviewList getBestReview() {
        return bestReview;
    }

    public ReviewList getMyReviewList() {
        return myReviewList;
    }

    public boolean isWriteable() {
        return writeable;
    }

    public void setWriteable(boolean writeable) {
        this.writeable = writeable;
    }
}
