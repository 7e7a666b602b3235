/*
 * View callbacks for showing and hiding loading, errors, network failure and empty data.
 */
package com.teldabex.cn.android.module.common.mvp;

/**
 * <h1>mvpView基类</h1>
 */

public interface IBaseView {

  void showLoading();

  void hideLoading();

  void error(String code, String msg);

  void networkError();

  void emptyData();
}
