/*
 * Shows a RecyclerView of ordered products, with a fixed banner image as the first row and one row
 * per list entry after it. getItemCount adds a slot for the banner only when data exists,
 * getItemViewType maps position 0 to the banner, and onBindViewHolder shifts every other position
 * back by one to read the data. Each row opens the product on tap, and its review button's look
 * and action depend on the entry's isComment value.
 */
package com.teldabex.cn.android.module.order.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.adapter.BaseRecyclerAdapter;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.base.ui.view.unknown.UnknownViewHolder;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.comment.navigator.CommentNavigator;
import com.teldabex.cn.android.module.order.model.bean.OrderCommentListBean;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.widget.ShapeTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class OrderCommentAdapter extends BaseRecyclerAdapter<OrderCommentListBean> {

    /**
     * The banner type is only produced for position 0; every other position is an item row.
     */
    private static final int TYPE_BANNER = 0;
    private static final int TYPE_ITEM = 1;

    public OrderCommentAdapter(Context context, List<OrderCommentListBean> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_BANNER:
                ImageView banner = new ImageView(context);
                banner.setImageResource(R.drawable.order_comment_banner);
                // The height is scaled from the width; for example, a 1080 px screen gives 1080 *
                // 280 / 750 = 403 after integer division.
                int screenWidth = DisplayUtils.getScreenWidth();
                int bannerWidth = screenWidth;
                // banner keeps a 750:280 aspect ratio
                int bannerHeight = screenWidth * 280 / 750;
                banner.setLayoutParams(new RecyclerView.LayoutParams(bannerWidth, bannerHeight));
                holder = new BannerHolder(banner);
                break;
            case TYPE_ITEM:
                holder = new CommentItemHolder(inflater.inflate(R.layout.order_item_order_comment_layout, parent, false));
                break;
            default:
                // Fallback for any other view type, which getItemViewType as written never
                // returns.
                holder = UnknownViewHolder.create(context);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the banner and needs no binding. The data index is position minus one, so
        // row 1 shows entry 0.
        if (position > 0) {
            final OrderCommentListBean item = getItem(position - 1);
            if (item != null) {
                CommentItemHolder commentItemHolder = (CommentItemHolder) holder;
                ImageLoader.display(item.productImg, commentItemHolder.productImage);
                commentItemHolder.productName.setText(item.brandName + " " + item.productName);
                // Visibility is set in both branches because a recycled holder may still carry the
                // state of an earlier row.
                if (TextUtils.isEmpty(item.option)) {
                    commentItemHolder.productOption.setVisibility(View.GONE);
                } else {
                    commentItemHolder.productOption.setVisibility(View.VISIBLE);
                    commentItemHolder.productOption.setText(item.option);
                }
                commentItemHolder.price.setText("¥ " + item.price);
                commentItemHolder.time.setText(item.showTime);
                // Because item is final, the anonymous listener captures this row's entry, and
                // each bind replaces the previous listener.
                commentItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tracing engine's enter and exit hooks bracket the navigation call.
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        ProductNavigator.getInstance().open(context, item.productId);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                // With value 1 the button uses the main color and opens the review writer with
                // this entry's order, product, image, name, time and price. With value 2 it
                // becomes a grey label with no action. Any other value hides it.
                if (item.isComment == 1) {
                    commentItemHolder.showOrder.setVisibility(View.VISIBLE);
                    commentItemHolder.showOrder.setText("评价晒单");
                    commentItemHolder.showOrder.setSolidColor(resources.getColor(R.color.teldabex_color_main));
                    commentItemHolder.showOrder.setTextColor(resources.getColor(R.color.teldabex_common_white));
                    commentItemHolder.showOrder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            CommentNavigator.getInstance().openWriteReview(context, item.orderId, item.productId,
                                    item.productImg, item.productName, item.showTime, item.price);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                } else if (item.isComment == 2) {
                    commentItemHolder.showOrder.setVisibility(View.VISIBLE);
                    commentItemHolder.showOrder.setText("已评价");
                    commentItemHolder.showOrder.setSolidColor(Color.parseColor("#D2D2D2"));
                    commentItemHolder.showOrder.setTextColor(resources.getColor(R.color.teldabex_title_textcolor_sub2));
                    // This removes a listener left behind by a value-1 row when the holder is
                    // recycled.
                    commentItemHolder.showOrder.setOnClickListener(null);
                } else {
                    commentItemHolder.showOrder.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_BANNER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Empty data yields zero rows, so the banner never shows alone. Otherwise there is one
        // extra row; for example, 3 entries give 4 rows.
        return isDataEmpty() ? 0 : super.getItemCount() + 1;
    }

    /**
     * The banner ImageView is fully configured in onCreateViewHolder, so this holder needs no
     * fields.
     */
    static class BannerHolder extends RecyclerView.ViewHolder {

        public BannerHolder(View itemView) {
            super(itemView);
        }

    }

    static class CommentItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.product_image)
        FrescoImageView productImage;
        @BindView(R.id.product_name)
        TextView productName;
        @BindView(R.id.product_option)
        TextView productOption;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.show_order)
        ShapeTextView showOrder;

        public CommentItemHolder(View itemView) {
            super(itemView);
            // Binding here makes the annotated fields usable as soon as the holder is constructed.
            ButterKnife.bind(this, itemView);
        }
    }

}
