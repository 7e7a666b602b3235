/*
 * View contract for the comment presenter: a comments page with total and status, or a send
 * result, beyond callbacks inherited from IBaseView.
 */
package com.teldabex.cn.android.module.comment.presenter;

import com.teldabex.cn.android.module.comment.model.response.CommentList;
import com.teldabex.cn.android.module.common.mvp.IBaseView;

public interface IComment extends IBaseView {
    void loadCommentList(CommentList commentList, String total, String code, String msg);

    void loadSendComment(String data, String code, String msg);
}
