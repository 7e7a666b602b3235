/*
 * Feeds the video detail list: one header row with the video info, then one row per related
 * product, then one comment bar row. getItemCount returns products plus two and getItemViewType
 * chooses by position, so with 3 products the count is 5, position 0 is the header, 1 to 3 are
 * products and 4 is the comment bar. setVideoDetail, addProducts, addProduct, clearProducts and
 * setComments only change the held data and notify nothing, so the caller must refresh the list
 * afterwards.
 */
package com.teldabex.cn.android.module.video.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.unknown.UnKnownItemView;
import com.teldabex.cn.android.base.ui.view.unknown.UnknownViewHolder;
import com.teldabex.cn.android.module.contentcomment.model.ContentComment;
import com.teldabex.cn.android.module.contentcomment.ui.view.ContentCommentBottomLayout;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.video.model.bean.VideoDetailBean;
import com.teldabex.cn.android.module.video.ui.view.PlayerItemHeaderView;
import com.teldabex.cn.android.module.video.ui.view.PlayerProductItemView;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PRODUCT = 1;
    private static final int TYPE_BOTTOM = 2;
    private final Context context;
    /**
     * Never reassigned, so it is never null; every product row reads from it.
     */
    private List<ProductInfo> productList = new ArrayList<>();
    /**
     * Starts as an empty bean so the header can bind before data arrives; its video is then null,
     * which bindData ignores.
     */
    private VideoDetailBean videoDetail = new VideoDetailBean();
    private String contentId;
    private String commentId;
    /**
     * Null until setComments is called; it is passed as is to the comment bar.
     */
    private List<ContentComment> comments;
    private int commentCount;

    public VideoDetailAdapter(Context context, String contentId) {
        this.context = context;
        this.contentId = contentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_HEADER: {
                holder = new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.player_activity_video_short_desc, parent, false));
                break;
            }
            case TYPE_PRODUCT: {
                holder = new ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.player_item_product_layout, parent, false));
                break;
            }
            case TYPE_BOTTOM: {
                holder = new BottomViewHolder(LayoutInflater.from(context).inflate(R.layout.common_content_comment_bottom_layout, parent, false));
                break;
            }
            // Fallback for other view types; getItemViewType only ever returns the three above.
            default: {
                holder = new UnknownViewHolder(new UnKnownItemView(context));
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEADER: {
                if (videoDetail != null) {
                    PlayerItemHeaderView headerView = (PlayerItemHeaderView) holder.itemView;
                    headerView.bindData(videoDetail.video, !productList.isEmpty());
                }
                break;
            }
            case TYPE_PRODUCT: {
                // Subtracts the header row, so position 3 reads product index 2.
                int index = position - 1;
                // getProduct returns null for an index out of range, in which case the row is left
                // unbound.
                if (getProduct(index) != null) {
                    PlayerProductItemView productView = (PlayerProductItemView) holder.itemView;
                    // The adapter position, not the product index, is passed to the item view.
                    productView.bindProduct(productList.get(index), videoDetail.video, position);
                }
                break;
            }
            case TYPE_BOTTOM: {
                ContentCommentBottomLayout bottomLayout = (ContentCommentBottomLayout) holder.itemView;
                // Content ids and comments are set again on every bind, so the bar shows the
                // values from the latest setComments and setCommentId calls.
                bottomLayout.setContentInfo(2, contentId, commentId);
                bottomLayout.showComments(comments, commentCount);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return productList.size() + 2; //视频信息+底部栏
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == productList.size() + 1) {
            return TYPE_BOTTOM;
        } else {
            return TYPE_PRODUCT;
        }

    }

    public void addProducts(List<ProductInfo> productList) {
        // A null or empty list is ignored.
        if (productList != null && !productList.isEmpty()) {
            this.productList.addAll(productList);
        }
    }

    /**
     * Products are appended to those already held, so a second call keeps the first call's
     * products too; clearProducts empties the list first if they should be replaced. A null bean
     * changes nothing.
     */
    public void setVideoDetail(VideoDetailBean videoDetail) {
        if (videoDetail != null) {
            //将商品添加到列表
            addProducts(videoDetail.productList);
            //原始数据保存
            this.videoDetail = videoDetail;
        }
    }

    public void setComments(List<ContentComment> comments, int commentCount) {
        this.comments = comments;
        this.commentCount = commentCount;
    }

    public void addProduct(ProductInfo productInfo) {
        if (productInfo != null) {
            productList.add(productInfo);
        }
    }

    public void clearProducts() {
        if (productList != null) {
            productList.clear();
        }
    }

    /**
     * Returns null for a negative index or one at or past the list size.
     */
    public ProductInfo getProduct(int position) {
        ProductInfo product = null;
        if (productList != null) {
            int size = productList.size();
            if (position >= 0 && position < size) {
                product = productList.get(position);
            }
        }
        return product;
    }

    /**
     * 底部评论栏
     */
    public static class BottomViewHolder extends RecyclerView.ViewHolder {
        public BottomViewHolder(View itemView) {
            super(itemView);
            // Each holder casts its inflated root to the expected custom view, so the layout's
            // root must be that type, and prepares the view once at creation: here bindViews, in
            // the others initViews or findViews.
            ContentCommentBottomLayout bottomLayout = (ContentCommentBottomLayout) itemView;
            bottomLayout.bindViews();
        }
    }

    /**
     * 商品View
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        public ProductViewHolder(View itemView) {
            super(itemView);
            PlayerProductItemView productView = (PlayerProductItemView) itemView;
            productView.initViews();
        }
    }

    /**
     * 头部view
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
            PlayerItemHeaderView headerView = (PlayerItemHeaderView) itemView;
            headerView.findViews();
        }
    }
}
