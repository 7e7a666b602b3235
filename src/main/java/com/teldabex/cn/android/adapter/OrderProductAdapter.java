/*
 * Binds the items of an order into rows showing price, name, quantity, option and picture. The
 * price is prefixed with "¥" and passed through initFont so that only the currency sign is
 * resized. The picture is requested through Appserver and through Universal Image Loader, with
 * objects prepared in the constructor.
 */
package com.teldabex.cn.android.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.bean.CartItem;
import com.teldabex.cn.android.bean.ViewHolder;
import com.teldabex.cn.android.common.AnimateFirstDisplayListener;
import com.teldabex.cn.android.common.MyTool;
import com.teldabex.cn.android.interfaces.OrderUpdataListener;
import com.teldabex.cn.android.server.Appserver;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 订单商品列表
 */
public class OrderProductAdapter<T> extends CommonAdapter<T>
{


    public OrderProductAdapter(Context context, List<T> mDatas, int itemLayoutId)
    {
        super(context, mDatas, itemLayoutId);
        imageLoader = MyTool.IniImgConfig(context);
        displayImageOptions = MyTool.getImgOption(0);
        animateFirstDisplayListener = new AnimateFirstDisplayListener(400);
    }


    /**
     * Sizes the characters from start up to but not including end to 15sp. For "¥99.00" with 0 and
     * 1, only the "¥" changes. start and end must lie within ss.
     */
    private SpannableStringBuilder initFont(String ss, int start, int end)
    {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(ss);
        TextAppearanceSpan strike = new TextAppearanceSpan(null, Typeface.NORMAL,
                DisplayUtils.sp2px(15),
                null, null);
        spanBuilder.setSpan(strike, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return spanBuilder;
    }


    /**
     * A null listener is ignored, which keeps any listener set before.
     */
    public void setOrderUpdataListener(OrderUpdataListener listener)
    {

        if (listener != null)
        {
            this.mCallBack = listener;
        }
    }

    @Override
    public void convert(ViewHolder holder, T t)
    {

        CartItem mItem = (CartItem) t;

        holder.setTextView(R.id.price, mItem.getPrice());
        // The plain price set just above is replaced here by the styled string.
        String price="¥" + mItem.getPrice();
        ((TextView)holder.getView(R.id.price)).setText(initFont(price, 0, 1));
        holder.setTextView(R.id.productDesc, mItem.getProductName());
        holder.setTextView(R.id.count, "数量:" + mItem.getQty());
        holder.setTextView(R.id.color, mItem.getOption());
        Appserver.getInstance().getNetImage(getContext(), mItem.getImgUrl(), holder.getView(R.id.productImage));
        imageLoader.displayImage(mItem.getImgUrl(), (ImageView) holder.getView(R.id.productImage), displayImageOptions, animateFirstDisplayListener);
    }

    /**
     * Gives holders of this adapter a public way to redraw all rows after changing the data.
     */
    public void updata()
    {
        this.notifyDataSetChanged();
    }

    ImageLoader imageLoader;
    DisplayImageOptions displayImageOptions;
    AnimateFirstDisplayListener animateFirstDisplayListener;
    /**
     * 回调接口
     */
    private OrderUpdataListener mCallBack;



}
