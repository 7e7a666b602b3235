/*
 * Callback contract for saving a review: loading states plus the saved response, or the failure
 * code and message.
 */
package com.teldabex.cn.android.module.comment.presenter;

import com.teldabex.cn.android.module.comment.model.response.CommentSaveResponse;
import com.teldabex.cn.android.module.common.list.LoadingView;

public interface SaveCommentView extends LoadingView {
    void showSaveSuccess(CommentSaveResponse data);

    void showSaveError(String code,String msg);
}
