package com.teldabex.cn.android.module.search.model.bean;

/**
 * A search keyword that opens a page instead of a result list (search/getKeywordLink).
 */
public class KeywordLinkBean {

    private String keyword;

    private String link;

    public String getKeyword() {
        return keyword;
    }

    public String getLink() {
        return link;
    }
}
