/*
 * A ScrollView that calls one optional listener every time the framework invokes computeScroll.
 * That happens while drawing and during fling or smooth-scroll animation, so the callback can fire
 * many times for one gesture.
 */
package com.teldabex.cn.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ComputeScrollView extends ScrollView {

	// custom listener
	private OnScrollEventListener mSrcollEventListener = null;

	public ComputeScrollView(Context context, AttributeSet attrs, int defStyle) {
		
		super(context, attrs, defStyle);
	}

	public ComputeScrollView(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	public ComputeScrollView(Context context) {

		super(context);
	}

	/**
	 * Replaces any earlier listener; passing null stops the notifications.
	 */
	public void setOnScrollEventListener(OnScrollEventListener scrollEventListener) {
		mSrcollEventListener = scrollEventListener;
	}

	@Override
	public void computeScroll() {
		
		super.computeScroll();
		if (this.mSrcollEventListener != null) {
			this.mSrcollEventListener.isScrolled();
		}
	}

	public interface OnScrollEventListener {
		void isScrolled();
	}
}
