/*
 * Plain holder for one banner entry: image, target kind, target id and title, all strings, with no
 * checks on any value.
 */
package com.teldabex.cn.android.bean;

/**
 * banner: type 0 分类/搜索, 1 商品, 2 账户; id 为目标 id
 */
public class BannersInfo {
    private String image;
    private String type;
    private String id;
    private String title;

    public BannersInfo() {
    }

    /**
     * Sets all four fields at once; the empty constructor leaves them null for the setters to
     * fill.
     */
    public BannersInfo(String image, String type, String id, String title) {
        this.image = image;
        this.type = type;
        this.id = id;
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
