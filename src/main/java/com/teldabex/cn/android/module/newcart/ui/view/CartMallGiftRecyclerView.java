/*
 * A frame that holds a recycler view of mall gifts. The child is found when inflation finishes,
 * and setGiftList attaches a fresh adapter and a vertical layout for the given list each time it
 * is called.
 */
package com.teldabex.cn.android.module.newcart.ui.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.module.newcart.model.bean.Extra;
import com.teldabex.cn.android.module.newcart.model.response.MallGiftBean;
import com.teldabex.cn.android.module.newcart.ui.adapter.MallGiftAdapter;

import java.util.List;

public class CartMallGiftRecyclerView extends FrameLayout {

    private BaseRecyclerView recyclerView;
    private MallGiftAdapter adapter;

    public CartMallGiftRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public CartMallGiftRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartMallGiftRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs the lookup once the XML children exist; a view built in code would need initViews
        // called by hand before setGiftList.
        initViews();
    }

    public void initViews() {
        recyclerView = (BaseRecyclerView) findViewById(R.id.mall_gift_rv);
    }

    /**
     * Replaces any earlier adapter. pagerPosition and extra are passed through to MallGiftAdapter,
     * which gets the given context rather than this view's.
     */
    public void setGiftList(List<MallGiftBean.Product.ProductX> gifts, int pagerPosition, Extra extra, Context context) {
        adapter = new MallGiftAdapter(context, gifts, pagerPosition, extra);
        recyclerView.setLinearLayoutManager(LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(adapter);
    }

}
