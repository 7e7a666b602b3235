package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.user.model.response.BeautyPercentageBean;

/**
 * BeautyPercentagePresenter calls this only when the response data is non-null.
 */
public interface BeautyPercentageView extends LoadingView {

    void showBeautyPercentage(String code, String msg,BeautyPercentageBean beautyPercentageBean);
}
