/*
 * Opens the comment screens from a shared instance. For writing a review, it logs an analytics
 * event and a page-enter event, then starts SaveCommentActivity with the order and product details
 * as intent extras. The review list is delegated to ReviewListActivity.start.
 */
package com.teldabex.cn.android.module.comment.navigator;

import android.content.Context;
import android.content.Intent;

import com.teldabex.cn.android.module.comment.ui.activity.ReviewListActivity;
import com.teldabex.cn.android.module.comment.ui.activity.SaveCommentActivity;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.umeng.analytics.MobclickAgent;

public class CommentNavigator {
    private static CommentNavigator instance;

    private CommentNavigator() {
    }

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static CommentNavigator getInstance() {
        if (instance == null) {
            instance = new CommentNavigator();
        }
        return instance;
    }

    public void openWriteReview(Context context, String orderId,
                                String productId, String imageUrl, String name, String time, String price) {

        MobclickAgent.onEvent(context, "write_review");

        PageTracker.reportEnter("write_review", null);
        // The extras go under fixed string keys, so the receiving activity must read them by the
        // same names. No new-task flag is set, so the context is expected to be an Activity.
        Intent intent = new Intent(context, SaveCommentActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("productId", productId);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("name", name);
        intent.putExtra("time", time);
        intent.putExtra("price", price);
        context.startActivity(intent);
    }

    public void openReviewList(Context context, String productId) {
        ReviewListActivity.start(context, productId);
    }
}
