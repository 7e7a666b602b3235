/*
 * ArrayList subtype that types the review list in getCommentList's response.
 */
package com.teldabex.cn.android.module.comment.model.response;

import java.util.ArrayList;

public class CommentList<F> extends ArrayList<F> {
}
