/*
 * Screen contract that receives a RecommendBean with the response code and message.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.user.model.response.RecommendBean;

public interface RecommendView extends LoadingView {

    void showRecommend(String code, String msg, RecommendBean recommendBean);
}
