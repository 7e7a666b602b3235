package com.teldabex.cn.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * NetworkImageView that keeps the image's aspect ratio: the width is taken from the layout and the
 * height follows the loaded drawable.
 */
public class ResolveImageView extends NetworkImageView {

	public ResolveImageView(Context context) {
		super(context);
	}

	public ResolveImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResolveImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();
		if (d != null && d.getIntrinsicWidth() > 0) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			setMeasuredDimension(width, width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
