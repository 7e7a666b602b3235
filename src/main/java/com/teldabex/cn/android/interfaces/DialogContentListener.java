/*
 * One callback that hands a content string to its implementer.
 */
package com.teldabex.cn.android.interfaces;

public interface DialogContentListener {

	void setDialogContent(String content);
	
}
