package com.teldabex.cn.android.module.contentcomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.contentcomment.manager.CommentActions;
import com.teldabex.cn.android.module.contentcomment.model.ISendCommentCallBack;
import com.teldabex.cn.android.module.contentcomment.ui.activity.ContentCommentListActivity;
import com.teldabex.cn.android.module.contentcomment.ui.view.ContentCommentLayout;
import com.teldabex.cn.android.module.order.BuySupport;
import com.teldabex.cn.android.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 14 (content comments): a comment sent on a video shows in that video's comment list, and
 * its like is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentCommentTest {

    @Test
    public void sentCommentShowsInTheCommentList() {
        BuySupport.signIn();
        final boolean[] sent = {false};
        CommentActions.getInstance().sendComment2(1, "1", "这个视频很有用", new ISendCommentCallBack() {
            @Override
            public void onSendSuccess() {
                sent[0] = true;
            }

            @Override
            public void onSendError(String errorCode, String errorMsg) {
            }
        });
        TestEnv.waitFor(() -> sent[0], 10000);
        assertTrue("the comment is sent", sent[0]);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CommentActions.getInstance().openCommentList(from, 1, "1", "视频");
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ContentCommentListActivity.class.getName(), intent.getComponent().getClassName());
        ContentCommentListActivity list = Robolectric.buildActivity(ContentCommentListActivity.class, intent).setup().get();
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.list_rv);
        TestEnv.waitFor(() -> rv.getAdapter().getItemCount() > 0, 10000);
        assertTrue("the comment is listed", rv.getAdapter().getItemCount() > 0);

        // a like on the newest comment reaches the server: the list opened again shows it liked
        firstComment(rv).findViewById(R.id.like_iv).performClick();
        TestEnv.waitFor(() -> false, 500);
        CommentActions.getInstance().openCommentList(from, 1, "1", "视频");
        ContentCommentListActivity again = Robolectric.buildActivity(ContentCommentListActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        final RecyclerView rows = (RecyclerView) again.findViewById(R.id.list_rv);
        assertTrue(TestEnv.waitFor(() -> firstComment(rows) != null
                && "1".equals(((TextView) firstComment(rows).findViewById(R.id.like_tv)).getText().toString()), 10000));
    }

    private static View firstComment(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof ContentCommentLayout) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
