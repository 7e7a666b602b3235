/*
 * Screen contract that receives a list of NoticeBean items to show.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.user.model.bean.NoticeBean;

import java.util.List;

public interface NoticeView extends LoadingView {
    void showNotices(List<NoticeBean> list);
}
