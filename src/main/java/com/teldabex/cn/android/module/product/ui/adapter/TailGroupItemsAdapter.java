/*
 * Shows open group-buy teams for a product, one row per TailGroupInfo, with the leader's avatar
 * and name, how many people are still needed, a join button and a countdown. Entries arrive
 * through addGroupInfos, which prunes teams whose endTime is not after serverTime and hides the
 * caller's hiddenViews if the list ends up empty. A running countdown removes its own row when it
 * finishes. The adapter changes the caller's list in place, and only the countdown removal
 * notifies the RecyclerView, so the view reflects addGroupInfos or clearGroupInfos only after a
 * separate notify call.
 */
package com.teldabex.cn.android.module.product.ui.adapter;

import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.ui.view.TailGroupCountDownView;
import com.teldabex.cn.android.module.web.manager.WebManager;
import com.teldabex.cn.android.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购头尾商品拼团页面中 的recyclerview
 *
 */
public class TailGroupItemsAdapter extends RecyclerView.Adapter {


    private LayoutInflater inflater;
    private Context context;
    private List<ProductDetail.TailGroupInfo> groupInfos;
    private View currentView;
    private ProductDetail.TailGroupInfo currentGroupInfo;
    /**
     * Views to hide once no team remains. The list comes from the caller and is only read here.
     */
    private final ArrayList<View> hiddenViews;

    public TailGroupItemsAdapter(List<ProductDetail.TailGroupInfo> groupInfos, Context context, ArrayList<View> hiddenViews) {
        this.groupInfos = groupInfos;
        this.context = context;
        this.hiddenViews = hiddenViews;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null groupInfos makes this a no-op. Pruning runs over the whole list, not just the added
     * entries.
     */
    public void addGroupInfos(List<ProductDetail.TailGroupInfo> list) {
        if (groupInfos != null) {
            groupInfos.addAll(list);
            removeExpiredGroupInfos();
        }
    }

    /**
     * Clearing does not call updateEmptyState, so hiddenViews keep their current visibility.
     */
    public void clearGroupInfos() {
        if (groupInfos!= null && groupInfos.size() > 0) {
            groupInfos.clear();
        }
    }

    private void removeExpiredGroupInfos() {
        // Entries missing either time are kept. Times are parsed with StringUtils.toLong, and
        // equal times count as expired: serverTime 1000 with endTime 1000 is removed.
        // currentGroupInfo is overwritten on each pass.
        for (int i = 0; i < groupInfos.size();i++){
            currentGroupInfo = groupInfos.get(i);
            if (TextUtils.isEmpty(currentGroupInfo.serverTime) || TextUtils.isEmpty(currentGroupInfo.endTime)) {
                continue;
            }
            long nowTime = StringUtils.toLong(currentGroupInfo.serverTime);
            long endTime = StringUtils.toLong(currentGroupInfo.endTime);

            if (nowTime >= endTime) {
                groupInfos.remove(i);
                // the next entry has moved to index i
                i--;
            }
        }
        // This runs even when nothing was removed, so adding to a list that stays empty still
        // hides the views.
        updateEmptyState();
    }

    private void updateEmptyState() {
        // Views are only ever hidden here, never shown again.
        if (groupInfos != null && groupInfos.size() == 0) {
            for (int j = 0; j < hiddenViews.size(); j++) {
                hiddenViews.get(j).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public TailGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever the viewType.
        currentView = inflater.inflate(R.layout.product_item_groupon_tailgroup, parent, false);
        return new TailGroupViewHolder(currentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((TailGroupViewHolder) holder, position);
    }

    public void bindViewHolder(final TailGroupViewHolder holder, final int position) {
        // groupInfos.get throws if position is past the end, so the list and getItemCount must
        // agree when binding happens.
        final ProductDetail.TailGroupInfo groupInfo = groupInfos.get(position);
        // An earlier countdown finish may have hidden this recycled row, so it is made visible
        // again before binding.
        holder.grouplayout.setVisibility(View.VISIBLE);
        //设置头像
        if (!TextUtils.isEmpty(groupInfo.leaderImg)) {
            ImageLoader.loadImage(groupInfo.leaderImg,holder.iconItem);
        }
        //团长名称设置
        if (!TextUtils.isEmpty(groupInfo.leaderName)) {
            holder.leaderNameItem.setText(groupInfo.leaderName);
        }
        //还差多少人成团
        if (!TextUtils.isEmpty(groupInfo.leftNum)) {
            String info = "还差" + groupInfo.leftNum + "人成团";
            SpannableStringBuilder builder = new SpannableStringBuilder(info);
            // The span starts after the two-character prefix 还差 and covers the digits of leftNum.
            // For leftNum "3" the text is 还差3人成团, and only index 2 to 3, the "3", is coloured
            // opaque red.
            builder.setSpan(new ForegroundColorSpan(0xffff0000), 2, groupInfo.leftNum.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.groupinfoItem.setText(builder);
        }
        //立即参团点击
        holder.joinItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The work sits between the NBSEventTraceEngine enter and exit calls. The detail
                // page opens only when a URL is present.
                if (!TextUtils.isEmpty(groupInfo.grouponDetailUrl)) {
                    WebManager.getInstance().toWebActivity(context, groupInfo.grouponDetailUrl, "", "", false);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        //倒计时
        holder.timeclockItem.start(StringUtils.toLong(groupInfo.endTime) - StringUtils.toLong(groupInfo.serverTime),new TailGroupCountDownView.FinishListener() {
            @Override
            public void onFinish() {
                // The row is hidden at once. Then the entry at the holder's current position is
                // removed and the removal is notified. Any exception from the removal, such as an
                // index the list no longer has, is printed and ignored, and the row stays hidden.
                holder.grouplayout.setVisibility(View.GONE);
                try{
                    if (groupInfos != null && groupInfos.size() > 0) {
                        int index = holder.getAdapterPosition();
                        groupInfos.remove(index);
                        notifyItemRemoved(index);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return groupInfos.size();
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, through the matching
     * ViewBinding class.
     */
    public class TailGroupViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_item)
        FrescoImageView iconItem;
        @BindView(R.id.leaderName_item)
        TextView leaderNameItem;
        @BindView(R.id.timeclock_item)
        TailGroupCountDownView timeclockItem;
        @BindView(R.id.groupinfo_item)
        TextView groupinfoItem;
        @BindView(R.id.join_item)
        TextView joinItem;
        @BindView(R.id.layout_pl)
        PercentRelativeLayout grouplayout;

        public TailGroupViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
