/*
 * Delivers an arrival push (action "6", data "1001") through the push stub to the application's
 * registered handler. The test checks two effects. The message-flag change is visible as soon as
 * delivery returns. The stored row appears later, so it is polled.
 */
package com.teldabex.cn.android.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.module.pushstorage.PushMessageDao;
import com.teldabex.cn.android.module.user.navigation.MessageManager;
import com.teldabex.cn.android.testing.TestEnv;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** A push arrives: the handler the start registered stores it in pushmsg and sets the new-message flag. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void pushIsStoredAndFlagsNoticeMessage() {
        // Relies on the Robolectric application being TeldaBexApplication, whose startup
        // registered the handler this delivery reaches.
        TeldaBexApplication app = TeldaBexApplication.getInstance();
        Map<String, String> extra = new HashMap<>();
        extra.put("push_action", "6");
        extra.put("push_data", "1001");
        // The notice flag must start false, or the later true assertion proves nothing.
        assertFalse(MessageManager.getInstance().hasNoticeNewMsg(app));

        assertTrue(PushAgent.deliverForTest(new UMessage("到货通知", "您关注的商品到货了", extra)));

        assertTrue(MessageManager.getInstance().hasNoticeNewMsg(app));
        // Action "6" sets only the notice flag, so the push flag must stay false.
        assertFalse(MessageManager.getInstance().hasPushNewMsg(app));
        // Storage finishes after delivery returns, so it is polled up to 5000 before the fields
        // are read.
        assertTrue(TestEnv.waitFor(() -> stored("到货通知") != null, 5000));
        PushInfo info = stored("到货通知");
        assertEquals("到货通知", info.getTitle());
        assertEquals("您关注的商品到货了", info.getMessage());
        assertEquals("6", info.getPushAction());
        assertEquals("1001", info.getPushData());
        // A freshly stored message has isScan false.
        assertFalse(info.isScan());
    }

    /**
     * Linear scan of every stored row, returning the first whose title matches, or null if none
     * does. Another stored row with the same title could be read instead.
     */
    private static PushInfo stored(String title) {
        for (PushInfo info : PushMessageDao.getInstance().queryAll()) {
            if (title.equals(info.getTitle())) {
                return info;
            }
        }
        return null;
    }
}
