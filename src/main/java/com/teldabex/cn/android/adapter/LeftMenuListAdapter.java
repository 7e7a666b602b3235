/*
 * Builds the left menu from a list of items. It first drops items marked logoff-only while a
 * session is logged in, then draws each remaining item as either a category row or a menu row,
 * each with its own layout. Each row gets a background colour, an icon that is either a bundled
 * drawable or a remote PNG fetched through the shared Volley image loader, optional text, and a
 * separator line. A recycled row is reused only when its holder's recorded menu type matches the
 * item; otherwise a fresh row of the right layout is inflated.
 */
package com.teldabex.cn.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.teldabex.android.net.MattClient;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.enums.MenuType;
import com.teldabex.cn.android.model.MenuItem;
import com.teldabex.cn.android.proxy.ConfigProxy;
import com.teldabex.cn.android.proxy.SessionProxy;
import com.teldabex.cn.android.utility.DataUtil;
import com.teldabex.cn.android.view.ResolveImageView;

import java.util.ArrayList;
import java.util.List;

public class LeftMenuListAdapter extends BaseAdapter {

	private Context mContext;
	private List<MenuItem> mMenuItem;
	private LayoutInflater mInflater;
	/**
	 * Shared Volley loader from MattClient, handed to every remote icon load.
	 */
	private ImageLoader mImageLoader;
	private ConfigProxy mConfigProxy;

	public LeftMenuListAdapter(Context context, List<MenuItem> menus) {
		mContext = context;
		// The login state is read once here, so a later login or logout changes the rows only when
		// a new adapter is built.
		mMenuItem = filterMenusBySession(menus);
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mImageLoader = MattClient.getImageLoader();
		mConfigProxy = ConfigProxy.get();
	}

	/**
	 * Copies the items into a new list, skipping any item that is logoff-only while the session is
	 * logged in. An exception part way, such as from a null list, is caught and printed, and the
	 * items copied so far are returned. A null input therefore yields an empty list, never null.
	 */
	private List<MenuItem> filterMenusBySession(List<MenuItem> menus) {
		List<MenuItem> newMenus = new ArrayList<MenuItem>();
		try {
			for (MenuItem item : menus) {
				if (item.isOnlyLogoff() && SessionProxy.get().isLogined()) {
					continue;
				}
				newMenus.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return newMenus;
	}

	@Override
	public int getCount() {
		return (mMenuItem != null) ? mMenuItem.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (mMenuItem != null) ? mMenuItem.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder viewHolder;
		MenuItem data = mMenuItem.get(position);
		// The layout is chosen by comparing the type's string value with CATEGORY's value; every
		// other type uses the plain menu row layout.
		String menuType = data.getMenuType().getValue();
		if (v == null) {
			if (menuType.equals(MenuType.CATEGORY.getValue())) {
				v = mInflater.inflate(R.layout.listrow_left_category_type,
						parent, false);
			} else {
				v = mInflater.inflate(R.layout.listrow_left_menu_type, parent,
						false);
			}
			viewHolder = new ViewHolder(v, menuType);

			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
			// getViewTypeCount is not overridden, so the list may hand back a row inflated from
			// the other layout. A type mismatch forces a new inflate so the item is not bound into
			// the wrong layout.
			if (!viewHolder.menuType.equals(menuType)) {
				if (menuType.equals(MenuType.CATEGORY.getValue())) {
					v = mInflater.inflate(R.layout.listrow_left_category_type,
							parent, false);
				} else {
					v = mInflater.inflate(R.layout.listrow_left_menu_type,
							parent, false);
				}
				viewHolder = new ViewHolder(v, menuType);

				v.setTag(viewHolder);
			}
		}

		// An empty colour falls back to the list_header_title_bg resource; a non-empty one must be
		// parseable by Color.parseColor.
		if (!TextUtils.isEmpty(data.getBgColor())) {
			viewHolder.menu_row_layout.setBackgroundColor(Color.parseColor(data
					.getBgColor()));
		} else {
			viewHolder.menu_row_layout.setBackgroundColor(mContext
					.getResources().getColor(R.color.list_header_title_bg));
		}

		if (!TextUtils.isEmpty(data.getIconId())) {
			// A positive id means a bundled drawable, shown in the local icon view. Otherwise the
			// icon id becomes a URL of the form resImgPrefix + id + ".png", so an id of home loads
			// <prefix>home.png into the remote icon view.
			int res = DataUtil.getDrawableResourceId(mContext, data.getIconId());
			if (res > 0) {
				viewHolder.menu_local_icon.setVisibility(View.VISIBLE);
				viewHolder.menu_icon.setVisibility(View.INVISIBLE);
				viewHolder.menu_local_icon.setDefaultImageResId(DataUtil.getDrawableResourceId(mContext, data.getIconId()));
			} else {
				viewHolder.menu_local_icon.setVisibility(View.INVISIBLE);
				viewHolder.menu_icon.setVisibility(View.VISIBLE);
				viewHolder.menu_icon.setImageUrl(
						ConfigProxy.get().getUrlByKey("resImgPrefix")
								+ data.getIconId() + ".png", mImageLoader);
			}
		} else {
			// With no icon id, both icon views collapse with GONE rather than INVISIBLE, so they
			// take no space.
			viewHolder.menu_icon.setVisibility(View.GONE);
			viewHolder.menu_local_icon.setVisibility(View.GONE);
		}

		// Text is made visible first because a recycled row may have hidden it. It is hidden again
		// if either the text colour or the name is empty.
		viewHolder.menu_text.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(data.getTextColor())) {
			viewHolder.menu_text.setTextColor(Color.parseColor(data
					.getTextColor()));
		} else {
			viewHolder.menu_text.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(data.getName())) {
			viewHolder.menu_text.setText(data.getName());
		} else {
			viewHolder.menu_text.setVisibility(View.GONE);
		}

		// Set in both branches so a recycled separator row does not keep its line.
		if (data.isSeparator()) {
			viewHolder.bottom_line.setVisibility(View.VISIBLE);
		} else {
			viewHolder.bottom_line.setVisibility(View.GONE);
		}

		return v;
	}

	public class ViewHolder {
		ResolveImageView menu_icon;
		ResolveImageView menu_local_icon;
		TextView menu_text;
		LinearLayout menu_row_layout;
		View bottom_line;
		String menuType;

		public ViewHolder(View v, String menuType) {
			menu_icon = (ResolveImageView) v.findViewById(R.id.menu_icon);
			menu_local_icon = (ResolveImageView) v
					.findViewById(R.id.menu_local_icon);
			menu_text = (TextView) v.findViewById(R.id.menu_text);
			menu_row_layout = (LinearLayout) v
					.findViewById(R.id.menu_row_layout);
			bottom_line = v.findViewById(R.id.bottom_line);
			this.menuType = menuType;
		}
	}

}
