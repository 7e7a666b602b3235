/*
 * Binds order summaries into rows. Status, order number, product name, quantity, total and option
 * text come from each OrderInfo. The product picture is loaded with Universal Image Loader, using
 * a loader, options and listener built once in the constructor and reused for every row.
 */
package com.teldabex.cn.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.bean.OrderInfo;
import com.teldabex.cn.android.bean.ViewHolder;
import com.teldabex.cn.android.common.AnimateFirstDisplayListener;
import com.teldabex.cn.android.common.MyTool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderListAdater<T> extends CommonAdapter<T>
{


    public OrderListAdater(Context context, List<T> mDatas, int itemLayoutId)
    {
        super(context, mDatas, itemLayoutId);

        // Building these once here keeps convert from repeating the setup for each bound row.
        imageLoader = MyTool.IniImgConfig(context);


        displayImageOptions = MyTool.getImgOption(0);

        animateFirstDisplayListener=new AnimateFirstDisplayListener(400);
    }

    @Override
    public void convert(ViewHolder holder, T t)
    {
        OrderInfo orderInfo= (OrderInfo) t;
        holder.setTextView(R.id.orderStatus, orderInfo.getStatusLabel());// 订单状态
        holder.setTextView(R.id.orderNum, "订单号:" + orderInfo.getRealOrderId());//订单号

        holder.setTextView(R.id.productName, orderInfo.getName());// 商品名字
        holder.setTextView(R.id.numCount, "数量" + orderInfo.getQty());// 数量
        holder.setTextView(R.id.totalCost, orderInfo.getGrantTotal());// 花费总额

        // The option is shown only when it is neither empty nor the literal text "null". Otherwise
        // the color view is cleared.
        if (!TextUtils.isEmpty(orderInfo.getOption()) && !"null".equals(orderInfo.getOption()))
        {
            holder.setTextView(R.id.color, orderInfo.getOption());// 颜色
        }
        else
        {
            // Clearing is needed because a recycled row view would otherwise keep the previous
            // order's option text.
            holder.setTextView(R.id.color, "");
        }

        // displayImage loads the picture asynchronously and sets it on the view when it is ready.
        imageLoader.displayImage(orderInfo.getImgUrl(), (ImageView) holder.getView(R.id.productId), displayImageOptions, animateFirstDisplayListener);

    }

    ImageLoader imageLoader;
    DisplayImageOptions displayImageOptions;
    AnimateFirstDisplayListener animateFirstDisplayListener;
}
