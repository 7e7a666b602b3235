/*
 * One callback that carries an int optType and an arbitrary object.
 */
package com.teldabex.cn.android.interfaces;

public interface ProductOpt {

	void callBack(int optType, Object o);

}
