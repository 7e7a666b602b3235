/*
 * List row for a single ContentModel: the column header, cover image, title, read count, relative
 * publish time, video length and like control. bindViewHolder copies the item's string fields into
 * the holder's views, parsing the timestamp, type and video length as numbers. It also sets the
 * click handlers that open the column page or the content's web page. setFrom(FROM_COLUMN) must be
 * called before binding for the column header to be hidden.
 */
package com.teldabex.cn.android.module.find.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ScalingUtils;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.find.ui.activity.FindColumnActivity;
import com.teldabex.cn.android.module.find.ui.view.ContentLikeView;
import com.teldabex.cn.android.module.find.ui.view.adapter.MultiTypeAdapter;
import com.teldabex.cn.android.module.find.ui.view.delegate.BaseFindItem;
import com.teldabex.cn.android.module.find.ui.view.holder.DelegateViewHolder;
import com.teldabex.cn.android.module.player.ui.view.VideoPreviewView;
import com.teldabex.cn.android.module.web.WebRoute;
import com.teldabex.cn.android.utils.DateUtils;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.widget.ShapeTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.Date;
import java.util.List;

public class FindGraphicItem extends BaseFindItem<ContentModel, FindGraphicItem.GraphicViewHolder> {

    /**
     * Pass to setFrom when the row is shown inside a column's own page, where the column header is
     * hidden.
     */
    public static final int FROM_COLUMN = 1;
    /**
     * Defaults to 0, which leaves the column header as the layout defines it.
     */
    private int from;

    public FindGraphicItem(ContentModel data) {
        super(data);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.find_graphic_item;
    }

    @Override
    public GraphicViewHolder createViewHolder(MultiTypeAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        return new GraphicViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
    }

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    public void bindViewHolder(MultiTypeAdapter adapter, final GraphicViewHolder holder, int position, List payloads) {
        // With no data there is nothing to show, so the views keep their current content and get
        // no click handlers.
        if (mData == null) {
            return;
        }

        if (from == FROM_COLUMN) {
            holder.columnRl.setVisibility(View.GONE);
        }

        //设置发布时间
        if (!TextUtils.isEmpty(mData.publish_at)) {
            holder.timeTv.setVisibility(View.VISIBLE);
            // publish_at is parsed as an integer before DateUtils turns it into a Date and then
            // into relative text.
            Date date = DateUtils.toDate(StringUtils.toInt(mData.publish_at));
            String relativeTime = DateUtils.formatRelativeTime(date);
            holder.timeTv.setText(relativeTime);
        }

        //设置专栏信息
        holder.columnNameTv.setText(mData.columnTitle);
        ImageLoader.displayImage(mData.columnImage, holder.columnLogoFiv);

        //设置内容信息
        ImageLoader.displayImage(mData.image, holder.graphicFiv);
        holder.titleTv.setText(mData.title);
        holder.readTv.setText(mData.readCount);

        // Only type 2 counts as video; any other value, or a non-video item with a length, takes
        // the else branch.
        int type = StringUtils.toInt(mData.type);
        //视频时长
        if (type == 2 && !TextUtils.isEmpty(mData.video_time)) {
            holder.videoTimeTv.setVisibility(View.VISIBLE);
            // The length is multiplied by 1000 before formatting, so a video_time of "90" is
            // passed to formatCountdown as 90000 with the "mm:ss" pattern.
            String time = DateUtils.formatCountdown("mm:ss", StringUtils.toLong(mData.video_time) * 1000).toString();
            holder.videoTimeTv.setText(time);
            holder.graphicFiv.showVideoIcon();
        } else {
            // Holders are reused across rows, so a video row's badge and icon have to be hidden
            // explicitly when the row is bound to a non-video item.
            holder.videoTimeTv.setVisibility(View.GONE);
            holder.graphicFiv.hideVideoIcon();
        }

        //点赞控件
        holder.followView.bind(mData, position);

        //跳转到专栏页
        holder.columnRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracing enter and exit calls wrap the navigation, so each click records a
                // matching pair.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                FindColumnActivity.start(holder.mContext, mData.columnId);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        //跳转web详情页
        holder.graphicFiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // item_action_url is handed to WebRoute together with the holder's Context, taken
                // from its item view.
                WebRoute.getInstance().route(holder.mContext, mData.item_action_url, true);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    static class GraphicViewHolder extends DelegateViewHolder {

        /**
         * Context of the item view, used by the click handlers to start the column activity or a
         * web route.
         */
        Context mContext;

        @BindView(R.id.column_rl)
        RelativeLayout columnRl;
        @BindView(R.id.column_logo_fiv)
        FrescoImageView columnLogoFiv;
        @BindView(R.id.column_name_tv)
        TextView columnNameTv;
        @BindView(R.id.to_column_tv)
        TextView toColumnTv;
        @BindView(R.id.graphic_fiv)
        VideoPreviewView graphicFiv;
        @BindView(R.id.video_time_tv)
        ShapeTextView videoTimeTv;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.read_tv)
        TextView readTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.follow_view)
        ContentLikeView followView;

        public GraphicViewHolder(View itemView, MultiTypeAdapter adapter) {
            super(itemView, adapter);

            mContext = itemView.getContext();
            // ButterKnife.bind has to come before the scale-type call, because graphicFiv stays
            // null until it runs.
            ButterKnife.bind(this, itemView);
            graphicFiv.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        }
    }
}
