/*
 * Screen contract with two outcomes: an error with code and message, or a BeautyInfoBean list with
 * the response code and message.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.user.model.response.BeautyInfoBean;

import java.util.List;

public interface BeautyInfoView extends LoadingView {

    void showBeautyError(String code, String msg);

    void showBeautyInfo(String code, String msg, List<BeautyInfoBean> list);
}
