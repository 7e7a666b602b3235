/*
 * Callbacks for when a SmartImageView starts loading and when loading finishes.
 */
package com.teldabex.android.widget.image;

public interface OnSmartImageListener {
	void onLoadComplete(SmartImageView iv, boolean flag);
	void onLoadingStart(SmartImageView iv);
}
