/*
 * Binds VideoInfo entries to ProductRelatedVideoListGridItem cells, passing each cell the video,
 * the sourceKey fixed at construction and its position. Each cell's views are set up once when its
 * holder is created, and binding only fills in data. A null entry from getItem leaves the cell as
 * it was last bound.
 */
package com.teldabex.cn.android.module.product.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.adapter.BaseRecyclerAdapter;
import com.teldabex.cn.android.module.product.ui.view.ProductRelatedVideoListGridItem;
import com.teldabex.cn.android.module.video.model.bean.VideoInfo;

import java.util.List;

public class RelatedVideoGridAdapter extends BaseRecyclerAdapter<VideoInfo> {

    private String sourceKey;

    public RelatedVideoGridAdapter(Context context, List<VideoInfo> items, String sourceKey) {
        super(context, items);
        this.sourceKey = sourceKey;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RelatedVideoViewHolder(inflater.inflate(R.layout.product_related_video_item_list_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoInfo video = getItem(position);
        if (video != null) {
            ((ProductRelatedVideoListGridItem) holder.itemView).bind(video, sourceKey, position);
        }
    }

    static class RelatedVideoViewHolder extends RecyclerView.ViewHolder {
        public RelatedVideoViewHolder(View itemView) {
            // initViews runs once per holder, so rebinding a recycled cell does not repeat the
            // view setup.
            super(itemView);
            ((ProductRelatedVideoListGridItem)itemView).initViews();
        }
    }
}
