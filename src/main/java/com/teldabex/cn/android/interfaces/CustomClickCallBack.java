/*
 * One callback that reports a view id together with a position.
 */
package com.teldabex.cn.android.interfaces;

public interface CustomClickCallBack {

	public void ViewClickResponse(int viewId, int position);

}
