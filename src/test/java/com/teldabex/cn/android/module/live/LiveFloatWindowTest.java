/*
 * Checks the floating window that keeps a live room's stream playing after the room is left. The
 * first test opens on-air room 2 through LiveVideoManager and shows its products panel. It then
 * goes to the cart and stops the room activity, after which the manager reports the float window
 * showing. Opening room 2 again hides the window and starts the room. The manager is a single
 * instance for the whole JVM, so that test releases it first and restores it in finally. The
 * second test uses a LiveFloatWindow directly and inspects the views the shadow window manager
 * holds.
 */
package com.teldabex.cn.android.module.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.cart.ui.activity.CartActivity;
import com.teldabex.cn.android.module.live.manager.LiveVideoManager;
import com.teldabex.cn.android.module.live.ui.activity.LiveRoomActivity;
import com.teldabex.cn.android.module.live.ui.view.LiveFloatLoadingView;
import com.teldabex.cn.android.module.live.ui.view.LiveFloatWindow;
import com.teldabex.cn.android.module.live.ui.view.LiveVideoView;
import com.teldabex.cn.android.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The live room's floating window: leaving a room that is on air for the cart moves its stream into
 * the float window (LiveVideoManager, LiveFloatWindow); opening the same room again takes it back.
 * Before that, the room's products panel opens on a product with its count.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveFloatWindowTest {

    @Test
    public void leavingALiveRoomKeepsItsStreamFloating() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // the catalogue's room "2" is on air
        try {
            // Released first so a room still held from an earlier test does not stand in for a
            // newly opened one.
            LiveVideoManager.getInstance().release();
            LiveVideoManager.getInstance().openRoom(from, "2");
            ActivityController<LiveRoomActivity> controller = Robolectric.buildActivity(LiveRoomActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup();
            final LiveRoomActivity room = controller.get();
            final ViewPager products = room.findViewById(R.id.live_product_vp);
            // The products pager gets its adapter once the room's products have loaded.
            TestEnv.waitFor(() -> products.getAdapter() != null, 15000);
            room.findViewById(R.id.products_iv).performClick();
            // isShown is true only when count_tv and every ancestor are visible, so a closed panel
            // fails.
            assertTrue("the products panel shows a product and its count", TestEnv.waitFor(() ->
                    products.findViewById(R.id.count_tv) != null && products.findViewById(R.id.count_tv).isShown(), 5000));

            room.findViewById(R.id.live_product_cart_icon).performClick();
            assertEquals(CartActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
            // Stopping the room's activity is the step that moves its stream into the float
            // window.
            controller.pause().stop();
            assertTrue("the stream floats over the next screen", LiveVideoManager.getInstance().isFloatWindowShowing());

            LiveVideoManager.getInstance().openRoom(from, "2");
            assertFalse(LiveVideoManager.getInstance().isFloatWindowShowing());
            // The second start is read from the application's queue, not the host's, which is
            // where the manager's start lands.
            Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(LiveRoomActivity.class.getName(), again.getComponent().getClassName());
            assertEquals("2", again.getStringExtra("liveRoomId"));
        } finally {
            // Runs even when an assert fails, so later tests find no open room and the float
            // window allowed to show.
            LiveVideoManager.getInstance().setFloatWindowVisible(true);
            LiveVideoManager.getInstance().release();
        }
    }

    /** A video put in the float window while it shows the loading view takes the loading view's place. */
    @Test
    public void videoAttachedOverTheLoadingViewReplacesIt() {
        Context app = RuntimeEnvironment.getApplication();
        LiveFloatWindow window = new LiveFloatWindow(app);
        // The loading view is shown first, so the video attached next has to take its place.
        window.showLoadingView();
        window.attachVideoView(new LiveVideoView(app));
        // The shadow of the window manager records each view added to a window, which lets the
        // test look for the loading view.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        try {
            assertFalse(windows.getViews().stream().anyMatch(v -> v instanceof LiveFloatLoadingView));
            assertTrue(window.isVideoAttached());
        } finally {
            // Detached in finally so the window's views do not carry over into other tests.
            window.detachVideoView(true);
        }
    }
}
