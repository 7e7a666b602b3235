/*
 * A single review: author, grade, purchase status, images, option items, skin type, recommendation
 * and comment counts, text and timestamps. Skin type is stored as an int and converted through
 * SkinType on get and set. getContent joins title and body for display, and getDate parses
 * createdAt as a UTC timestamp.
 */
package com.teldabex.cn.android.model;

import com.teldabex.cn.android.enums.SkinType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class Review {
    private int id;
    private int pageId;
    private String userName;
    private float grades;
    private int buyStatus;
    private boolean isBest;
    private List<ReviewImage> img;
    private List<ReviewOptionItem> itemList;
    /**
     * Stored as the int value; getSkinType and setSkinType convert through SkinType.getType and
     * getValue.
     */
    private int skinType;
    private int recomCnt;
    private String title;
    private String content;
    private String createdAt;
    private String modifiedAt;
    private boolean owner;
    private int commentCnt;
    private List<ReviewComment> commentList;
    private List<String> reviewOptionItemNames;

    public List<String> getReviewOptionItemNames() {
        return reviewOptionItemNames;
    }

    public int getReviewId() {
        return id;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public String getUserName() {
        return userName;
    }

    public float getGrade() {
        return grades;
    }

    public void setGrade(float grade) {
        this.grades = grade;
    }

    public int getBuyStatus() {
        return buyStatus;
    }

    public boolean isBest() {
        return isBest;
    }

    public void setBest(boolean best) {
        this.isBest = best;
    }

    public List<ReviewImage> getImg() {
        return img;
    }

    public List<ReviewOptionItem> getItemList() {
        return itemList;
    }
    public void setItemList(List<ReviewOptionItem> itemList) {
        this.itemList = itemList;
    }

    public SkinType getSkinType() {
        return SkinType.getType(skinType);
    }

    public void setSkinType(SkinType skinType) {
        this.skinType = skinType.getValue();
    }

    /**
     * Any buyStatus above zero counts as a purchaser; zero or negative does not.
     */
    public boolean isPurchaser() {
        return buyStatus > 0;
    }

    public int getRecomCnt() {
        return recomCnt;
    }

    public void setRecomCnt(int recomCnt) {
        this.recomCnt = recomCnt;
    }

    /**
     * Prefixes the title and a newline when the title is non-empty. Example: title "Nice" and
     * content "Fits well" give "Nice\nFits well"; a null or empty title returns content alone.
     */
    public String getContent() {
        String text = content;

        if(title != null && title.length() > 0) {
            text = title + "\n" + content;
        }

        return text;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Parses createdAt as ISO-style text with milliseconds and a literal Z, read in GMT. When
     * parsing fails the stack trace is printed and the current time is returned instead, so
     * callers get a Date rather than an exception.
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

    public boolean isOwner() {
        return owner;
    }

    public int getCommentCount() {
        return commentCnt;
    }

    public List<ReviewComment> getComments() {
        return commentList;
    }
}
