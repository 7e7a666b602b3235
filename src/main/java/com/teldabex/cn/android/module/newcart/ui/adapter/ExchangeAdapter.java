/*
 * Lists exchangeable products, one CartProductListItem row each, and redraws every row when a
 * RefreshExchangeListEvent arrives on RxEventBus. The bus subscription is tied to the list's
 * lifecycle. Attaching to a RecyclerView subscribes and registers a window attach listener.
 * Leaving the window unsubscribes, returning subscribes again, and detaching the adapter removes
 * the listener and unsubscribes. subscribeRefresh does nothing while a live subscription exists,
 * so repeated attach calls never stack subscriptions.
 */
package com.teldabex.cn.android.module.newcart.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.adapter.BaseRecyclerAdapter;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.newcart.adapter.CartItemViewHolder;
import com.teldabex.cn.android.module.newcart.event.RefreshExchangeListEvent;
import com.teldabex.cn.android.module.newcart.model.bean.Extra;
import com.teldabex.cn.android.module.newcart.model.response.ExchangeResponse;
import com.teldabex.cn.android.module.newcart.ui.view.CartProductListItem;
import com.teldabex.cn.android.utils.SubscriptionUtils;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class ExchangeAdapter extends BaseRecyclerAdapter<ExchangeResponse.Product> {

    /**
     * The same list given to the base class. Rows are read from it by position, and each row also
     * receives all of it.
     */
    private List<ExchangeResponse.Product> products;
    private Extra extra;
    private Subscription refreshSubscription;

    /** The popup's list leaves the window when it closes; the subscription goes with it. */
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

    public ExchangeAdapter(Context context, List<ExchangeResponse.Product> products, Extra extra) {
        super(context, products);
        this.products = products;
        this.extra = extra;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        subscribeRefresh();
        // Without this listener, a list that leaves the window while still holding the adapter
        // would keep its bus subscription.
        recyclerView.addOnAttachStateChangeListener(attachListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(attachListener);
        // The listener is removed along with the unsubscribe, so a later window attach cannot
        // resubscribe an adapter that is no longer in this RecyclerView.
        SubscriptionUtils.unsubscribeQuietly(refreshSubscription);
    }

    private void subscribeRefresh() {
        // A subscription that is still live is kept; a null or already unsubscribed one is
        // replaced.
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            return;
        }
        refreshSubscription = RxEventBus.getInstance().observe(RefreshExchangeListEvent.class).subscribe(new Action1<RefreshExchangeListEvent>() {
            @Override
            public void call(RefreshExchangeListEvent refreshExchangeListEvent) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated root must be a CartProductListItem, because onBindViewHolder casts itemView
        // to it.
        return new CartItemViewHolder(inflater.inflate(R.layout.cart_product_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // On every bind, the row first receives the full list and extra through setData. It then
        // gets its own product and position through bindProduct.
        ExchangeResponse.Product product = products.get(position);

        Log.e("outerposition:" + position, "outerselected:" + product.isSelected);

        ((CartProductListItem) holder.itemView).setData(products, extra);
        ((CartProductListItem) holder.itemView).bindProduct(product, position);

    }


}
