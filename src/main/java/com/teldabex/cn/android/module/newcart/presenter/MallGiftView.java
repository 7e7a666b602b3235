/*
 * Callbacks for showing a fetched set of mall gifts or a load error with its code.
 */
package com.teldabex.cn.android.module.newcart.presenter;

import com.teldabex.cn.android.module.newcart.model.response.MallGiftBean;

public interface MallGiftView {
    void showMallGifts(MallGiftBean mallGifts);
    void showMallGiftError(String code, String message);
}
