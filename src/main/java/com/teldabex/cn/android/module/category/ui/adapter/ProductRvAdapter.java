/*
 * Drives a RecyclerView list of CategoryProductBean items, each inflated from
 * category_product_item and held by a ButterKnife-bound ProductRvViewHolder. For each row,
 * onBindViewHolder derives the rest from the bean: the new badge, price styling that depends on
 * stock status, the struck-through original price, a discount label worked out by getDis, and a
 * single origin badge. Two click paths leave each row. The add-to-cart icon reports to the
 * OnItemClickListener registered through setOnItemClickListener, and the whole item opens product
 * detail through ProductManager.
 */
package com.teldabex.cn.android.module.category.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.FrescoImageLoader;
import com.teldabex.cn.android.module.category.model.bean.CategoryProductBean;
import com.teldabex.cn.android.module.product.manager.ProductManager;
import com.teldabex.cn.android.utils.MeasureUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.math.BigDecimal;
import java.util.List;

public class ProductRvAdapter extends RecyclerView.Adapter<ProductRvAdapter.ProductRvViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Kept by reference, not copied, so the caller's changes show up after a notify call; it must
     * be non-null because getItemCount reads its size.
     */
    private List<CategoryProductBean> categoryProductBeanList;
    /**
     * Stays null until setOnItemClickListener is called; cart taps are ignored while it is null.
     */
    private ProductRvAdapter.OnItemClickListener mListener;

    public ProductRvAdapter(Context context, List<CategoryProductBean> products) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.categoryProductBeanList = products;
    }

    public void setOnItemClickListener(ProductRvAdapter.OnItemClickListener li) {
        this.mListener = li;
    }

    @Override
    public ProductRvAdapter.ProductRvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.category_product_item, parent, false);
        return new ProductRvAdapter.ProductRvViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductRvAdapter.ProductRvViewHolder holder, final int position) {
        final CategoryProductBean info = categoryProductBeanList.get(position);

        // The new badge is shown only when MeasureUtils.compareTime returns true for the bean's
        // news-from and news-to dates.
        if (!MeasureUtils.compareTime(info.getNewsFromDate(), info.getNewsToDate()))
            holder.isNewIv.setVisibility(View.GONE);
        else
            holder.isNewIv.setVisibility(View.VISIBLE);
        boolean isClick = true;
        // A stock status of "0" greys the price, discount and cart images, shows stockStatusTv and
        // clears isClick so the cart callback below never fires. Any other value, including null,
        // takes the normal red styling.
        if ("0".equals(info.getStockStatus())) {
            holder.priceTv.setText(initTextStyle("¥" + info.getPrice(), 0xFFC8C8C8));
            holder.discountTv.setBackgroundResource(R.mipmap.dis_gray);
            holder.addcartIv.setBackgroundResource(R.mipmap.cart_gray);
            holder.addcartIv.setClickable(false);
            holder.priceTv.setTextColor(Color.parseColor("#C8C8C8"));
            holder.stockStatusTv.setVisibility(View.VISIBLE);
            isClick = false;
        } else {
            holder.priceTv.setText(initTextStyle("¥" + info.getPrice()));
            holder.discountTv.setBackgroundResource(R.mipmap.dis);
            holder.addcartIv.setBackgroundResource(R.mipmap.add_cart_image);
            holder.addcartIv.setClickable(true);
            holder.priceTv.setTextColor(Color.parseColor("#fa3b3c"));
            holder.stockStatusTv.setVisibility(View.GONE);
        }
        FrescoImageLoader.displayImage(info.getImgUrl(), holder.productFiv);
        holder.productName.setText(info.getBrandName() + info.getName());
        holder.originalPrice.setText("原价¥" + info.getOriginPrice());
        // Commas are removed before parsing, so "1,299.00" reads as 1299. When price is greater
        // than or equal to the original price, the discount label is hidden and the original price
        // is made invisible but keeps its space. A null or unparsable price is caught and printed,
        // and both views keep the visibility they had before.
        try {
            if (Float.parseFloat(info.getPrice().replaceAll(",", "")) >= Float.parseFloat(info.getOriginPrice().replaceAll(",", ""))) {
                holder.discountTv.setVisibility(View.GONE);
                holder.originalPrice.setVisibility(View.INVISIBLE);
            } else {
                holder.discountTv.setVisibility(View.VISIBLE);
                holder.originalPrice.setVisibility(View.VISIBLE);
                holder.discountTv.setText(getDis(info.getOriginPrice(), info.getPrice()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This strikes through the original price on every bind.
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // isClick is copied into a final local so the anonymous listener can capture the value
        // computed for this row.
        final boolean finalIsClick = isClick;
        holder.addcartIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // Fires only when a listener is registered and the row's stock status is not "0";
                // it passes the bound position and the bean.
                if (mListener != null && finalIsClick)
                    mListener.onItemClick(position, info);
            }
        });
        holder.outermost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // Tapping anywhere on the item opens product detail for the bean's productId,
                // whatever its stock status.
                ProductManager.getInstance().goToProductDetail(mContext, info.productId);
            }
        });
        String isGlobalProduct = info.getIsGlobalProduct();
        String isFtzProduct = info.getIsFTZProduct();
        String isLocalProduct = info.getIsLocalProduct();
        // At most one origin badge is shown. Global wins when FTZ is "0", FTZ wins when global is
        // "0", and otherwise the local flag decides. When none of these match, all badges are
        // hidden.
        if ("1".equals(isGlobalProduct) && "0".equals(isFtzProduct)) {
            holder.imageKr.setVisibility(View.VISIBLE);
            holder.imageFtz.setVisibility(View.GONE);
            holder.imageLocal.setVisibility(View.GONE);
        } else if ("1".equals(isFtzProduct) && "0".equals(isGlobalProduct)) {
            holder.imageFtz.setVisibility(View.VISIBLE);
            holder.imageKr.setVisibility(View.GONE);
            holder.imageLocal.setVisibility(View.GONE);
        } else if ("1".equals(isLocalProduct)) {
            holder.imageLocal.setVisibility(View.VISIBLE);
            holder.imageFtz.setVisibility(View.GONE);
            holder.imageKr.setVisibility(View.GONE);
        } else {
            holder.imageLocal.setVisibility(View.GONE);
            holder.imageFtz.setVisibility(View.GONE);
            holder.imageKr.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return categoryProductBeanList.size();
    }

    static class ProductRvViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_fiv)
        FrescoImageView productFiv;
        @BindView(R.id.image_kr)
        ImageView imageKr;
        @BindView(R.id.image_ftz)
        ImageView imageFtz;
        @BindView(R.id.image_local)
        ImageView imageLocal;
        @BindView(R.id.rl_product_image)
        RelativeLayout rlProductImage;
        @BindView(R.id.product_name)
        TextView productName;
        @BindView(R.id.original_price)
        TextView originalPrice;
        @BindView(R.id.addcart_iv)
        ImageView addcartIv;
        @BindView(R.id.discount_tv)
        TextView discountTv;
        @BindView(R.id.price_tv)
        TextView priceTv;
        @BindView(R.id.info)
        RelativeLayout info;
        @BindView(R.id.isNew_iv)
        ImageView isNewIv;
        @BindView(R.id.stockStatus_tv)
        TextView stockStatusTv;
        @BindView(R.id.outermost)
        RelativeLayout outermost;


        ProductRvViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The type parameter is not tied to the adapter, which stores the listener raw and always
     * passes a CategoryProductBean.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(int position, T t);
    }

    /**
     * Only the first character, the "¥" prefix added by the caller, gets a 40-pixel
     * TextAppearanceSpan in red 0xFFFA3B3C. The rest of the text uses the TextView's own color,
     * which onBindViewHolder sets after setText.
     */
    private SpannableStringBuilder initTextStyle(String ss) {
        ColorStateList redColors = ColorStateList.valueOf(0xFFFA3B3C);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(ss);
        spanBuilder.setSpan(new TextAppearanceSpan(null, 0, 40, redColors, null), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanBuilder;
    }

    /**
     * This works like the one-argument version, but the span color is passed in; onBindViewHolder
     * passes a grey for stock status "0".
     */
    private SpannableStringBuilder initTextStyle(String ss, int color) {
        ColorStateList redColors = ColorStateList.valueOf(color);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(ss);
        spanBuilder.setSpan(new TextAppearanceSpan(null, 0, 40, redColors, null), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanBuilder;
    }

    /**
     * Returns the price as tenths of the original followed by "折". It returns an empty string when
     * either input is null or empty, and it throws if a value cannot be parsed.
     */
    private String getDis(String originPrice, String price) {
        String result = "";
        if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(originPrice)) {
            // Example: price 59 and original 99 give 59 / 99 * 10 = 5.9595…
            Double v = (Double.parseDouble(price.replaceAll(",", "")) / Double.parseDouble(originPrice.replaceAll(",", ""))) * 10;
            // Rounding mode 4 is BigDecimal.ROUND_HALF_UP, so 5.9595… becomes 6.0 and the label
            // reads "6.0折".
            BigDecimal bigDecimal = new BigDecimal(v).setScale(1, 4);
            // A ratio that rounds to 10.0 or above, such as price 99.6 against 100 giving 9.96 →
            // 10.0, is shown as "9.9折" instead.
            if (bigDecimal.compareTo(new BigDecimal(10)) == -1)
                result = bigDecimal + "折";
            else result = "9.9折";
        }
        return result;
    }
}
