/*
 * Declares one callback method taking two int arguments.
 */
package com.teldabex.cn.android.interfaces;

public interface AdressOperate {

	void operate(int arg0, int arg1);

}
