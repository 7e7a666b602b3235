/*
 * Binds category rows, each holding a title, a nested product list and a more control, and sends
 * all their actions to one ProductOpt callback. Each bind builds a new ProductListAdapter over the
 * row's products. Its per-item operate call becomes code 1 for products with options and code 2
 * otherwise, both carrying the ProductDetail. Taps on the title or the more control send code 3
 * with the row's category id.
 */
package com.teldabex.cn.android.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.bean.HomeListBean;
import com.teldabex.cn.android.bean.ProductDetail;
import com.teldabex.cn.android.bean.ViewHolder;
import com.teldabex.cn.android.interfaces.AdapterOperate;
import com.teldabex.cn.android.interfaces.ProductOpt;
import com.teldabex.cn.android.utils.MeasureUtils;

import java.util.List;

public class HomeAdapter<T> extends CommonAdapter<T>
{


     public HomeAdapter(Context context, List<T> mDatas, int itemLayoutId)
    {
        super(context, mDatas, itemLayoutId);
    }

    /**
     * A null listener is ignored, so once a callback is set it cannot be cleared through this
     * method.
     */
    public void setProductListener(ProductOpt listener)
    {

        if (listener != null)
        {
            mCallBack = listener;
        }

    }

    @Override
    public void convert(ViewHolder holder, final T t)
    {

        final HomeListBean homeListBean = (HomeListBean) t;
        final List<ProductDetail> productDetails = homeListBean.getProductDetailList();


        holder.setTextView(R.id.title, homeListBean.getTitle());
        final ProductListAdapter<ProductDetail> adapter = new ProductListAdapter<ProductDetail>(getContext(), productDetails, R.layout.product_single_item);
        ListView mListView = (ListView) holder.getView(R.id.listView);
        mListView.setAdapter(adapter);
        // Measuring runs after setAdapter, so it works from this row's products rather than those
        // left in a recycled view.
        MeasureUtils.setListViewHeightBasedOnChildren(mListView);

        adapter.setListener(new AdapterOperate()
        {
            @Override
            public void operate(int position)
            {

                // Comparing with the literal first means a null getHasOptions value falls to code
                // 2 instead of throwing.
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


        holder.getView(R.id.more).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                mCallBack.callBack(3, homeListBean.getCatagoryId());

            }
        });
        holder.getView(R.id.more).setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {

                // Returning true consumes every touch on this view, so the click is triggered here
                // on ACTION_UP instead of by the view's normal touch handling.
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    v.performClick();
                }
                return true;
            }
        });
        holder.getView(R.id.title).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mCallBack.callBack(3, homeListBean.getCatagoryId());
            }
        });

    }


    /**
     * 商品操作
     */
    public ProductOpt mCallBack;

}
