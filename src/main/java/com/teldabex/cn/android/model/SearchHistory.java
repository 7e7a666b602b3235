/*
 * A search query counted and time-stamped each time it is used.
 */
package com.teldabex.cn.android.model;

import java.util.Date;

public class SearchHistory extends BaseModel {
    private String query;
    private long timestamp;
    private int count;

    public SearchHistory() {
    }

    /**
     * Records a first use: count 1 and the current time in milliseconds.
     */
    public SearchHistory(String query) {
        this.query = query;
        timestamp = new Date().getTime();
        count = 1;
    }

    public String getQuery() {
        return query;
    }

    public Date getDate() {
        return new Date(timestamp);
    }

    public int getCount() {
        return count;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * Bumps the count and moves the timestamp to now, so a repeated query counts as most recent.
     */
    public void increaseCount() {
        count++;
        timestamp = new Date().getTime();
    }
}
