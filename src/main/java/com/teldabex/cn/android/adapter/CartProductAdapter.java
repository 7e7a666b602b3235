/*
 * Binds CartItem rows through CommonAdapter's convert and reports quantity changes and confirmed
 * deletes as broadcasts with the com.teldabex.cn.cartopt action, so the cart itself is changed by
 * whoever receives them. One Intent and one Bundle, built in init, serve every broadcast; each
 * send first writes the row index and an "update" or "delete" action into that bundle. Product
 * images load through ImageLoader. deletePattern shrinks a row to nothing over 300 ms and then
 * redraws the list.
 */
package com.teldabex.cn.android.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.bean.CartItem;
import com.teldabex.cn.android.bean.ViewHolder;
import com.teldabex.cn.android.common.AnimateFirstDisplayListener;
import com.teldabex.cn.android.common.MyTool;
import com.teldabex.cn.android.interfaces.NumControlInterface;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.widget.NumControlEdit;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CartProductAdapter<T> extends CommonAdapter<T> {
	/**
	 * Same list object that was given to the superclass, viewed as CartItem; setmDatas changes its
	 * contents in place so both keep the same data.
	 */
	private List<CartItem> mDatas;
	/**
	 * The holder from the latest convert call; deletePattern reuses its convert view and parent.
	 */
	private ViewHolder mHolder;
	private String oldNum="";
	private Bundle bundle;
	private Intent intent;

	ImageLoader imageLoader;
	DisplayImageOptions displayImageOptions;
	AnimateFirstDisplayListener animateFirstDisplayListener;

	public List<CartItem> getmDatas() {
		return mDatas;
	}

	/**
	 * Elements of mDatas must be CartItem; the unchecked cast itself always succeeds, and a wrong
	 * element type fails only when an item is read.
	 */
	public CartProductAdapter(Context context, List<T> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		this.mDatas = (List<CartItem>) mDatas;
		init();
		imageLoader = MyTool.IniImgConfig(getContext());
		displayImageOptions = MyTool.getImgOption(0);
		animateFirstDisplayListener = new AnimateFirstDisplayListener(400);
	}
	private void init(){
		intent=new Intent();
		intent.setAction("com.teldabex.cn.cartopt");
		bundle=new Bundle();
		intent.putExtra("bundle", bundle);
	}
	/**
	 * The existing list is refilled rather than replaced because the superclass holds the same
	 * object; the same list is skipped, since clear() would empty it before addAll.
	 */
	public void setmDatas(List<CartItem> mDatas){
		if(mDatas != this.mDatas){
			this.mDatas.clear();
			this.mDatas.addAll(mDatas);
		}
	}

	/**
	 * Gives characters start up to end a 15sp text size converted to pixels; with 0 and 1 it sizes
	 * only the currency sign.
	 */
	private SpannableStringBuilder initFont(String ss, int start, int end){
		SpannableStringBuilder builder = new SpannableStringBuilder(ss);
		builder.setSpan(new TextAppearanceSpan(null, 0, DisplayUtils.sp2px(15), null, null),start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return builder;
	}

	@Override
	public void convert(final ViewHolder holder, T item) {
		final CartItem mItem = (CartItem) item;
		mHolder = holder;
		imageLoader.displayImage(mItem.getImgUrl(), (ImageView)holder.getView(R.id.productImage), displayImageOptions, animateFirstDisplayListener);
		holder.setTextView(R.id.price, mItem.getPrice());
		// This sign-plus-price text replaces the plain price set just above, and its first
		// character, the sign, gets the 15sp span.
		String price = "¥" + mItem.getPrice();
		((TextView) holder.getView(R.id.price)).setText(initFont(price, 0, 1));
		holder.setTextView(R.id.productDesc, mItem.getProductName());
		holder.setTextView(R.id.color, mItem.getOption());
		// When the quantity of the item at the holder's position parses to exactly 1, the minus
		// control gets the sub_min image.
		if(Integer.parseInt(mDatas.get(holder.getPosition()).getQty()) == 1){
			((NumControlEdit)holder.getView(R.id.cartNumEdit)).setSubImage(R.mipmap.sub_min);
		}
		((NumControlEdit)holder.getView(R.id.cartNumEdit)).setEditNum(mDatas.get(holder.getPosition()).getQty());
		((NumControlEdit)holder.getView(R.id.cartNumEdit)).setNumChangerListener(new NumControlInterface() {
			@Override
			public void curNum(View btn,String num) {
				// Only a real change is stored and broadcast: going from "2" to "3" sets qty "3"
				// and sends "update" with this row's index, while the same number sends nothing.
				if(!num.equals(mItem.getQty())) {
					mItem.setQty(num);
					bundle.putInt("index", holder.getPosition());
					bundle.putString("action", "update");
					getContext().sendBroadcast(intent);
				}
			}
		});
		((ImageView)holder.getView(R.id.remove)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Delete asks first; cancel does nothing, and confirm broadcasts "delete" with the
				// row index without touching the list here.
				new AlertDialog.Builder(getContext())
						.setTitle("确认要删除吗？")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								})
						.setPositiveButton("确认",

								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										bundle.putInt("index", holder.getPosition());
										bundle.putString("action", "delete");
										getContext().sendBroadcast(intent);
									}
								}).show();
			}
		});
	}

	/**
	 * Redraws every row, for use after the broadcast receiver has changed the cart data.
	 */
	public void updata() {
		this.notifyDataSetChanged();
	}

	/**
	 * The listener calls notifyDataSetChanged only when the collapse ends, so the row keeps its
	 * place while it shrinks.
	 */
	public void deletePattern(int position) {
		Animation.AnimationListener al = new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}
			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				notifyDataSetChanged();
			}
		};
		// getView rebinds the item at position into the latest holder's view, and that view is the
		// one collapsed.
		collapse(getView(position, mHolder.getConvertView(), mHolder.getmParent()), al);
	}

	private void collapse(final View view, Animation.AnimationListener al) {
		// Height is read once, before the animation, and each frame scales down from it.
		final int originHeight = view.getMeasuredHeight();
		Animation animation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// The last frame hides the view instead of leaving it at zero height; midway, with
				// originHeight 120 and interpolatedTime 0.25, the height is 120 - 30 = 90.
				if (interpolatedTime == 1) {
					view.setVisibility(View.GONE);
				} else {
					// 1.0---0.0
					view.getLayoutParams().height = originHeight - (int) (originHeight * interpolatedTime);
					view.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				// Returning true tells the framework this animation changes the view's size, so
				// layout is redone on each frame.
				return true;
			}
		};
		if (al != null) {
			animation.setAnimationListener(al);
		}
		animation.setDuration(300);
		view.startAnimation(animation);
	}

}
