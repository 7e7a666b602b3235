/*
 * Holds a category's name, id and an int display type, with setters and getters and only the
 * default constructor.
 */
package com.teldabex.cn.android.bean;

public class PBCategory {
    private String name;
    /**
     * Stays 0 until setDisplayTypeOfContent is called.
     */
    private int displayTypeOfContent;
    private String id;

    public void setName(String name) {
        this.name = name;
    }

    public void setDisplayTypeOfContent(int displayTypeOfContent) {
        this.displayTypeOfContent = displayTypeOfContent;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDisplayTypeOfContent() {
        return displayTypeOfContent;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
