/*
 * One callback that carries an int opt code and an arbitrary object.
 */
package com.teldabex.cn.android.interfaces;

public interface CommunicationInterFace {
	public void FragmentOptListener(int opt, Object o);
  
}
