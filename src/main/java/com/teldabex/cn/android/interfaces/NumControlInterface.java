/*
 * One callback that receives a View and a number as a string.
 */
package com.teldabex.cn.android.interfaces;

import android.view.View;

public interface NumControlInterface {

	void curNum(View nulView,String num);

}
