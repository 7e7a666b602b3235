/*
 * Measures the view as the full offered width and a height scaled by the drawable's intrinsic
 * ratio. It uses normal ImageView measuring when there is no drawable or its intrinsic width is
 * unknown (0 or negative).
 */
package com.teldabex.cn.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height follows the bitmap's aspect ratio at the layout width.
 */
public class ResizeImageView extends ImageView {

	public ResizeImageView(Context context) {
		super(context);
	}

	public ResizeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();
		if (d != null && d.getIntrinsicWidth() > 0) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// For example, width 600 with a 400x300 drawable gives 600 * 300 / 400 = 450. The
			// height mode of the spec is ignored.
			setMeasuredDimension(width, width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
