/*
 * Lazily created singleton that records a write-review event with two analytics sinks and then
 * opens the review-sending screen for one order.
 */
package com.teldabex.cn.android.module.comment.manager;

import android.content.Context;
import android.content.Intent;

import com.teldabex.cn.android.module.comment.ui.activity.SendReviewActivity;
import com.teldabex.cn.android.module.log.utils.Statistics;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户评论模块
 *
 */
public class CommentManager {

    private static CommentManager instance;

    public static CommentManager getInstance() {
        // The instance is created on the first call; the null check is not synchronized.
        if (instance == null) {
            instance = new CommentManager();
        }
        return instance;
    }

    private CommentManager() {

    }

    /**
     * 去评论界面
     * @param orderId  订单Id
     */
    public void toOrderComment(Context context, String orderId){
        // Both events are logged before the screen opens, and the Statistics call carries no extra
        // parameters.
        MobclickAgent.onEvent(context,"write_review");
        Statistics.onEvent("write_review",null);

        Intent intent = new Intent(context, SendReviewActivity.class);
        // The order id travels under the extra key "orderId", passed through as given, even when
        // null.
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }


}
