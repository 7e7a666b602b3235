/*
 * Builds one mixed RecyclerView page from a product list: a header, products laid out two per grid
 * row, an about-text block and a tall image. getItemCount and getItemViewType derive the whole
 * layout from items.size() alone. onCreateViewHolder turns each type into a holder, and
 * onBindViewHolder fills only grid rows and images. With four products the count is (4+1)/2+3 = 5:
 * position 0 is the header, 1 and 2 are grid rows, 3 is the about text and 4 is the image. An
 * empty list gives two rows, the about text and then the image.
 */
package com.teldabex.cn.android.module.product.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.adapter.BaseRecyclerAdapter;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.base.ui.view.unknown.UnKnownItemView;
import com.teldabex.cn.android.base.ui.view.unknown.UnknownViewHolder;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.common.component.view.ProductListGridLineItem;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.utils.DisplayUtils;

import java.util.List;

/**
 * With products, the rows are: 0 the guess-like header, 1..(n+1)/2 grid rows, (n+1)/2+1 the about
 * text, (n+1)/2+2 the image. Without products: the about text, then the image.
 */
public class ProductMixedAdapter extends BaseRecyclerAdapter<ProductInfo> {
    /**
     * View type ids returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder. Their values only need to be distinct.
     */
    private static final int TYPE_GRID_LINE = 1;
    private static final int TYPE_IMAGE_TOP = 2;
    private static final int TYPE_IMAGE_BOTTOM = 3;
    private static final int TYPE_GUESS_LIKE_HEADER = 4;
    private static final int TYPE_ABOUT_TELDABEX = 5;

    public ProductMixedAdapter(Context context, List<ProductInfo> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case TYPE_GRID_LINE:
                holder = new GridLineViewHolder(LayoutInflater.from(context).inflate(R.layout.product_item_grid_line_list, parent, false));
                break;

            case TYPE_IMAGE_TOP:        //display some meme pics
            case TYPE_IMAGE_BOTTOM:
                FrescoImageView frescoImageView = new FrescoImageView(context);
                // The height keeps a 3087:750 ratio to the screen width. A 1080-pixel-wide screen
                // gives 1080 * 3087 / 750 = 4445 after integer division. The view is built in
                // code, so its size comes only from these layout params.
                int imageTopHeight = DisplayUtils.getScreenWidth() * 3087 / 750;
                frescoImageView.setLayoutParams(new RecyclerView.LayoutParams(DisplayUtils.getScreenWidth(), imageTopHeight));
                holder = new ImageViewHolder(frescoImageView);
                break;

            case TYPE_GUESS_LIKE_HEADER:    //you may like...text header
                holder = new GuessLikeHeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.common_item_guess_like_header, parent, false));
                break;

            case TYPE_ABOUT_TELDABEX:    //about teldabex text
                holder = new AboutTeldabexViewHolder(LayoutInflater.from(context).inflate(R.layout.product_about_teldabex_text_layout, parent, false));
                break;

            default:
                // Any type outside the five constants falls back to a placeholder holder.
                holder = new UnknownViewHolder(new UnKnownItemView(context));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_GUESS_LIKE_HEADER:
                //do nothing
                break;

            case TYPE_GRID_LINE:
                // Grid row p shows products 2(p-1) and 2(p-1)+1, because row 1 follows the header.
                // With four products, row 2 shows indexes 2 and 3. Every row gets a fixed spacing
                // of 100.
                ProductInfo left = getItem((position - 1) * 2);
                ProductInfo right = getItem(((position - 1) * 2) + 1);
                ((ProductListGridLineItem) holder.itemView).setItems(left, right, 100);
                break;

            case TYPE_IMAGE_TOP:
            case TYPE_IMAGE_BOTTOM:
                // Both image types load the same fixed resource into the FrescoImageView built in
                // onCreateViewHolder.
                ImageLoader.loadImage("res://com.teldabex.cn.android/2130837760", (FrescoImageView) holder.itemView);
                break;

            case TYPE_ABOUT_TELDABEX:
                //do nothing
                break;
            default:
                //nothing
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        //items = (size+1)/2   left + right
        int viewTypePosition = position;
        // The about-text position (n+1)/2+1 and the image position (n+1)/2+2 must match
        // getItemCount, which adds three to the grid-row count. Any position not matched here
        // falls through to a grid row.
        if (items.size() != 0) {
            if (viewTypePosition == 0) {   //guess like header     pos = 0
                return TYPE_GUESS_LIKE_HEADER;
            } else if (viewTypePosition == (items.size() + 1) / 2 + 2) {   //image bottom
                return TYPE_IMAGE_TOP;
            } else if (viewTypePosition == ((items.size() + 1) / 2 + 1)) {
                return TYPE_ABOUT_TELDABEX;
            } else {
                return TYPE_GRID_LINE;
            }
        } else {
            // With no products, only positions 0 and 1 exist.
            if (viewTypePosition == 0) {
                return TYPE_ABOUT_TELDABEX;
            } else {
                return TYPE_IMAGE_BOTTOM;
            }
        }
    }

    @Override
    public int getItemCount() {
        if (items.size() != 0) {
            return (items.size() + 1) / 2 + 3;  //header_text + product rows + about text + image
        } else {
            return 2;
        }
    }

    private static class GridLineViewHolder extends RecyclerView.ViewHolder {

        /**
         * bindItems runs once when the holder is created, before any setItems call during binding.
         */
        public GridLineViewHolder(View itemView) {
            super(itemView);
            ((ProductListGridLineItem) itemView).bindItems();
        }
    }

    private static class ImageViewHolder extends RecyclerView.ViewHolder {

        public FrescoImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (FrescoImageView) itemView.findViewById(R.id.teldabex_fiv);
        }
    }

    /**
     * The header and about-text holders carry no state. Their layouts are shown as inflated, and
     * their bind cases do nothing.
     */
    private static class GuessLikeHeaderViewHolder extends RecyclerView.ViewHolder {

        public GuessLikeHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class AboutTeldabexViewHolder extends RecyclerView.ViewHolder {

        public AboutTeldabexViewHolder(View itemView) {
            super(itemView);
        }
    }
}
