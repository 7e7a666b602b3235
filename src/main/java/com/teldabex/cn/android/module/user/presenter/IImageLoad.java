/*
 * Image-upload view contract; both success and failure receive a code and a message string.
 */
package com.teldabex.cn.android.module.user.presenter;

import com.teldabex.cn.android.module.common.mvp.IBaseView;

public interface IImageLoad extends IBaseView {
    void imageLoad(String code, String msg);

    void imageLoadFailure(String code, String msg);
}
