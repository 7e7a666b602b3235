/*
 * Binds menu items to rows that show each item's name on the background and text colours the item
 * supplies, with a bottom line for separator items. The count and item lookup treat a null list as
 * zero rows. Rows are recycled through a holder stored in each view's tag.
 */
package com.teldabex.cn.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.model.MenuItem;

import java.util.List;

public class LeftMenuDepthListAdapter extends BaseAdapter {

	private Context mContext;
	private List<MenuItem> mMenuItem;
	private LayoutInflater mInflater;

	public LeftMenuDepthListAdapter(Context context, List<MenuItem> menuItem) {
		mContext = context;
		mMenuItem = menuItem;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view asks getView for nothing and the
		// unguarded get in getView is not reached.
		return (mMenuItem != null) ? mMenuItem.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (mMenuItem != null) ? mMenuItem.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Item ids are simply the row positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder viewHolder;
		MenuItem data = mMenuItem.get(position);

		if (v == null) {
			v = mInflater.inflate(R.layout.listrow_left_depth_type, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.depth_layout = (RelativeLayout) v.findViewById(R.id.depth_layout); 
			viewHolder.depth_text = (TextView) v.findViewById(R.id.depth_text);
			viewHolder.bottom_line = v.findViewById(R.id.bottom_line);
			v.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}
		
		// Both colour strings must be in a form Color.parseColor accepts, such as "#RRGGBB"; an
		// unknown colour throws IllegalArgumentException here.
		viewHolder.depth_layout.setBackgroundColor(Color.parseColor(data.getBgColor()));
		viewHolder.depth_text.setTextColor(Color.parseColor(data.getTextColor()));
		viewHolder.depth_text.setText(data.getName());
		
		// Visibility is set in both branches because a recycled row may still carry the previous
		// item's state.
		if (data.isSeparator()) {
			viewHolder.bottom_line.setVisibility(View.VISIBLE);
		} else {
			viewHolder.bottom_line.setVisibility(View.GONE);
		}
		

		return v;
	}

	public class ViewHolder {
		RelativeLayout depth_layout;
		TextView depth_text;
		View bottom_line;
	}

}
