/*
 * Screen contract that receives the BeautyTitleBean list along with the response code and message.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.user.model.response.BeautyTitleBean;

import java.util.List;

public interface BeautyTitleView extends LoadingView {

    void showBeautyTitles(String code, String msg, List<BeautyTitleBean> list);
}
