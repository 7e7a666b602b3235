/*
 * Adapts home sections to a ListView using two row types. Sections with products get a title and a
 * nested product list, and sections with a null or empty product list get a more control.
 * getItemViewType and getViewTypeCount let the ListView recycle views per type, so the holder
 * cached in a view's tag matches the layout being bound. Product operations reach mCallBack as
 * code 1 or 2 with the ProductDetail, and the more control sends code 3 with a HomeListBean.
 */
package com.teldabex.cn.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.bean.HomeListBean;
import com.teldabex.cn.android.bean.ProductDetail;
import com.teldabex.cn.android.interfaces.AdapterOperate;
import com.teldabex.cn.android.interfaces.ProductOpt;
import com.teldabex.cn.android.utils.MeasureUtils;

import java.util.List;

/**
 * 首页列表适配器
 */
public class HomeClickAdapter extends BaseAdapter
{

    private Context context;
    private List<HomeListBean> mDatas;
    private LayoutInflater mInflater;

    public HomeClickAdapter(Context context, List<HomeListBean> mDatas)
    {
        this.context = context;
        this.mDatas = mDatas;
        this.mInflater = LayoutInflater.from(context);

    }

    public void setProductListener(ProductOpt listener)
    {
        if (listener != null)
        {
            mCallBack = listener;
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
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        HomeListBean bean = mDatas.get(position);
        if (convertView == null)
        {

            // A holder is built only when a new view is inflated. It keeps just the views of its
            // own layout type, and the other fields stay null.
            holder = new ViewHolder();
            if (getItemViewType(position) == 0)
            {
                convertView = mInflater.inflate(R.layout.signal_home_item, parent, false);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.mList = (ListView) convertView.findViewById(R.id.listView);
            } else
            {
                convertView = mInflater.inflate(R.layout.signal_click, parent, false);
                holder.more = (LinearLayout) convertView.findViewById(R.id.more);
            }

            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // The type is recomputed from the bean, so this branch matches the layout chosen when the
        // view was inflated.
        if (getItemViewType(position) == 0)
        {
            final List<ProductDetail> productDetails = bean.getProductDetailList();
            // A new inner adapter is created on each bind. The position in its operate callback
            // indexes this section's productDetails, not the outer list.
            final ProductListAdapter<ProductDetail> adapter = new ProductListAdapter<ProductDetail>(context, productDetails, R.layout.product_single_item);
            holder.title.setText(bean.getTitle());
            holder.mList.setAdapter(adapter);
            MeasureUtils.setListViewHeightBasedOnChildren(holder.mList);

            adapter.setListener(new AdapterOperate() {
                @Override
                public void operate(int position) {

                    if ("1".equals(productDetails.get(position).getHasOptions()))
                    {//单色选择

                        if (mCallBack != null)
                        {
                            mCallBack.callBack(1, productDetails.get(position));

                        }
                    } else
                    {//直接添加到购物车

                        if (mCallBack != null)
                        {
                            mCallBack.callBack(2, productDetails.get(position));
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
                    // This sends the entry one before this row: for a more row at position 3, the
                    // callback gets mDatas.get(2).
                    mCallBack.callBack(3, mDatas.get(position-1));
                }
            });

        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position)
    {
        HomeListBean bean = mDatas.get(position);
        // A bean with an empty or null product list gives type 1 and the more layout; one with two
        // products gives type 0.
        if (bean.getProductDetailList() == null || bean.getProductDetailList().size() == 0)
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
        // This must equal the number of distinct values getItemViewType returns, which are 0 and
        // 1.
        return 2;
    }


    private class ViewHolder
    {
        private TextView title;
        private ListView mList;
        private LinearLayout more;
    }

    /**
     * 点击事件操作
     */
    public ProductOpt mCallBack;

}
