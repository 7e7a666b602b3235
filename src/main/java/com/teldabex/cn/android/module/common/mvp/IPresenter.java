/*
 * Presenter lifecycle hooks; AbstractListPresenter cancels its pending request in detachView.
 */
package com.teldabex.cn.android.module.common.mvp;

/**
 * <h1>Presenter基类</h1>
 */

public interface IPresenter {

  void attachView();

  void detachView();


}
