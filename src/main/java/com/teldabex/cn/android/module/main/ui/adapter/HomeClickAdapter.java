/*
 * Backs a home-screen list in which each HomeListBean is shown either as a titled section with an
 * embedded product list or, when it has no products, as a single "more" row. getItemViewType picks
 * the layout, and getView inflates or reuses the matching ViewHolder and binds it. Every click
 * goes to the one ProductOpt set through setProductListener, with a code: 1 or 2 for a product, 3
 * for a more row.
 */
package com.teldabex.cn.android.module.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.interfaces.AdapterOperate;
import com.teldabex.cn.android.interfaces.ProductOpt;
import com.teldabex.cn.android.module.main.model.HomeListBean;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.ui.adapter.ProductListAdapter;
import com.teldabex.cn.android.widget.NoSrollList;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

public class HomeClickAdapter extends BaseAdapter
{

	private LayoutInflater mInflater;
	private List<HomeListBean> mDatas;
	private Context context;
	public ProductOpt mCallBack;

	public HomeClickAdapter(Context context, List<HomeListBean> mDatas)
	{
		super();
		this.context = context;
		this.mDatas = mDatas;
		mInflater = LayoutInflater.from(context);

	}

	/**
	 * A null listener is ignored, so an earlier listener stays in place.
	 */
	public void setProductListener(ProductOpt listener)
	{
		if (listener != null)
		{
			this.mCallBack = listener;
		}
	}

	@Override
	public int getCount()
	{
		return mDatas.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent)
	{
		final HomeListBean bean = mDatas.get(position);
		ViewHolder holder = null;
		// A recycled view reuses the holder stored in its tag; because getViewTypeCount reports
		// two types, the list only hands back a view of the same type as this position.
		if (convertView == null)
		{
			holder = new ViewHolder();
			if (getItemViewType(position) == 0)
			{
				convertView = mInflater.inflate(R.layout.main_index_hot_item,
						parent, false);
				holder.title = (TextView) convertView
						.findViewById(R.id.title);
				holder.mList = (NoSrollList) convertView
						.findViewById(R.id.list_info);
			} else
			{
				convertView = mInflater.inflate(R.layout.signal_click,
						parent, false);
				holder.more = (LinearLayout) convertView
						.findViewById(R.id.more);
			}

			convertView.setTag(holder);

		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		if (getItemViewType(position) == 0)
		{
			final List<ProductDetail> productDetails = bean
					.getProductDetailList();
			holder.title.setText(bean.getTitle());
			// A new ProductListAdapter is built on every bind, so a recycled row never keeps the
			// previous section's products.
			ProductListAdapter<ProductDetail> adapter = new ProductListAdapter<ProductDetail>(
					context, productDetails, R.layout.product_single_item,
					true,position);
			holder.mList.setAdapter(adapter);
			adapter.setListener(new AdapterOperate()
			{

				@Override
				public void operate(int position)
				{
					if ("1".equals(productDetails.get(position).getHasOptions()))
					{
						if (mCallBack != null)
						{
							mCallBack.callBack(1,
									productDetails.get(position));
						}

					} else
					{
						if (mCallBack != null)
						{
							mCallBack.callBack(2,
									productDetails.get(position));
						}
					}

				}
			});
		} else
		{
			holder.more.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					NBSEventTrace.onClickEvent(v);
					// Passes the entry one row above, the section this more row follows, rather
					// than the more row's own bean, which has no products.
					mCallBack.callBack(3,
							mDatas.get(position - 1));
				}
			});
		}

		return convertView;
	}

	@Override
	public int getItemViewType(int position)
	{
		HomeListBean bean = mDatas.get(position);
		// A null or empty product list gives type 1 (more row); anything else gives type 0. Both
		// values must stay below getViewTypeCount.
		if (bean.getProductDetailList() == null
				|| bean.getProductDetailList().size() == 0)
		{
			return 1;
		} else
		{
			return 0;
		}

	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	private class ViewHolder
	{
		private LinearLayout more;
		private TextView title;
		private NoSrollList mList;
	}
}
