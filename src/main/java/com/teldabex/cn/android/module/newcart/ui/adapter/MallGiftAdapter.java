/*
 * Lists the gifts of one gift group, one CartMallGiftListItem row each, for a single page of the
 * gift pager. It listens on RxEventBus for RefreshMallGiftListEvent. It redraws only when the
 * event's viewPagerPosition equals its own pagerPosition, so one event refreshes just one page.
 * Attaching to a RecyclerView subscribes and adds a window attach listener. Leaving the window
 * unsubscribes, returning resubscribes, and detaching removes the listener and unsubscribes.
 */
package com.teldabex.cn.android.module.newcart.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.unknown.UnKnownItemView;
import com.teldabex.cn.android.base.ui.view.unknown.UnknownViewHolder;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.newcart.event.RefreshMallGiftListEvent;
import com.teldabex.cn.android.module.newcart.model.bean.Extra;
import com.teldabex.cn.android.module.newcart.model.response.MallGiftBean;
import com.teldabex.cn.android.module.newcart.ui.view.CartMallGiftListItem;
import com.teldabex.cn.android.utils.SubscriptionUtils;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class MallGiftAdapter extends RecyclerView.Adapter {

    private static final int VIEW_TYPE_GIFT = 1;

    private LayoutInflater inflater;
    private List<MallGiftBean.Product.ProductX> gifts;
    private Context context;
    /**
     * Index of the page this adapter fills. The constructor sets it once; it filters refresh
     * events and is passed to every bindProduct call.
     */
    private int pagerPosition;
    private Extra extra;
    private Subscription refreshSubscription;

    private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            subscribeRefresh();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            SubscriptionUtils.unsubscribeQuietly(refreshSubscription);
        }
    };

    public MallGiftAdapter(Context context, List<MallGiftBean.Product.ProductX> gifts, int pagerPosition, Extra extra) {
        this.context = context;
        this.gifts = gifts;
        inflater = LayoutInflater.from(context);
        this.pagerPosition = pagerPosition;
        this.extra = extra;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        subscribeRefresh();
        recyclerView.addOnAttachStateChangeListener(attachListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(attachListener);
        SubscriptionUtils.unsubscribeQuietly(refreshSubscription);
    }

    private void subscribeRefresh() {
        // A live subscription is kept as it is. Only a missing or ended one is replaced, so
        // repeated attach calls do not add a second subscriber.
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            return;
        }
        refreshSubscription = RxEventBus.getInstance().observe(RefreshMallGiftListEvent.class).subscribe(new Action1<RefreshMallGiftListEvent>() {
            @Override
            public void call(RefreshMallGiftListEvent refreshMallGiftGroupEvent) {
                // Example: with pages 0, 1 and 2 in place, an event carrying viewPagerPosition 1
                // redraws page 1's rows, and the other two adapters ignore it.
                if (pagerPosition == refreshMallGiftGroupEvent.viewPagerPosition)
                    notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case VIEW_TYPE_GIFT: {
                viewHolder = new MallGiftViewHolder(inflater.inflate(R.layout.cart_mall_gift_item, parent, false));
                break;
            }

            default:
                // getItemViewType returns VIEW_TYPE_GIFT for every position, so this branch is not
                // reached here. onBindViewHolder leaves holders of any other type untouched.
                viewHolder = new UnknownViewHolder(new UnKnownItemView(context));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each gift row first receives the full gift list and extra, then its own gift, position
        // and page index.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_GIFT: {
                ((CartMallGiftListItem) holder.itemView).setData(gifts, extra);
                ((CartMallGiftListItem) holder.itemView).bindProduct(gifts.get(position), position, pagerPosition);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return gifts != null ? gifts.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_GIFT;
    }

    public static class MallGiftViewHolder extends RecyclerView.ViewHolder {

        public MallGiftViewHolder(View itemView) {
            // initViews runs once per holder at creation, not on each bind. The root of
            // cart_mall_gift_item must be a CartMallGiftListItem for the cast.
            super(itemView);
            ((CartMallGiftListItem) itemView).initViews();
        }
    }

}
