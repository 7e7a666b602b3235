/*
 * One comment on a review, with ids, author, text and a creation time. getDate parses createdAt in
 * GMT and falls back to the current time on a ParseException.
 */
package com.teldabex.cn.android.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ReviewComment {
    private int id;
    private int reviewId;
    private String userName;
    private String comment;
    private String createdAt;

    public int getReviewId() {
        return reviewId;
    }

    public int getReviewCommentId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Uses the same pattern and GMT zone as Review.getDate, so both kinds of timestamps are read
     * alike.
     */
    public Date getDate() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        df.setTimeZone(TimeZone.getTimeZone("GMT"));

        Date date = null;

        try {
            date = df.parse(createdAt);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }

        return date;
    }
}
