/*
 * Uses Ntalker's test hooks. One test signs in with BuySupport and posts a LogoutEvent on
 * RxEventBus to see the chat user follow both changes. The other feeds an agent message and checks
 * the XNMsgEvent together with the unread count stored in shared preferences.
 */
package com.teldabex.cn.android.module.xiaoneng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.order.BuySupport;
import com.teldabex.cn.android.module.user.event.LogoutEvent;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.utils.SharedPrefsUtils;

import cn.xiaoneng.uiapi.Ntalker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * An agent's message: the listener the start set keeps the unread count for the badge and posts
 * XNMsgEvent. The chat user follows the app's login and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class XiaonengUnreadTest {

    @Test
    public void chatUserFollowsLoginAndLogout() {
        BuySupport.signIn();
        assertEquals(UserManager.getInstance().getUserInfo().getUserId(), Ntalker.userForTest());

        // Only the event is posted. The chat user must clear through the bus alone.
        RxEventBus.getInstance().post(new LogoutEvent("1", ""));
        assertNull(Ntalker.userForTest());
    }

    @Test
    public void agentMessageCountsUnreadAndPostsEvent() {
        final List<XNMsgEvent> events = new ArrayList<>();
        Subscription sub = RxEventBus.getInstance().observe(XNMsgEvent.class).subscribe(events::add);
        // The stored count may carry over from earlier runs, so expectations are relative to the
        // value read before the message.
        int before = (Integer) SharedPrefsUtils.getValueInFile(TeldaBexApplication.getInstance(),
                XiaonengManager.TAG, XiaonengManager.UNREAD_COUNT_KEY, 0);

        Ntalker.receiveForTest(XiaonengConfig.CHAT_ID, "客服", "agent", "您好");
        // Unsubscribing right after the message keeps the list to what that one call posted. It
        // also stops the subscription from outliving the test on the static bus. The single event
        // must therefore be posted within receiveForTest.
        sub.unsubscribe();

        assertEquals(1, events.size());
        assertEquals("您好", events.get(0).content);
        assertEquals(before + 1, events.get(0).count);
        assertEquals(before + 1, SharedPrefsUtils.getValueInFile(TeldaBexApplication.getInstance(),
                XiaonengManager.TAG, XiaonengManager.UNREAD_COUNT_KEY, 0));
    }
}
