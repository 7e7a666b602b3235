/*
 * Callback contract for the comment list screen: loading states plus delivery of one comment page
 * with a more-pages flag, code and message.
 */
package com.teldabex.cn.android.module.comment.presenter;

import com.teldabex.cn.android.module.comment.model.response.CommentList;
import com.teldabex.cn.android.module.common.list.LoadingView;

public interface CommentListView extends LoadingView {
    /**
     * 显示评论列表
     */
    void showCommentList(CommentList commentList,int isMore,String code,String msg);

}
