/*
 * A title bar that inflates tilte_layout with a left icon, a title, a right label and a right
 * icon, set up from title_style attributes and setters. The XML constructor reads the left and
 * right drawables, the title and a layout type, then updateLayoutType picks which of the four
 * TextViews show and how the title is aligned. Clicks on the back area and the right icon go to a
 * CustomClickCallBack as 0 or 1, with the caller's request id. Only the two-argument constructor
 * inflates the children and stores the context, so the setters and showLeft/showRight need it.
 */
package com.teldabex.cn.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.interfaces.CustomClickCallBack;
import com.teldabex.cn.android.server.Appserver;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

public class TitleLayout extends RelativeLayout implements OnClickListener {

	private TextView mLeft;
	private TextView mRight;
	private TextView mLeftTitle;
	private TextView mRightTitle;
	private LinearLayout leftBack;
	private List<TextView> mTextViews;
	private CustomClickCallBack mCallBack;
	/**
	 * Passed back unchanged with each click, so one callback can tell several title bars apart.
	 */
	private int requestId;
	/**
	 * Needed by the network image loaders; it stays null after the one-argument constructor.
	 */
	private Context context;

	public TitleLayout(Context context) {
		super(context);
	}

	public TitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);

		TypedArray ty = context.obtainStyledAttributes(attrs,
				R.styleable.title_style);

		// The drawable is applied only when tl_isLeftShow is true; visibility is still decided
		// later by the layout type.
		boolean isLeftShow = ty.getBoolean(R.styleable.title_style_tl_isLeftShow, false);
		if (isLeftShow) {
			Drawable left = ty.getDrawable(R.styleable.title_style_tl_leftSrc);
			if (left != null) {
				mLeft.setBackgroundDrawable(left);
			}
		}

		boolean isRightShow = ty.getBoolean(R.styleable.title_style_tl_isRightShow, false);
		if (isRightShow) {
			Drawable right = ty.getDrawable(R.styleable.title_style_tl_rightSrc);
			if (right != null) {
				mRight.setBackgroundDrawable(right);
			}
		}

		// A missing or empty title leaves the inflated text in place.
		String titleStr = ty.getString(R.styleable.title_style_tl_title);

		if (!TextUtils.isEmpty(titleStr)) {
			mLeftTitle.setText(titleStr);
		}

		// A missing type defaults to 0, which shows the left icon with a centred title.
		int type = ty.getInt(R.styleable.title_style_tl_type, 0);
		updateLayoutType(type);
		// Released after the last read, as TypedArray requires.
		ty.recycle();
	}

	/**
	 * A null callback is ignored, and the id is only updated together with a non-null callback.
	 */
	public void setViewClickListener(CustomClickCallBack callBack, int id) {
		if (callBack != null) {
			this.mCallBack = callBack;
			this.requestId = id;
		}
	}

	private void initView(Context context) {

		if (mTextViews == null) {
			mTextViews = new ArrayList<TextView>();
		}

		// Inflating without a parent drops the root's XML layout attributes; addView then gives it
		// RelativeLayout's default params.
		View mView = LayoutInflater.from(context).inflate(R.layout.tilte_layout,
				null, false);
		addView(mView);

		leftBack = (LinearLayout) mView.findViewById(R.id.leftBack);

		mLeft = (TextView) mView.findViewById(R.id.leftImage);
		mTextViews.add(mLeft);

		mRight = (TextView) mView.findViewById(R.id.rightImage);
		mTextViews.add(mRight);
		mLeftTitle = (TextView) mView.findViewById(R.id.leftText);
		mTextViews.add(mLeftTitle);
		mRightTitle = (TextView) mView.findViewById(R.id.rightText);
		mTextViews.add(mRightTitle);

		// The back area gets the listener, not mLeft itself, so onClick sees R.id.leftBack for the
		// left side.
		leftBack.setOnClickListener(this);
		mRight.setOnClickListener(this);

		// These two also get the listener, but onClick has no case for their ids, so their clicks
		// reach no callback.
		mLeftTitle.setOnClickListener(this);
		mRightTitle.setOnClickListener(this);
	}

	/**
	 * Null or empty titles are ignored and the old text stays; the other text setters below follow
	 * the same rule.
	 */
	public void setTitle(CharSequence title) {
		if (!TextUtils.isEmpty(title)) {
			mLeftTitle.setText(title);
		}
	}

	public void setLeftImage(int resId) {
		mLeft.setBackgroundResource(resId);
	}

	public void setLeftImage(String path) {
		// Loads the image from the given path into the left icon through Appserver, using the
		// context stored by the XML constructor.
		Appserver.getInstance().getNetImage(context, path, mLeft);
	}

	public void setLeftLabel(String str) {
		if (!TextUtils.isEmpty(str)) {
			mLeft.setText(str);
		}
	}

	public void setRightLabel(String str) {
		if (!TextUtils.isEmpty(str)) {
			// The icon background is removed first so that only the text shows.
			mRight.setBackgroundDrawable(null);
			mRight.setText(str);
		}
	}

	/**
	 * Type 0 is the left icon, 1 the title, 2 the right text and 3 the right icon, and any other
	 * value means the title; for example, setTextSize(2, 14f) sets the right text to 14sp.
	 */
	public void setTextSize(int type, float textSize) {
		TextView textView;
		switch (type) {
		case 0:
			textView = mLeft;
			break;
		case 1:
			textView = mLeftTitle;
			break;
		case 2:
			textView = mRightTitle;
			break;
		case 3:
			textView = mRight;
			break;
		default:
			textView = mLeftTitle;
			break;
		}

		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
	}

	/**
	 * 设置颜色
	 */
	public void setTextColor(int type, String c) {
		TextView textView;
		switch (type) {
		case 0:
			textView = mLeft;
			break;
		case 1:
			textView = mLeftTitle;
			break;
		case 2:
			textView = mRightTitle;
			break;
		case 3:
			textView = mRight;
			break;
		default:
			textView = mLeftTitle;
			break;
		}

		// Color.parseColor takes forms such as "#RRGGBB" and throws IllegalArgumentException on a
		// string it cannot parse.
		textView.setTextColor(Color.parseColor(c));
	}

	public void setmRightImage(int resId) {
		mRight.setBackgroundResource(resId);

	}

	public void setRightImage(String s) {
		Appserver.getInstance().getNetImage(context, s, mRight);
	}

	public void setLeftText(String str) {
		if (!TextUtils.isEmpty(str)) {
			mLeftTitle.setText(str);
		}
	}

	public void setRightText(String str) {
		if (!TextUtils.isEmpty(str)) {
			mRightTitle.setText(str);
		}
	}

	public void showLeft(boolean isShow) {
		if (isShow) {
			// INVISIBLE rather than GONE keeps the icon's space, so the title does not shift.
			mLeft.setVisibility(VISIBLE);
		} else {
			mLeft.setVisibility(INVISIBLE);
		}
	}

	public void showRight(boolean isShow) {
		if (isShow) {
			mRight.setVisibility(VISIBLE);
		} else {
			mRight.setVisibility(INVISIBLE);
		}
	}

	/**
	 * Types 0 and 1 show the left or right icon with a centred title; types 2 and 6 show both
	 * icons, with the title centred or left-aligned. Type 4 hides the left icon and shows the
	 * title on the left and the right text on the right. Type 5 hides the title and shows both
	 * icons. Type 3 sets the gravity twice, and the later CENTER is the value that takes effect.
	 * Unknown types leave the inflated visibility as it is.
	 */
	private void updateLayoutType(int type) {
		switch (type) {
		case 0:
			mLeft.setVisibility(VISIBLE);
			mLeftTitle.setVisibility(VISIBLE);
			mLeftTitle.setGravity(Gravity.CENTER);
			mRight.setVisibility(INVISIBLE);
			mRightTitle.setVisibility(GONE);
			break;
		case 1:
			mRight.setVisibility(VISIBLE);
			mLeftTitle.setVisibility(VISIBLE);
			mLeftTitle.setGravity(Gravity.CENTER);
			mLeft.setVisibility(INVISIBLE);
			mRightTitle.setVisibility(GONE);
			break;
		case 2:// text image
			mRight.setVisibility(VISIBLE);
			mLeftTitle.setVisibility(VISIBLE);
			mLeftTitle.setGravity(Gravity.CENTER);
			mLeft.setVisibility(VISIBLE);
			mRightTitle.setVisibility(GONE);
			break;
		case 3:// left and center
			mRight.setVisibility(INVISIBLE);
			mLeftTitle.setVisibility(VISIBLE);
			mLeftTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			mLeftTitle.setGravity(Gravity.CENTER);
			mLeft.setVisibility(VISIBLE);
			mRightTitle.setVisibility(GONE);
			break;
		case 4:// left and right
			mRight.setVisibility(VISIBLE);
			mLeftTitle.setVisibility(VISIBLE);
			mLeftTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			mLeft.setVisibility(GONE);
			mRightTitle.setVisibility(VISIBLE);
			mRightTitle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			break;
		case 5:
			mLeftTitle.setVisibility(GONE);
			mLeft.setVisibility(VISIBLE);
			mLeftTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

			mRightTitle.setVisibility(GONE);
			mRight.setVisibility(VISIBLE);
			mRight.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			break;
		case 6:// text image
			mRight.setVisibility(VISIBLE);
			mLeftTitle.setVisibility(VISIBLE);
			mLeftTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			mLeft.setVisibility(VISIBLE);
			mRightTitle.setVisibility(GONE);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		// The right icon reports 1 and the back area reports 0, each only when a callback was set.
		case R.id.rightImage:
			if (mCallBack != null) {
				mCallBack.ViewClickResponse(1, requestId);
			}
			break;
		case R.id.leftBack:
			if (mCallBack != null) {
				mCallBack.ViewClickResponse(0, requestId);
			}
			break;
		}
	}
}
