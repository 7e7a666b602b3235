/*
 * Callback contract for image upload: loading states plus the uploaded thumbnail with code,
 * message and the caller's key.
 */
package com.teldabex.cn.android.module.comment.presenter;

import com.teldabex.cn.android.module.comment.model.response.ThumbListBean;
import com.teldabex.cn.android.module.common.list.LoadingView;

public interface ThumbUploadView extends LoadingView {
    void showUploadedThumb(String code, String msg, ThumbListBean data, String key);
}
