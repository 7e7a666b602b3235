/*
 * Shows product deals as rows holding an image, loaded by URL through the shared Volley image
 * loader, and a title. Rows are reused through a holder kept in the row's tag.
 */
package com.teldabex.cn.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.teldabex.android.net.MattClient;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.model.ProductDeal;
import com.teldabex.cn.android.view.ResolveImageView;

import java.util.List;

public class MainExhibitionListAdapter extends ArrayAdapter {

	private List<ProductDeal> mList;
	private Context mContext;
	private LayoutInflater mInflater;
	private ImageLoader mImageLoader;
	// Product List's type
	private String mType;

	public void setType(String type) {
		this.mType = type;
	}

	public MainExhibitionListAdapter(Context context, List<ProductDeal> items) {
		super(context, 0, items);
		mContext = context;
		mList = items;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mImageLoader = MattClient.getImageLoader();
	}

	/**
	 * Inflates listrow_main_exhibition only when no recycled row is given and caches its image and
	 * title views in the tag. position indexes the same list passed to the superclass, so it stays
	 * within ArrayAdapter's count.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder viewHolder;
		ProductDeal data = mList.get(position);

		if (v == null) {
			viewHolder = new ViewHolder();
			v = mInflater.inflate(R.layout.listrow_main_exhibition, null);

			viewHolder.image_iv = (ResolveImageView) v
					.findViewById(R.id.image_iv);
			viewHolder.title_tv = (TextView) v.findViewById(R.id.title_tv);

			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}

		// Each field is bound only when it is non-null; a null image URL or title leaves that view
		// as the recycled row last showed it.
		if (data.getImgUrl() != null) {
			viewHolder.image_iv.setImageUrl(data.getImgUrl(), mImageLoader);
		}

		if (data.getTitle() != null) {
			viewHolder.title_tv.setText(data.getTitle());
		}

		return v;
	}

	public class ViewHolder {
		ResolveImageView image_iv;
		TextView title_tv;
	}
}
