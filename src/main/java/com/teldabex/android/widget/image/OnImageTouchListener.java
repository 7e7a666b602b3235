/*
 * Callback for a confirmed single tap on an image, given its MotionEvent.
 */
package com.teldabex.android.widget.image;

import android.view.MotionEvent;

public interface OnImageTouchListener {
	boolean onSingleTapConfirmed(MotionEvent e);
}
