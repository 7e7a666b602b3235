/*
 * A dialog that lets the user pick a skin type from five rows (all, dry, neutral, oily, complex),
 * or close it by tapping another layer. The caller creates it with newInstance, passes the current
 * type through setmSkinType and sets a listener before showing it. When the activity is created,
 * the current type's row is highlighted. A tap on a row reports its SkinType to the listener and
 * then dismisses the dialog.
 */
package com.teldabex.cn.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.enums.SkinType;

public class SkinSelectDialogFragment extends DialogFragment implements View.OnClickListener {

	private Context mContext;

	// UI
	private RelativeLayout mAllType;
	private RelativeLayout mDryType;
	private RelativeLayout mNeutralType;
	private RelativeLayout mOilyType;
	private RelativeLayout mComplexType;

	private ImageView mAllImage;
	private ImageView mDryImage;
	private ImageView mNuetralImage;
	private ImageView mOilyImage;
	private ImageView mComplexImage;

	private TextView mAllText;
	private TextView mDryText;
	private TextView mNeutralText;
	private TextView mOilyText;
	private TextView mComplexText;

	// Interface
	private OnClickBtnListener onClickBtnListener;

	// skin type
	private SkinType mSkinType;

	/**
	 * Creates the dialog with a frameless, translucent, title-less style.
	 */
	public static SkinSelectDialogFragment newInstance(Context context) {
		SkinSelectDialogFragment frag = new SkinSelectDialogFragment();

		frag.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);

		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The hosting activity is kept as mContext when the fragment is created.
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Binds the five rows with their icons and labels. Each row and the review layer send
		// clicks to onClick.
		View v = inflater.inflate(R.layout.fragment_skintype_popup, container);

		mAllType = (RelativeLayout) v.findViewById(R.id.all_type_layout);
		mDryType = (RelativeLayout) v.findViewById(R.id.dry_type_layout);
		mNeutralType = (RelativeLayout) v.findViewById(R.id.neutral_type_layout);
		mOilyType = (RelativeLayout) v.findViewById(R.id.oily_type_layout);
		mComplexType = (RelativeLayout) v.findViewById(R.id.complex_type_layout);

		mAllImage = (ImageView) v.findViewById(R.id.all_type_image);
		mDryImage = (ImageView) v.findViewById(R.id.dry_type_image);
		mNuetralImage = (ImageView) v.findViewById(R.id.neutral_type_image);
		mOilyImage = (ImageView) v.findViewById(R.id.oily_type_image);
		mComplexImage = (ImageView) v.findViewById(R.id.complex_type_image);

		mAllText = (TextView) v.findViewById(R.id.all_type_text);
		mDryText = (TextView) v.findViewById(R.id.dry_type_text);
		mNeutralText = (TextView) v.findViewById(R.id.neutral_type_text);
		mOilyText = (TextView) v.findViewById(R.id.oily_type_text);
		mComplexText = (TextView) v.findViewById(R.id.complex_type_text);

		mAllType.setOnClickListener(this);
		mDryType.setOnClickListener(this);
		mNeutralType.setOnClickListener(this);
		mOilyType.setOnClickListener(this);
		mComplexType.setOnClickListener(this);

		((LinearLayout) v.findViewById(R.id.review_skintype_layer)).setOnClickListener(this);

		return v;
	}

	/**
	 * Highlights the preset type. setmSkinType must be called before this point, or no row is
	 * marked.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setSkinView(mSkinType);
	}

	public void setOnClickBtnListener(OnClickBtnListener listener) {
		onClickBtnListener = listener;
	}

	/**
	 * Sets the type to highlight; it is read only once, in onActivityCreated.
	 */
	public void setmSkinType(SkinType mSkinType) {
		this.mSkinType = mSkinType;
	}

	/**
	 * Callback that receives the skin type the user tapped.
	 */
	public interface OnClickBtnListener {
		public void onButtonClick(SkinType type);
	}

	/**
	 * Marks one row with a pink background and white icon and text; the other rows keep their
	 * layout defaults. A null type or a missing view matches no branch, so nothing changes.
	 */
	private void setSkinView(SkinType type) {

		if (type == SkinType.NONE) {
			if (mAllType != null && mAllImage != null && mAllText != null) {
				mAllType.setBackgroundColor(this.getResources().getColor(R.color.pink));
				mAllImage.setImageResource(R.drawable.icon_all_big_white);
				mAllText.setTextColor(this.getResources().getColor(R.color.white));
			}
		} else if (type == SkinType.DRY) {
			if (mDryType != null && mDryImage != null && mDryText != null) {
				mDryType.setBackgroundColor(this.getResources().getColor(R.color.pink));
				mDryImage.setImageResource(R.drawable.icon_all_big_white);
				mDryText.setTextColor(this.getResources().getColor(R.color.white));
			}
		} else if (type == SkinType.NEUTRAL) {
			if (mNeutralType != null && mNuetralImage != null && mNeutralText != null) {
				mNeutralType.setBackgroundColor(this.getResources().getColor(R.color.pink));
				mNuetralImage.setImageResource(R.drawable.icon_all_big_white);
				mNeutralText.setTextColor(this.getResources().getColor(R.color.white));
			}
		} else if (type == SkinType.OILY) {
			if (mOilyType != null && mOilyImage != null && mOilyText != null) {
				mOilyType.setBackgroundColor(this.getResources().getColor(R.color.pink));
				mOilyImage.setImageResource(R.drawable.icon_all_big_white);
				mOilyText.setTextColor(this.getResources().getColor(R.color.white));
			}
		} else if (type == SkinType.COMPLEX) {
			if (mComplexType != null && mComplexImage != null && mComplexText != null) {
				mComplexType.setBackgroundColor(this.getResources().getColor(R.color.pink));
				mComplexImage.setImageResource(R.drawable.icon_all_big_white);
				mComplexText.setTextColor(this.getResources().getColor(R.color.white));
			}
		}
	}

	/**
	 * The listener is called without a null check, so setOnClickBtnListener must be called before
	 * any row can be tapped.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The "all" row reports SkinType.NONE.
			case R.id.all_type_layout:
				onClickBtnListener.onButtonClick(SkinType.NONE);
				dismiss();
				break;
			case R.id.dry_type_layout:
				onClickBtnListener.onButtonClick(SkinType.DRY);
				dismiss();
				break;
			case R.id.neutral_type_layout:
				onClickBtnListener.onButtonClick(SkinType.NEUTRAL);
				dismiss();
				break;
			case R.id.oily_type_layout:
				onClickBtnListener.onButtonClick(SkinType.OILY);
				dismiss();
				break;
			case R.id.complex_type_layout:
				onClickBtnListener.onButtonClick(SkinType.COMPLEX);
				dismiss();
				break;
			// Tapping this layer only closes the dialog, without calling the listener.
			case R.id.review_skintype_layer:
				dismiss();
				break;
		}
	}

}
