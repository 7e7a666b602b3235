package com.teldabex.cn.android.module.comment.model.response;

import java.util.List;

/**
 * One product review as Review/list and Review/excellentList send it. star is a number in a
 * string; isRcommend "1" marks a recommended review; reply is the shop's answer, if any.
 */
public class CommentBean {

    public String avatar;

    public String userName;

    public String date;

    public String star;

    public String text;

    public List<ThumbListBean> thumbList;

    public String isRcommend;

    public String reply;
}
