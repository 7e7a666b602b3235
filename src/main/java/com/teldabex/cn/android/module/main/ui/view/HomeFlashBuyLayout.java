/*
 * Shows a home flash-sale strip with a countdown header above a horizontal product list.
 * initViews, or findViews, which only forwards to it, must run before setData. setData makes the
 * block visible, starts the countdown with this layout as its listener, and installs a new product
 * adapter when products exist. When the countdown finishes, onFinish hides the whole block until a
 * later setData shows it again.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.module.main.model.HomeFlashBuy;
import com.teldabex.cn.android.module.main.ui.home.FlashBuyProductAdapter;
import com.teldabex.cn.android.utils.DisplayUtils;

/**
 * 首页闪购区 专用 LayOut
 */
public class HomeFlashBuyLayout extends LinearLayout implements FlashBuyCountDownLayout.FlashBuyCountDownListener {
    private FlashBuyCountDownLayout countDownLayout; // 闪购倒计时Layout
    private BaseRecyclerView productRecycler; // 商品RecyclerView

    public HomeFlashBuyLayout(Context context) {
        super(context);
    }

    public HomeFlashBuyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void findViews() {
        initViews();
    }

    public void initViews() {
        countDownLayout = (FlashBuyCountDownLayout) findViewById(R.id.flash_count_down);
        // The countdown child binds its own sub-views here, before startCountDown is called from
        // setData.
        countDownLayout.bindViews();
        productRecycler = (BaseRecyclerView) findViewById(R.id.pds_list);
        productRecycler.setLinearLayoutManager(LinearLayoutManager.HORIZONTAL, false);
        // Adds a 15dp gap to the right of every item, the last one included.
        productRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = DisplayUtils.dp2px(15);
            }
        });
    }

    public void setData(HomeFlashBuy data) {
        if (data != null) {
            setVisibility(View.VISIBLE);
            // The countdown is started on every setData call, even when there are no products.
            countDownLayout.startCountDown(data.targetTimeLeft, this);
            // A null or empty product list keeps the previously set adapter.
            if (data.productList != null && !data.productList.isEmpty()) {
                FlashBuyProductAdapter adapter = new FlashBuyProductAdapter(getContext(), data.productList, true);
                productRecycler.setAdapter(adapter);
            }
        }
    }

    /**
     * Called by the countdown when it ends; it hides the block with GONE, so it takes no layout
     * space.
     */
    @Override
    public void onFinish() {
        setVisibility(View.GONE);
    }
}
