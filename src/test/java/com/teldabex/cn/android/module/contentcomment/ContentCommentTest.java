/*
 * Opens a video screen for video id "3", scrolls its list until the all-reviews entry shows, and
 * opens the comment list from it. A comment is then written and sent in that list. New list
 * screens are opened until the comment is listed first. Finally the comment is liked and a fresh
 * list must show one like. openList opens a list through CommentActions for the same video, and
 * firstComment picks the first comment row out of a list.
 */
package com.teldabex.cn.android.module.contentcomment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.contentcomment.manager.CommentActions;
import com.teldabex.cn.android.module.contentcomment.ui.activity.ContentCommentListActivity;
import com.teldabex.cn.android.module.contentcomment.ui.view.ContentCommentLayout;
import com.teldabex.cn.android.module.order.BuySupport;
import com.teldabex.cn.android.module.video.ui.activity.VideoActivity;
import com.teldabex.cn.android.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Content comments: a video's screen offers the catalogue's comments from the start and
 * lists them; a comment written there shows in the list, and its like is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentCommentTest {

    @Test
    public void sentCommentShowsInTheCommentList() {
        BuySupport.signIn();
        // a video of the catalogue has comments from the start: its screen offers their list
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("videoId", "3")).setup().get();
        // The poll scrolls to the last position on every try, because the entry can show only once
        // its row is bound, and the item count may still grow while the details load.
        RecyclerView details = video.findViewById(R.id.list_rv);
        assertTrue("the video offers its comments", TestEnv.waitFor(() -> {
            details.scrollToPosition(details.getAdapter().getItemCount() - 1);
            View entry = video.findViewById(R.id.all_review_fl);
            return entry != null && entry.getVisibility() == View.VISIBLE;
        }, 10000));
        // The entry tap starts the comment list from the video screen, so its intent is read off
        // that activity's shadow.
        video.findViewById(R.id.all_review_fl).performClick();
        ContentCommentListActivity seeded = Robolectric.buildActivity(ContentCommentListActivity.class,
                shadowOf(video).getNextStartedActivity()).setup().get();
        assertTrue("its comments are listed", TestEnv.waitFor(
                () -> firstComment(seeded.findViewById(R.id.list_rv)) != null, 10000));

        // written in the list's input, signed in, it is listed first
        seeded.findViewById(R.id.edit_bg_tv).performClick();
        // isShown is true only when the send button and all its parents are visible, which proves
        // the input opened.
        assertTrue("the input shows", seeded.findViewById(R.id.send_tv).isShown());
        ((EditText) seeded.findViewById(R.id.input_etv)).setText("这个视频很有用");
        seeded.findViewById(R.id.send_tv).performClick();
        // A bare activity launches every later list, so each new intent can be read off its
        // shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        final RecyclerView[] rv = {null};
        // This is a nested wait. Each outer try, for up to 10 seconds, opens a fresh list and
        // gives it 2 seconds to show the new comment first. A list opened before the send
        // completes may never show the comment, so the list is opened again.
        assertTrue("the comment is listed first", TestEnv.waitFor(() -> {
            rv[0] = openList(from);
            return TestEnv.waitFor(() -> firstComment(rv[0]) != null && "这个视频很有用"
                    .equals(((TextView) firstComment(rv[0]).findViewById(R.id.content_tv)).getText().toString()), 2000);
        }, 10000));

        // a like on it reaches the server: the list opened again shows it liked
        firstComment(rv[0]).findViewById(R.id.like_iv).performClick();
        // The condition is never true, so this is a fixed half-second pause for the like to reach
        // the server before the list is reopened.
        TestEnv.waitFor(() -> false, 500);
        final RecyclerView rows = openList(from);
        // Like count "1" in a newly opened list shows the like was stored on the server, not just
        // drawn on the tapped row.
        assertTrue(TestEnv.waitFor(() -> firstComment(rows) != null
                && "1".equals(((TextView) firstComment(rows).findViewById(R.id.like_tv)).getText().toString()), 10000));
    }

    /**
     * The id "3" matches the video opened above. The started list activity is built and set up,
     * and only its RecyclerView is returned.
     */
    private static RecyclerView openList(Activity from) {
        CommentActions.getInstance().openCommentList(from, 2, "3", "视频");
        return (RecyclerView) Robolectric.buildActivity(ContentCommentListActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get().findViewById(R.id.list_rv);
    }

    /**
     * Only attached children are scanned, and non-comment rows are skipped. It returns null while
     * no comment row is laid out.
     */
    private static View firstComment(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof ContentCommentLayout) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
