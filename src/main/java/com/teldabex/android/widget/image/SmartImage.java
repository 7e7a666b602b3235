/*
 * Source of an image that produces a Bitmap from a Context.
 */
package com.teldabex.android.widget.image;

import android.content.Context;
import android.graphics.Bitmap;

public interface SmartImage {
	public Bitmap getBitmap(Context context);
}
