/*
 * Header row for the cart list whose one job is a button that switches the main screen to its home
 * tab. The adapter calls createViewHolder to inflate the layout and bind the button view, then
 * bindViewHolder to attach the click handler, which navigates with the Context kept from the
 * constructor.
 */
package com.teldabex.cn.android.module.newcart.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.main.navigation.MainTabNavigator;
import com.teldabex.cn.android.widget.ShapeTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class CartEmptyHeaderItem extends AbstractModelItem<CartEmptyHeaderItem.CartEmptyHeaderViewHolder> {

    private Context mContext;

    public CartEmptyHeaderItem(String id, Context context) {
        super(id);
        mContext = context;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cart_empty_header_layout;
    }

    @Override
    public CartEmptyHeaderViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {

        return new CartEmptyHeaderViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);

    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, CartEmptyHeaderViewHolder holder, int position, List payloads) {
        // The listener is set again on every bind and replaces the previous one, so a recycled
        // holder navigates with this item's context.
        holder.goHomeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click-trace enter and exit calls bracket the handler body around the navigation.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                MainTabNavigator.getInstance().openHomeTab(mContext);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    static class CartEmptyHeaderViewHolder extends FlexibleViewHolder {

        @BindView(R.id.go_home_tv)
        ShapeTextView goHomeTv;

        public CartEmptyHeaderViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter, false);
            ButterKnife.bind(this, view);
        }
    }
}
