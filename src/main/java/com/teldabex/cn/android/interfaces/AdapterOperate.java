/*
 * Declares a single callback that receives an int position.
 */
package com.teldabex.cn.android.interfaces;

public interface AdapterOperate {

	void operate(int position);

}
