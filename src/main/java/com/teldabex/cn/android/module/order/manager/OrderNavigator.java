/*
 * Singleton that opens the tracking screen, passing type and postId as string extras under the
 * same names.
 */
package com.teldabex.cn.android.module.order.manager;

import android.content.Context;
import android.content.Intent;

import com.teldabex.cn.android.module.order.ui.activity.TrackActivity;

public class OrderNavigator {
    /**
     * Created lazily by getInstance and then reused.
     */
    private static OrderNavigator instance;

    private OrderNavigator() {

    }

    public static OrderNavigator getInstance() {
        if (instance == null) {
            instance = new OrderNavigator();
        }
        return instance;
    }


    /**
     * open track page
     *
     * @param context
     * @param type
     * @param postId
     */
    public void openTrack(Context context, String type, String postId) {
        // Starts the activity from the caller's context; a non-activity context needs
        // FLAG_ACTIVITY_NEW_TASK, which is not set here.
        Intent intent = new Intent(context, TrackActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("postId", postId);
        context.startActivity(intent);
    }
}
