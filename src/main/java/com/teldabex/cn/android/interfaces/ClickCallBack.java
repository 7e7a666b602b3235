/*
 * Declares a single CallBack method receiving an int position.
 */
package com.teldabex.cn.android.interfaces;

public interface ClickCallBack {

	void CallBack(int position);

}
