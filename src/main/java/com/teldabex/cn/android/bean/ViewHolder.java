/*
 * Implements the list-adapter holder pattern. getHolder inflates a row layout the first time,
 * stores the holder in the row view's tag, and on recycling pulls it back from that tag and
 * updates the position. getView caches child lookups by id in a SparseArray, and setTextView and
 * setNetImage build on it to fill a row.
 */
package com.teldabex.cn.android.bean;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldabex.cn.android.server.Appserver;

public class ViewHolder {

	private SparseArray<View> mViews;
	private Context context;
	private int mPosition;
	private View mConvertView;
	private ViewGroup mParent;

	public ViewGroup getmParent() {
		return mParent;
	}

	public void setmParent(ViewGroup mParent) {
		this.mParent = mParent;
	}

	private ViewHolder(Context contex, ViewGroup parent, int ResourceId, int position) {
		mViews = new SparseArray<View>();
		this.context = contex;
		this.mPosition = position;
		// attachToRoot is false, so the parent's layout params apply but inflate does not add the
		// view; the adapter does.
		mConvertView = LayoutInflater.from(contex).inflate(ResourceId, parent, false);
		mConvertView.setTag(this);

		mParent = parent;
	}

	public static ViewHolder getHolder(Context context, View convertView,
			ViewGroup parent, int resourceId, int position) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder(context, parent, resourceId, position);
		} else {
			// A recycled view must have come from getHolder, since its tag is cast to ViewHolder;
			// any other tag throws ClassCastException.
			holder = (ViewHolder) convertView.getTag();
			holder.mPosition = position;
		}
		return holder;
	}

	public View getConvertView() {
		return mConvertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int id) {
		View view = mViews.get(id);
		if (view == null) {
			view = mConvertView.findViewById(id);
			mViews.put(id, view);
		}
		return (T) view;
	}

	public ProductDetail setTextView(int id, String text) {
		TextView textView = getView(id);
		textView.setText(text);
		return null;
	}

	public void setNetImage(int id, String url) {
		ImageView imageView = getView(id);
		Appserver.getInstance().getNetImage(context, url, imageView);
	}

	public int getPosition() {
		return mPosition;
	}
}
