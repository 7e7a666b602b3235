/*
 * Loading view that also accepts a successful update-check result as a CheckUpdate object.
 */
package com.teldabex.cn.android.module.main.model;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.main.model.response.CheckUpdate;

public interface ICheckUpdate extends LoadingView {

    public abstract void checkUpdateSuccess(CheckUpdate bean);
}
