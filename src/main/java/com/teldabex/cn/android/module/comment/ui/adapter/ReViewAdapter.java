/*
 * Shows product reviews in a RecyclerView, one comment_item_review row per CommentBean. The
 * adapter keeps its own copy of the entries; callers change it with clearComments and addComments
 * and then refresh the view themselves. Each bind first hides the recommend icon, the picture
 * strip and all five picture slots, then reveals what the entry carries. That covers avatar, name,
 * stars, date, text, up to five small pictures that open the full-size set in ImageZoomVPActivity,
 * and an official reply with a coloured label.
 */
package com.teldabex.cn.android.module.comment.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ScalingUtils;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageOptions;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.common.ImageZoomVPActivity;
import com.teldabex.cn.android.module.comment.model.response.CommentBean;
import com.teldabex.cn.android.module.comment.model.response.ThumbListBean;
import com.teldabex.cn.android.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Raw RecyclerView.Adapter with a single row type; onBindViewHolder's cast relies on
 * onCreateViewHolder only ever returning ReViewViewHolder.
 */
public class ReViewAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Owned by the adapter: the constructor and addComments copy entries in, so later changes to a
     * caller's list are not seen here.
     */
    private List<CommentBean> comments = new ArrayList<>();
    /**
     * Label placed before each official reply; bindReViewViewHolder colours its first five
     * characters, so a label of another length needs that span end changed too.
     */
    private String officialReplyPrefix = "官方回复: ";

    /**
     * A null list leaves the adapter empty rather than failing. The same context is kept for
     * reading colours and for starting the zoom screen.
     */
    public ReViewAdapter(Context context, List<CommentBean> reviewEntries) {
        this.context = context;
        if (reviewEntries != null) {
            this.comments.addAll(reviewEntries);
        }
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createReViewViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createReViewViewHolder.
        bindReViewViewHolder((ReViewViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Row count is the size of the adapter's own copy, so it changes only through
        // clearComments or addComments.
        return comments.size();
    }

    public ReViewViewHolder createReViewViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View convertView = inflater.inflate(R.layout.comment_item_review, parent, false);
        return new ReViewViewHolder(convertView);
    }

    /**
     * Neither this nor addComments notifies the RecyclerView; call notifyDataSetChanged or a
     * narrower notify afterwards, or the shown rows and the list disagree.
     */
    public void clearComments() {
        comments.clear();
    }

    /**
     * Appends after the existing entries, keeping earlier ones; a null list is ignored.
     */
    public void addComments(List<CommentBean> reviewEntries) {
        if (reviewEntries != null) {
            comments.addAll(reviewEntries);
        }
    }

    /**
     * Runs for new and recycled holders alike, so every view's state must be set on each call;
     * this is why visibility is reset before anything is read from the entry.
     */
    public void bindReViewViewHolder(ReViewViewHolder holder, int position) {

        //进来布局之后先把所有的隐藏
        holder.showCommentScroll.setVisibility(View.GONE);
        holder.recommendIv.setVisibility(View.GONE);
        holder.showComment1.setVisibility(View.GONE);
        holder.showComment2.setVisibility(View.GONE);
        holder.showComment3.setVisibility(View.GONE);
        holder.showComment4.setVisibility(View.GONE);
        holder.showComment5.setVisibility(View.GONE);

        // position comes from RecyclerView and stays below getItemCount, the size of comments; a
        // null entry gets only the reset above.
        CommentBean commentBean = comments.get(position);

        //需要更新的view
        if (commentBean != null) {
            ///////////////////////////////////////////////////////////////////////////
            //  加载相关属性字段信息
            ///////////////////////////////////////////////////////////////////////////
            String avatarUrl = commentBean.avatar;
            // FIT_XY stretches the avatar to the view's bounds, with user_photo as the placeholder
            // image.
            ImageOptions imageOptions = new ImageOptions.Builder().setScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .setPlaceholderRes(R.mipmap.user_photo).build();
            ImageLoader.displayImage(avatarUrl, holder.header, imageOptions);

            String userName = commentBean.userName;
            // An empty or missing name clears the text, so a recycled row never shows the previous
            // reviewer; date and text below follow the same rule.
            if (!StringUtils.isEmpty(userName)) {
                holder.nickName.setText(userName);
            } else {
                holder.nickName.setText("");
            }
            String commentStar = commentBean.star;
            if (!StringUtils.isEmpty(commentStar)) {
                // The star string is parsed as a float: "4" gives 4.0 and "4.5" gives 4.5 on the
                // bar. A non-numeric string makes Float.valueOf throw NumberFormatException during
                // binding, and an empty one gives zero stars.
                holder.star.setRating(Float.valueOf(commentStar));
            } else {
                holder.star.setRating(0f);
            }
            String time = commentBean.date;
            if (!StringUtils.isEmpty(time)) {
                holder.creatTime.setText(time);
            } else {
                holder.creatTime.setText("");
            }
            String text = commentBean.text;
            if (!StringUtils.isEmpty(text)) {
                holder.reviewDetail.setText(text);
            } else {
                holder.reviewDetail.setText("");
            }
            //推荐图标
            String isRecommend = commentBean.isRcommend;
            // Only "1" shows the icon; "0", any other value, or an empty value leave it hidden by
            // the reset above.
            if (!StringUtils.isEmpty(isRecommend)) {
                if (isRecommend.equals("1")) {
                    holder.recommendIv.setVisibility(View.VISIBLE);
                } else if (isRecommend.equals("0")) {
                    holder.recommendIv.setVisibility(View.GONE);
                }
            }
            //晒图
            final List<ThumbListBean> shows = new ArrayList<>();
            List<ThumbListBean> showpictures = commentBean.thumbList;
            // A null or empty thumbList skips the whole block, leaving the strip and all slots
            // hidden.
            if (showpictures != null && showpictures.size() > 0) {
                shows.addAll(showpictures);
                if (shows.size() > 0) {
                    holder.showCommentScroll.setVisibility(View.VISIBLE);
                    // Parallel lists built in the same order: smallUrls index i feeds slot i+1,
                    // and bigUrls index i is what the viewer opens from that slot. For three
                    // pictures A, B and C, slots 1 to 3 show their s_thumb values and bigUrls is
                    // [A.b_thumb, B.b_thumb, C.b_thumb].
                    final ArrayList<String> bigUrls = new ArrayList<>();
                    final ArrayList<String> smallUrls = new ArrayList<>();
                    for (int i = 0; i < shows.size(); i++) {
                        bigUrls.add(shows.get(i).b_thumb);
                        smallUrls.add(shows.get(i).s_thumb);
                    }
                    // Shows exactly as many slots as there are pictures, in order. With three
                    // pictures, slots 1 to 3 become visible and slots 4 and 5 stay hidden from the
                    // reset.
                    switch (shows.size()) {
                        case 1:
                            holder.showComment1.setVisibility(View.VISIBLE);
                            ImageLoader.displayImage(smallUrls.get(0), holder.showComment1);
                            break;
                        case 2:
                            holder.showComment1.setVisibility(View.VISIBLE);
                            ImageLoader.displayImage(smallUrls.get(0), holder.showComment1);
                            holder.showComment2.setVisibility(View.VISIBLE);
                            ImageLoader.displayImage(smallUrls.get(1), holder.showComment2);
                            break;
                        case 3:
                            holder.showComment1.setVisibility(View.VISIBLE);
                            ImageLoader.displayImage(smallUrls.get(0), holder.showComment1);
                            holder.showComment2.setVisibility(View.VISIBLE);
                            ImageLoader.displayImage(smallUrls.get(1), holder.showComment2);
                            holder.showComment3.setVisibility(View.VISIBLE);
                            ImageLoader.displayImage(smallUrls.get(2), holder.showComment3);
                            break;
                        case 4:
                            holder.showComment1.setVisibility(View.VISIBLE);
                            ImageLoader.displayImage(smallUrls.get(0), holder.showComment1);
                            holder.showComment2.setVisibility(View.VISIBLE);
                            ImageLoader.displayImage(smallUrls.get(1), holder.showComment2);
                            holder.showComment3.setVisibility(View.VISIBLE);
                            ImageLoader.displayImage(smallUrls.get(2), holder.showComment3);
                            holder.showComment4.setVisibility(View.VISIBLE);
                            ImageLoader.displayImage(smallUrls.get(3), holder.showComment4);
                            break;
                        case 5:
                            holder.showComment1.setVisibility(View.VISIBLE);
                            ImageLoader.displayImage(smallUrls.get(0), holder.showComment1);
                            holder.showComment2.setVisibility(View.VISIBLE);
                            ImageLoader.displayImage(smallUrls.get(1), holder.showComment2);
                            holder.showComment3.setVisibility(View.VISIBLE);
                            ImageLoader.displayImage(smallUrls.get(2), holder.showComment3);
                            holder.showComment4.setVisibility(View.VISIBLE);
                            ImageLoader.displayImage(smallUrls.get(3), holder.showComment4);
                            holder.showComment5.setVisibility(View.VISIBLE);
                            ImageLoader.displayImage(smallUrls.get(4), holder.showComment5);
                            break;
                        // Six or more pictures land here: the strip is visible, but no slot is
                        // shown or loaded.
                        default:
                            break;
                    }


                    // Listeners go on all five slots whatever the picture count, but hidden slots
                    // take no taps. Each listener captures this binding's final bigUrls, so a
                    // recycled row's slots open the current entry's pictures.
                    holder.showComment1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // NBSEventTraceEngine's enter and exit calls bracket each handler's
                            // work; new work in a handler belongs between them.
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            // The fixed index picks the starting page: slot 1 opens bigUrls at 0,
                            // slot 2 at 1, and so on.
                            ImageZoomVPActivity.start(context, bigUrls, 0);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    holder.showComment2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            ImageZoomVPActivity.start(context, bigUrls, 1);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    holder.showComment3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            ImageZoomVPActivity.start(context, bigUrls, 2);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    holder.showComment4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            ImageZoomVPActivity.start(context, bigUrls, 3);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    // Index 4 exists only with five pictures, which is the only case that makes
                    // this slot visible.
                    holder.showComment5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            ImageZoomVPActivity.start(context, bigUrls, 4);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });

                }

            }


            //初始化官方回复的
            if (!TextUtils.isEmpty(commentBean.reply)) {
                holder.replyTv.setVisibility(View.VISIBLE);
                // For a reply "Thanks", msg is "官方回复: Thanks", the label directly followed by the
                // reply text.
                String msg = officialReplyPrefix + commentBean.reply;
                SpannableStringBuilder spannableString = new SpannableStringBuilder(msg);
                // The span covers indexes 0 to 4 (end exclusive): the label's four characters and
                // its colon get the sub2 colour, while the space and the reply keep the TextView's
                // own colour.
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.teldabex_content_textcolor_sub2)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.replyTv.setText(spannableString);
            } else {
                // Hidden here as well so that a recycled row never keeps another entry's reply.
                holder.replyTv.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Inner, non-static holder, so each one refers to its adapter. Its fields are package-visible
     * because the binding class assigns them directly.
     */
    public class ReViewViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header)
        FrescoImageView header;

        @BindView(R.id.recommend_iv)
        ImageView recommendIv;

        @BindView(R.id.nickName)
        TextView nickName;

        @BindView(R.id.creatTime)
        TextView creatTime;

        @BindView(R.id.reviewDetail)
        TextView reviewDetail;

        @BindView(R.id.star)
        RatingBar star;

        @BindView(R.id.show_comment_scroll)
        HorizontalScrollView showCommentScroll;

        @BindView(R.id.show_comment1)
        FrescoImageView showComment1;

        @BindView(R.id.show_comment2)
        FrescoImageView showComment2;

        @BindView(R.id.show_comment3)
        FrescoImageView showComment3;

        @BindView(R.id.show_comment4)
        FrescoImageView showComment4;

        @BindView(R.id.show_comment5)
        FrescoImageView showComment5;

        @BindView(R.id.reply_tv)
        TextView replyTv;

        public ReViewViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView through
            // ReViewAdapter$ReViewViewHolder_ViewBinding; a view missing from the row layout
            // throws here.
            ButterKnife.bind(this, itemView);
        }
    }
}
