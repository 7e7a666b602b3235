/*
 * Holds the share parameters that a web page passes in: a title, a text, a link and an image, plus
 * close, a string flag with which the page asks for its share button to be hidden. All fields are
 * plain strings set through setters with no checks, so any of them may be null.
 */
package com.teldabex.cn.android.module.web.action.parse;

/**
 * 页面分享参数：标题、文案、链接、图片，close为页面要求关闭分享按钮的标记
 */
public class ShareData {

    private String title;
    private String text;
    private String url;
    private String image;
    private String close;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }
}
