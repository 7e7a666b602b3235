/*
 * Shows wish list products in a RecyclerView, one row per WishListBean. onCreateViewHolder
 * inflates the row layout, and the holder binds its view fields through ButterKnife.
 * onBindViewHolder then fills each row from the bean at its position: origin badge, new mark,
 * stock state, prices, discount text, banner text and up to three promotion label images. Cart
 * taps go to the listener from setListener, which is read at tap time. Row taps and long presses
 * reach the OnItemClickLitener only if it was set before the row was bound.
 */
package com.teldabex.cn.android.module.user.ui.adapter;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.FrescoImageLoader;
import com.teldabex.cn.android.common.MyTool;
import com.teldabex.cn.android.interfaces.AdressOperate;
import com.teldabex.cn.android.module.user.model.response.WishListBean;
import com.teldabex.cn.android.utils.MeasureUtils;
import com.teldabex.cn.android.widget.ShapeTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.math.BigDecimal;
import java.util.List;

/**
 * Description: 心愿单产品列表适配器
 */
public class WishListAdapter extends RecyclerView.Adapter<WishListAdapter.WishListViewHolder> {
    private Context mContext;
    /**
     * The caller's list itself, not a copy, read on every bind and count; changes to it appear
     * once the caller notifies the adapter.
     */
    private List<WishListBean> mWishListBeen;
    private LayoutInflater mInflater;
    /**
     * Receives cart taps; setListener replaces it only with a non-null listener.
     */
    private AdressOperate mCallBack;
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public WishListAdapter(Context mContext, List<WishListBean> channels) {
        this.mContext = mContext;
        this.mWishListBeen = channels;
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public WishListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.wish_item, null);
        return new WishListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final WishListViewHolder holder, int position) {
        final WishListBean wishListBean = mWishListBeen.get(position);
        String isGlobalProduct = wishListBean.getIsGlobalProduct();
        String isFTZProduct = wishListBean.getIsFTZProduct();
        String isLocalProduct = wishListBean.getIsLocalProduct();
        ImageView imageKr = holder.imageKr;
        ImageView imageFtz = holder.imageFtz;
        ImageView imageLocal = holder.imageLocal;
        // Rows are recycled, so all three origin badges are hidden first; otherwise a badge from
        // an earlier product could stay visible.
        imageKr.setVisibility(View.GONE);
        imageFtz.setVisibility(View.GONE);
        imageLocal.setVisibility(View.GONE);
        // At most one badge is shown, picked in this order: a product flagged "1" as global shows
        // imageKr even if it is also flagged FTZ or local.
        if ("1".equals(isGlobalProduct)) {
            imageKr.setVisibility(View.VISIBLE);
        } else if ("1".equals(isFTZProduct)) {
            imageFtz.setVisibility(View.VISIBLE);
        } else if ("1".equals(isLocalProduct)) {
            imageLocal.setVisibility(View.VISIBLE);
        }

        // The new mark depends only on what MeasureUtils.compareTime returns for the bean's
        // news-from and news-to dates; true shows it.
        boolean newProduct = MeasureUtils.compareTime(wishListBean.getNewsFromDate(), wishListBean.getNewsToDate());
        if (newProduct) {
            holder.isNew.setVisibility(View.VISIBLE);
        } else {
            holder.isNew.setVisibility(View.GONE);
        }

        boolean isClick;
        // Only a stock status of exactly "0" counts as out of stock; any other value, null
        // included, takes the in-stock branch.
        if ("0".equals(wishListBean.getStockStatus())) { //无货
            holder.addcartImage.setBackgroundResource(R.mipmap.cart_gray);
            // setOnClickListener below makes the icon clickable again, so this flag alone does not
            // stop taps; isClick is what the listener checks.
            holder.addcartImage.setClickable(false);
            holder.price.setTextColor(Color.parseColor("#C8C8C8"));
            holder.stockStatus.setVisibility(View.VISIBLE);
            isClick = false;
        } else {//有货
            holder.addcartImage.setBackgroundResource(R.mipmap.cart_button);
            holder.addcartImage.setClickable(true);
            holder.price.setTextColor(Color.parseColor("#fa3b3c"));
            holder.stockStatus.setVisibility(View.GONE);
            isClick = true;
        }
        //设置商品图片
        if (holder.productImage instanceof FrescoImageView) {
            FrescoImageLoader.displayImage(wishListBean.getImgUrl(), holder.productImage);
        } else {
            MyTool.bindImg(mContext, holder.productImage, wishListBean.getImgUrl());
        }
        // Brand and name are joined with no separator between them.
        holder.productName.setText(wishListBean.getBrandName() + wishListBean.getName());
        holder.originalPrice.setText("¥" + wishListBean.getOriginPrice());
        holder.price.setText("￥" + wishListBean.getPrice());

        try {
            // Thousands separators are stripped before parsing, so "1,299.00" compares as 1299.0.
            // The badge shows only when the price is below the original price; an equal or higher
            // price hides it.
            if (Float.parseFloat(wishListBean.getPrice().replaceAll(",", "")) >= Float.parseFloat(wishListBean.getOriginPrice().replaceAll(",", ""))) {
                holder.discount.setVisibility(View.GONE);
            } else {
                holder.discount.setVisibility(View.VISIBLE);
                holder.discount.setText(getDis(wishListBean.getOriginPrice(), wishListBean.getPrice()));
            }
        } catch (Exception e) {
            // A null or non-numeric price lands here; the stack trace is printed and the rest of
            // the row still binds.
            e.printStackTrace();
        }

        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Captured as final for the listener below, with the stock state of the bean bound now; a
        // later bind installs a new listener with the new state.
        final boolean finalIsClick = isClick;
        holder.addcartImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // The callback receives the holder's position and a fixed second argument of 0.
                if (mCallBack != null && finalIsClick) {
                    mCallBack.operate(holder.getPosition(), 0);
                }
            }
        });

        // Row listeners are attached only if an item listener exists at this bind; a recycled
        // holder keeps whatever listeners an earlier bind attached.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    // The layout position is read at tap time, not taken from this bind's position
                    // argument, so it still matches the row after items move.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        }

        //图片上的标签
        if (!TextUtils.isEmpty(wishListBean.getExtraProductBanner()) && wishListBean.getExtraProductBanner() != null) {
            holder.imgTagTv.setVisibility(View.VISIBLE);
            holder.imgTagTv.setText(wishListBean.getExtraProductBanner());
        } else {
            holder.imgTagTv.setVisibility(View.GONE);
        }

        //商品的标签
        holder.tagIv1.setVisibility(View.INVISIBLE);
        holder.tagIv2.setVisibility(View.INVISIBLE);
        holder.tagIv3.setVisibility(View.INVISIBLE);
        // The three slots are reset to INVISIBLE rather than GONE, so hidden labels keep their
        // space and an earlier row's labels do not linger.
        if (wishListBean.getPromotionLabels() != null && wishListBean.getPromotionLabels().size() != 0) {
            // At most three promotion labels are shown, in list order. Entries after the third are
            // ignored, and empty entries leave their slot hidden.
            if (!TextUtils.isEmpty(wishListBean.getPromotionLabels().get(0)) && wishListBean.getPromotionLabels().get(0) != null) {
                FrescoImageLoader.displayImage(wishListBean.getPromotionLabels().get(0), holder.tagIv1);
                holder.tagIv1.setVisibility(View.VISIBLE);
            }
            if (wishListBean.getPromotionLabels().size() > 1
                    && !TextUtils.isEmpty(wishListBean.getPromotionLabels().get(1)) && wishListBean.getPromotionLabels().get(1) != null) {
                FrescoImageLoader.displayImage(wishListBean.getPromotionLabels().get(1), holder.tagIv2);
                holder.tagIv2.setVisibility(View.VISIBLE);
            }
            if (wishListBean.getPromotionLabels().size() > 2
                    && !TextUtils.isEmpty(wishListBean.getPromotionLabels().get(2)) && wishListBean.getPromotionLabels().get(2) != null) {
                FrescoImageLoader.displayImage(wishListBean.getPromotionLabels().get(2), holder.tagIv3);
                holder.tagIv3.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are requested and onBindViewHolder never reads
        // it.
        return mWishListBeen != null && mWishListBeen.size() != 0 ? mWishListBeen.size() : 0;
    }

    public void setListener(AdressOperate listener) {
        // A null argument is ignored, so once a cart listener is set it cannot be cleared through
        // this method.
        if (listener != null) {
            mCallBack = listener;
        }
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class WishListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_content)
        LinearLayout itemContent;
        @BindView(R.id.item_delete)
        LinearLayout itemDelete;
        @BindView(R.id.outermost)
        RelativeLayout outermost;
        @BindView(R.id.info)
        RelativeLayout info;
        @BindView(R.id.rl_product_image)
        RelativeLayout rlProductImage;
        @BindView(R.id.productImage)
        FrescoImageView productImage;
        @BindView(R.id.image_kr)
        ImageView imageKr;
        @BindView(R.id.image_ftz)
        ImageView imageFtz;
        @BindView(R.id.image_local)
        ImageView imageLocal;
        @BindView(R.id.addcartImage)
        ImageView addcartImage;
        @BindView(R.id.isNew)
        ImageView isNew;
        @BindView(R.id.discount)
        ShapeTextView discount;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.originalPrice)
        TextView originalPrice;
        @BindView(R.id.productName)
        TextView productName;
        @BindView(R.id.stockStatus)
        TextView stockStatus;
        @BindView(R.id.tv_delete)
        TextView tvDelete;
        @BindView(R.id.tag_iv1)
        FrescoImageView tagIv1;
        @BindView(R.id.tag_iv2)
        FrescoImageView tagIv2;
        @BindView(R.id.tag_iv3)
        FrescoImageView tagIv3;
        @BindView(R.id.img_tag_tv)
        TextView imgTagTv;

        public WishListViewHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field from itemView, so the fields are usable as soon as the
            // constructor returns.
            ButterKnife.bind(this, itemView);
        }

    }

    private SpannableStringBuilder initTextStyle(String ss) {
        // Returns ss with its first character drawn in red at a text size of 40 px. The span runs
        // from index 0 to 1, so an empty ss makes setSpan throw.
        ColorStateList redColors = ColorStateList.valueOf(0xfffa3b3c);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(ss);
        spanBuilder.setSpan(new TextAppearanceSpan(null, 0, 40, redColors, null), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanBuilder;
    }

    /**
     * Turns two prices into a discount label in tenths followed by 折. Commas are removed before
     * parsing; if either string is null or empty, the result is an empty string.
     */
    private String getDis(String beforePrice, String afterPrice) {
        String discount = "";
        if (!TextUtils.isEmpty(afterPrice) && !TextUtils.isEmpty(beforePrice)) {
            // For a before price of 199 and an after price of 159, the ratio is 159 / 199 * 10 =
            // 7.98..., which becomes "8.0折" after rounding.
            Double b = Double.parseDouble(afterPrice.replaceAll(",", "")) / Double.parseDouble(beforePrice.replaceAll(",", "")) * 10;
            // Rounding mode 4 is half-up, applied at one decimal place.
            BigDecimal bd = new BigDecimal(b).setScale(1, 4);
            // A ratio that rounds to 10.0 or more is shown as "9.9折". For example, 99.6 / 100 * 10
            // = 9.96 rounds to 10.0.
            if (bd.compareTo(new BigDecimal(10)) == -1) {
                discount = bd + "折";
            } else {
                discount = "9.9折";
            }
        }
        return discount;
    }

    public interface OnItemClickLitener {
        /**
         * Both calls receive the row's item view and its layout position at the time of the event.
         */
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

    }
}
