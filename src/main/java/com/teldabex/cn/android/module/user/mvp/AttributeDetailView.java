/*
 * Screen contract that receives one AttributeDetailBean together with a parameter string and a
 * value string.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.user.model.response.AttributeDetailBean;

public interface AttributeDetailView extends LoadingView {
    void showAttributeDetail(String param, String value, AttributeDetailBean detailBean);
}
