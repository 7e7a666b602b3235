/*
 * Callback for the one-drag-more section: head data and item widget strings on success, otherwise
 * an error code and message, or a network failure.
 */
package com.teldabex.cn.android.module.main.model;

import com.teldabex.cn.android.module.main.model.component.OneDragMoreHeadComponentData;

import java.util.List;

public interface IGetOneDragMore  {
    public void onGetOneDragSuccess(OneDragMoreHeadComponentData dragMoreHeadComponentData, List<String> itemWidgets);
    public void onError(String errorCode, String msg);

    public void onNetError();

}
