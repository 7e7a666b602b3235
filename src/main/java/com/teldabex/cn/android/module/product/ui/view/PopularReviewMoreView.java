/*
 * Makes the "see more" row for popular product comments open the full comment list for a product
 * when tapped, after logging two analytics events.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.teldabex.cn.android.module.comment.navigator.CommentNavigator;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 热门评论查看更多界面
 */
public class PopularReviewMoreView extends LinearLayout {

    public PopularReviewMoreView(Context context) {
        super(context);
    }

    public PopularReviewMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call replaces the click listener with one bound to this productId; until the first
     * call, this class sets no listener on the row.
     */
    public void setData(final String productId) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // A null or empty productId makes the tap do nothing beyond the trace calls: no
                // event is logged and no page opens.
                if (!TextUtils.isEmpty(productId)) {
                    MobclickAgent.onEvent(getContext(), "product_comment");
                    Map<String, String> properties = new HashMap<>();
                    properties.put("productId", productId);
                    PageTracker.reportEnter("review_check",properties);
                    CommentNavigator.getInstance().openReviewList(getContext(), productId);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
