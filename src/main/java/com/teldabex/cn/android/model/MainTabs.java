package com.teldabex.cn.android.model;

/**
 * 메인탭 상단 메뉴 정보
 */

public class MainTabs extends BaseModel {
    /**
     * A top menu entry, holding only type and title from JSON.
     */
    private String type;
    private String title;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
