/*
 * Shows a list of strings as rows that each hold a single text view, and reuses recycled rows
 * through a holder kept in each row's tag.
 */
package com.teldabex.cn.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.teldabex.cn.android.R;

import java.util.ArrayList;

public class CountAlertDialogAdpater extends ArrayAdapter {

	private ArrayList<String> mList;
	private Context mContext;
	private LayoutInflater mInflater;

	public CountAlertDialogAdpater(Context context, ArrayList<String> items) {
		super(context, 0, items);
		mContext = context;
		mList = items;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Inflates listrow_item_quantity only when no recycled row is passed in, and then caches its
	 * TextView in the tag. In both cases it sets the string at position as the row's text. mList
	 * is the same list given to the superclass, so position stays within the count that
	 * ArrayAdapter reports.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder viewHolder;
		String data = mList.get(position);

		if (v == null) {
			v = mInflater.inflate(R.layout.listrow_item_quantity, null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) v.findViewById(R.id.title_tv);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}

		viewHolder.title.setText(data);

		return v;
	}

	public class ViewHolder {
		TextView title;
	}

}
