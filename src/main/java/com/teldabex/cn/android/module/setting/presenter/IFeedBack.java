/*
 * Extends IBaseView with one method, loadFeedBack, that every implementer must provide.
 */
package com.teldabex.cn.android.module.setting.presenter;

import com.teldabex.cn.android.module.common.mvp.IBaseView;

public interface IFeedBack extends IBaseView {

    void loadFeedBack();
}
