/*
 * Slides a view in or out horizontally inside a LinearLayout by animating its right margin between
 * minus the view's width and zero. The constructor reads the width once, sets the starting margin
 * and makes the view visible. applyTransformation then moves the margin each frame and requests
 * layout, and on the last frame snaps to the end state, hiding the view after a collapse. The view
 * must already be measured and carry LinearLayout.LayoutParams.
 */
package com.selnotro.ui.expandlistview;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class HorizonExpandCollapseAnimation extends  Animation{

	public static final int COLLAPSE = 1;

	public static final int EXPAND = 0;

	private View mAnimatedView;

	private LinearLayout.LayoutParams mLayoutParams;

	private int mEndWidth;

	private int mType;

	public HorizonExpandCollapseAnimation(View view, int type) {

		this.mAnimatedView = view;

		 // Read once here; an unmeasured view gives 0, so the margin never moves.
		 this.mEndWidth= this.mAnimatedView.getWidth();

		this.mLayoutParams = ((LinearLayout.LayoutParams) view.getLayoutParams());

		System.out.println(type+" type================mEndWidth "+mEndWidth);
		this.mType = type;

		// EXPAND (0) starts fully pushed out; any other type starts at margin zero.
		if (this.mType == 0) {
			this.mLayoutParams.rightMargin = -this.mEndWidth;
             
		} else {
			this.mLayoutParams.rightMargin = 0;
             
		}
		view.setVisibility(View.VISIBLE);
	}

	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);

		if (interpolatedTime < 1.0f) {

			if (this.mType == 0) {
				// With width 200 at time 0.25 the margin is -200 + 50 = -150.
				this.mLayoutParams.rightMargin = (-this.mEndWidth + (int) (this.mEndWidth* interpolatedTime));

			} else {
                 
				// With width 200 at time 0.25 the margin is -50.
				this.mLayoutParams.rightMargin = (-(int) (this.mEndWidth * interpolatedTime) );
			}

			Log.d("ExpandCollapseAnimation", "anim height "
					+ this.mLayoutParams.bottomMargin);
			this.mAnimatedView.requestLayout();
		} else if (this.mType == 0) {
			this.mLayoutParams.rightMargin = 0;
			this.mAnimatedView.requestLayout();
		} else {
			this.mLayoutParams.rightMargin = (-this.mEndWidth);
			// GONE after a collapse so the hidden view takes no space in the row.
			this.mAnimatedView.setVisibility(View.GONE);
			this.mAnimatedView.requestLayout();
		}
	}

}
