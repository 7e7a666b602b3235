/*
 * Binds cart products to rows of cart_product_item, showing each ProductInfo's price with a
 * currency sign, its description, color and quantity. The plus button reads the quantity on
 * screen, adds one, writes it back to the product as a string and redraws, so the product list
 * holds the count between binds.
 */
package com.teldabex.cn.android.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.bean.ProductInfo;

import java.util.List;

/**
 * 购物车列表适配器
 */
public class CartListAdapter extends BaseAdapter {

    private Context context;
    private List<ProductInfo> mDatas;

    /**
     * Returns ss with the characters from start up to end given a fixed text color, and only a
     * color, through TextAppearanceSpan; with EXCLUSIVE_INCLUSIVE, text typed right after the span
     * takes the color too.
     */
    private SpannableStringBuilder initFont(String ss,int start,int end){
        ColorStateList mRedcious = ColorStateList.valueOf(0xfffd49ab);
        SpannableStringBuilder builder = new SpannableStringBuilder(ss);
        builder.setSpan(new TextAppearanceSpan(null, 0, 0, mRedcious, null),start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }
    public CartListAdapter(Context context,List<ProductInfo> datas){
        this.context =  context;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // The first bind inflates the row and caches its children in the view's tag; recycled rows
        // reuse that holder.
        if(convertView == null){
            convertView = View.inflate(context,R.layout.cart_product_item,null);
            holder = new ViewHolder();
            holder.productImage = (ImageView)convertView.findViewById(R.id.productImage);
            holder.price = (TextView)convertView.findViewById(R.id.price);
            holder.color = (TextView)convertView.findViewById(R.id.color);
            holder.remove = (ImageView)convertView.findViewById(R.id.remove);
            holder.productDesc = (TextView)convertView.findViewById(R.id.productDesc);
            holder.plus = (Button)convertView.findViewById(R.id.plus);
            holder.sub = (Button)convertView.findViewById(R.id.sub);
            holder.num = (TextView)convertView.findViewById(R.id.num);
            convertView.setTag(holder);
        }else{
            holder =(ViewHolder) convertView.getTag();
        }
        // The price shows as the sign followed by getPrice's value, so a price "99" shows as
        // "¥99".
        String price = "¥"+mDatas.get(position).getPrice();
        holder.price.setText(price);
        holder.productDesc.setText(mDatas.get(position).getDesc());
        holder.color.setText(mDatas.get(position).getColor());
        // The plus handler parses this text back with Integer.parseInt, so getCartNum must hold a
        // plain integer string.
        holder.num.setText(mDatas.get(position).getCartNum());
        // A final copy is needed because holder is assigned in two branches and the anonymous
        // listener can only capture a final or effectively final local.
        final ViewHolder finalHolder = holder;
        holder.plus.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // If the screen shows "2", it parses to 2, adds 1 and stores "3";
                // notifyDataSetChanged then rebinds the row, which shows 3.
                mDatas.get(position).setCartNum(Integer.parseInt((String)(finalHolder.num.getText()))+1+"");
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * A static holder keeps no reference to the adapter, only the row's child views.
     */
    static class ViewHolder{
        private ImageView productImage;
        private TextView price;
        private TextView Capacity;
        private TextView color;
        private TextView productDesc;
        private TextView num;
        private ImageView remove;
        private Button plus;
        private Button sub;
    }
}
