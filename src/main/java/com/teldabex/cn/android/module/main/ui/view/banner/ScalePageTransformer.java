/*
 * Shrinks and fades pages as they move off center. Pages one or more widths away are drawn at 0.9
 * scale and 0.6 alpha, rising linearly to full size and opacity at the center. The pivot sits on
 * the edge facing the center.
 */
package com.teldabex.cn.android.module.main.ui.view.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer
{

	private static final float MIN_SCALE = 0.9f;
	private static final float MIN_ALPHA = 0.6f;

	@Override
	public void transformPage(View page, float position)
	{
		float scaleFactor = MIN_SCALE;
		float alphaFactor = MIN_ALPHA;
		page.setPivotY(page.getHeight() / 2);

		if (position <= -1)
		{
			page.setPivotX(page.getWidth());
		}
		else if (position < 0)
		{
			// Example: position -0.5 gives scale 0.95 and alpha 0.8.
			scaleFactor = MIN_SCALE + (1 + position) * 0.1f;
			alphaFactor = MIN_ALPHA + (1 + position) * 0.4f;
			page.setPivotX(page.getWidth());
		}
		else if (position < 1)
		{
			scaleFactor = MIN_SCALE + (1 - position) * 0.1f;
			alphaFactor = MIN_ALPHA + (1 - position) * 0.4f;
			page.setPivotX(0);
		}
		else
		{
			page.setPivotX(0);
		}
		page.setScaleX(scaleFactor);
		page.setScaleY(scaleFactor);
		page.setAlpha(alphaFactor);
	}

}
