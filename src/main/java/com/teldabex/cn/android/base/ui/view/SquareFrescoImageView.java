/*
 * An image view forced to be square by measuring its height with the same constraint as its width.
 */
package com.teldabex.cn.android.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @description: 固定宽度和高度一致的正方形图片容器
 *
 */
public class SquareFrescoImageView extends FrescoImageView {

	public SquareFrescoImageView(Context context) {
		super(context);
	}

	public SquareFrescoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareFrescoImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Passing the width spec for both dimensions measures the height under the width's
		// constraint; for example, an exact 300 px width yields a 300 by 300 view.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

}
