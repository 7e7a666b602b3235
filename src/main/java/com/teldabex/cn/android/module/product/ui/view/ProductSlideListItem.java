/*
 * Swipeable product row: a ProductListItem on top and a delete view revealed by dragging from the
 * right edge. initViews, also reachable as findViews, must run after inflation and before binding,
 * because bindInfo and setData use listItem without a null check. Tapping the delete view calls
 * the current DeleteListener. The older OnSlideListener form is wrapped into a DeleteListener, so
 * whichever setSlideListener runs last wins.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/*包含删除按钮的可滑动列表项*/
public class ProductSlideListItem extends SwipeLayout {
    private ProductListItem listItem;

    private View deleteView;

    private DeleteListener deleteListener;

    public ProductSlideListItem(Context context) {
        super(context);
    }

    public ProductSlideListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void findViews() {
        initViews();
    }

    public void initViews() {
        listItem = (ProductListItem) findViewById(R.id.product_item);
        // Looks up the inner item's views here too, so callers only need this one call.
        listItem.findViews();

        deleteView = findViewById(R.id.slide_delete_tv);
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (deleteListener != null) {
                    deleteListener.onDelete();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // 控件参数设置
        setShowMode(SwipeLayout.ShowMode.LayDown);
        // Paired with LayDown mode, the bottom delete view is revealed by dragging from the right
        // edge.
        setDragEdge(SwipeLayout.DragEdge.Right);
    }

    public void bindInfo(ProductInfo info, int position) {
        listItem.bindProduct(info, position);
    }

    public void setItemClickListener(ProductListItem.OnProductClickListener listener) {
        // Calls made before initViews are dropped, not stored for later.
        if (listItem != null) {
            listItem.setItemClickListener(listener);
        }
    }

    public void setMobClickEvent(String event) {
        if (listItem != null) {
            listItem.setStatistics(event);
        }
    }

    public void setSlideListener(DeleteListener listener) {
        deleteListener = listener;
    }

    public interface DeleteListener {
        void onDelete();
    }

    /**
     * The older forms (ProductCommonSlideListAdapter, WishSlideListAdapter): bind by setData, a
     * click listener by productId, and a delete listener by onClickDelete.
     */
    public void setData(ProductInfo info, String statistics) {
        listItem.setData(info, statistics);
    }

    public void setItemClickListener(ProductListItem.OnPdListItemClickListener listener) {
        if (listItem != null) {
            listItem.setItemClickListener(listener);
        }
    }

    /**
     * Replaces any DeleteListener set earlier. The wrapped listener is called without a null
     * check, so it must be non-null by the time delete is tapped.
     */
    public void setSlideListener(final OnSlideListener listener) {
        setSlideListener(new DeleteListener() {
            @Override
            public void onDelete() {
                listener.onClickDelete();
            }
        });
    }

    public interface OnSlideListener {
        void onClickDelete();
    }
}
