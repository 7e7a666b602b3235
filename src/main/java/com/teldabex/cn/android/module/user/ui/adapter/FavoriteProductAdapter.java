/*
 * Shows favourite products as swipeable list rows on top of the base recycler adapter, using that
 * adapter's items list and inflater. Each bound row gets two listeners. A delete listener asks the
 * follow presenter to unfollow the product, then removes it from the list and animates the
 * removal. A click listener reports the tap to PageTracker with the row's one-based index.
 */
package com.teldabex.cn.android.module.user.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.adapter.BaseRecyclerAdapter;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.presenter.ProductFollowPresenter;
import com.teldabex.cn.android.module.product.ui.adapter2.ProductSlideItemViewHolder;
import com.teldabex.cn.android.module.product.ui.view.ProductListItem;
import com.teldabex.cn.android.module.product.ui.view.ProductSlideListItem;

import java.util.HashMap;
import java.util.List;

public class FavoriteProductAdapter extends BaseRecyclerAdapter<ProductInfo> {

    /**
     * Receives the unfollow call for every swipe-delete and is set once in the constructor.
     */
    private ProductFollowPresenter favoriteListener;

    public FavoriteProductAdapter(Context context, List<ProductInfo> infos, ProductFollowPresenter followListener) {
        super(context, infos);
        this.favoriteListener = followListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductSlideItemViewHolder(inflater.inflate(R.layout.product_common_slide_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ProductSlideListItem) holder.itemView).bindInfo(items.get(position), 1);
        ((ProductSlideListItem) holder.itemView).setSlideListener(new ProductSlideListItem.DeleteListener() {
            @Override
            public void onDelete() {
                // The bind-time position can be stale after earlier removals, so the holder's
                // current adapter position is read instead. It is -1 once the holder is no longer
                // bound, and the range check rejects that.
                int curPosition = holder.getAdapterPosition();
                if (curPosition >= 0 && curPosition < items.size()) {
                    favoriteListener.unfollowProduct(items.get(curPosition).productId);
                    // The item is removed from the list before notifyItemRemoved so that the list
                    // and the RecyclerView's item count stay in step.
                    items.remove(curPosition);
                    notifyItemRemoved(curPosition);
                }
            }
        });
        ((ProductSlideListItem) holder.itemView).setItemClickListener(new ProductListItem.OnProductClickListener() {
            @Override
            public void onProductClick(String productSaleNo) {
                HashMap<String, String> map = new HashMap<>();
                map.put("page", "favorite_page");
                map.put("slot_index", "1");
                // Uses the position captured at bind time, made one-based, so position 0 reports
                // "1".
                map.put("item_index", String.valueOf(position + 1));
                map.put("value", productSaleNo);
                PageTracker.reportEnter("product_list_clickitem", map);
            }
        });
    }
}
