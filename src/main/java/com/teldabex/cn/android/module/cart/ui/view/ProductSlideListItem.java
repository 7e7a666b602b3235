/*
 * Swipe row for a product that reveals a delete view when dragged from the right edge. Once its
 * children exist, callers must run initViews, which finds the product and delete views and routes
 * a delete tap to the registered DeleteListener.
 */
package com.teldabex.cn.android.module.cart.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.daimajia.swipe.SwipeLayout;
import com.teldabex.cn.android.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ProductSlideListItem extends SwipeLayout {

    private LinearLayout productItemView;
    private View deleteView;

    public ProductSlideListItem(Context context) {
        super(context);
    }

    public ProductSlideListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call only after the children are inflated; otherwise findViewById returns null and
     * setOnClickListener throws NullPointerException.
     */
    public void initViews() {
        productItemView = (LinearLayout) findViewById(R.id.product_item);
        deleteView = findViewById(R.id.slide_delete_tv);
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // With no listener registered, a tap does nothing beyond the tracing calls around
                // it.
                if (deleteListener != null) {
                    deleteListener.onClickDelete();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // LayDown keeps the delete view still underneath while the row slides over it.
        setShowMode(ShowMode.LayDown);
        setDragEdge(DragEdge.Right);
    }

    private DeleteListener deleteListener;

    public void setSlideListener(DeleteListener slideListener) {
        this.deleteListener = slideListener;
    }

    public View getProductListItemView() {
        return this.productItemView;
    }


    public interface DeleteListener {
        void onClickDelete();
    }

}
