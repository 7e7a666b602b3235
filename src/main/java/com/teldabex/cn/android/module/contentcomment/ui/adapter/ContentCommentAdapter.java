/*
 * Feeds a RecyclerView with comment rows followed by one blank spacer row. getItemCount adds a
 * single extra position when the inherited items list is non-empty, and getItemViewType marks the
 * position equal to items.size() as the spacer, so every earlier position is a comment. Comment
 * holders bind their ContentCommentLayout views once at creation, and onBindViewHolder only pushes
 * the item's data into them.
 */
package com.teldabex.cn.android.module.contentcomment.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.adapter.BaseRecyclerAdapter;
import com.teldabex.cn.android.base.ui.view.unknown.UnKnownItemView;
import com.teldabex.cn.android.base.ui.view.unknown.UnknownViewHolder;
import com.teldabex.cn.android.module.contentcomment.model.ContentComment;
import com.teldabex.cn.android.module.contentcomment.ui.view.ContentCommentLayout;
import com.teldabex.cn.android.utils.DisplayUtils;

import java.util.List;

public class ContentCommentAdapter extends BaseRecyclerAdapter<ContentComment> {

    private static final int VIEW_TYPE_COMMENT = 0;
    private static final int VIEW_TYPE_FOOTER = 1;

    public ContentCommentAdapter(Context context, List<ContentComment> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_COMMENT:
                holder = new CommentViewHolder(inflater.inflate(
                        R.layout.common_content_comment_layout, parent, false));
                break;
            case VIEW_TYPE_FOOTER:
                // Empty spacer below the last comment
                View view = new View(context);
                // The spacer fills the parent's width and is 60 dp tall, converted to pixels.
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        DisplayUtils.dp2px(60.0F));
                view.setLayoutParams(params);
                holder = new SpacerViewHolder(view);
                break;
            default:
                holder = new UnknownViewHolder(new UnKnownItemView(context));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only comment rows receive data; the spacer has nothing to bind.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_COMMENT:
                ContentCommentLayout commentLayout = (ContentCommentLayout) holder.itemView;
                commentLayout.setData(getItem(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows, so the spacer never appears on its own.
        if (items.isEmpty()) {
            return 0;
        } else {
            return super.getItemCount() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with three comments, positions 0 to 2 are comments and position 3 is the
        // spacer.
        if (position == items.size()) {
            return VIEW_TYPE_FOOTER;
        } else {
            return VIEW_TYPE_COMMENT;
        }
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {

        public CommentViewHolder(View itemView) {
            super(itemView);
            // bindViews runs once per holder here, so rebinding a recycled holder only calls
            // setData.
            final ContentCommentLayout layout = (ContentCommentLayout) itemView;
            layout.bindViews();
        }
    }

    static class SpacerViewHolder extends RecyclerView.ViewHolder {
        public SpacerViewHolder(View itemView) {
            super(itemView);
        }
    }
}
