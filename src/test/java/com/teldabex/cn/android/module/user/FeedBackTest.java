/*
 * Checks FeedBackActivity's send button for a signed-in account. Empty text is refused with a
 * toast, real text is sent and closes the page, and 501 characters are refused with the
 * 500-character toast while send stays usable.
 */
package com.teldabex.cn.android.module.user;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.setting.ui.activity.FeedBackActivity;
import com.teldabex.cn.android.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Feedback is sent and the page closes; an empty one is refused here. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    @Test
    public void feedbackIsSent() {
        UserTestSupport.signIn(UserTestSupport.account("secret123"));
        FeedBackActivity feedBack = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        feedBack.findViewById(R.id.send).performClick();
        // With no text the page stays open and the prompt toast appears.
        assertTrue(TestEnv.waitFor(() -> "请输入您的意见".equals(UserTestSupport.latestToast()), 5000));

        ((EditText) feedBack.findViewById(R.id.feedBack)).setText("希望多些新品");
        feedBack.findViewById(R.id.send).performClick();
        assertTrue(TestEnv.waitFor(feedBack::isFinishing, 10000));
    }

    @Test
    public void refusedFeedbackCanBeSentAgain() {
        UserTestSupport.signIn(UserTestSupport.account("secret123"));
        FeedBackActivity feedBack = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        StringBuilder comment = new StringBuilder();
        // 501 characters is one over the limit named in the expected toast.
        for (int i = 0; i < 501; i++) {
            comment.append('好');
        }
        ((EditText) feedBack.findViewById(R.id.feedBack)).setText(comment);
        feedBack.findViewById(R.id.send).performClick();
        assertTrue(TestEnv.waitFor(() -> "反馈内容不能超过500字".equals(UserTestSupport.latestToast()), 10000));
        // The button is enabled after the refusal, so the user can shorten the text and send
        // again.
        assertTrue(feedBack.findViewById(R.id.send).isEnabled());
    }
}
