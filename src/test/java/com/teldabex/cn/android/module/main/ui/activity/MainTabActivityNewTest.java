/*
 * Drives MainTabActivityNew's tabs and back key. The first test moves to the cart tab through
 * MainTabNavigator. Back then returns to home, and on home a second back is needed before the
 * activity finishes. The other two tests start or switch to the mine tab while signed out: login
 * opens and the screen ends on the home tab. The last of them closes the login while the main
 * screen is stopped and then resumes it. back() sends a full press, a key down then a key up, so a
 * handler on either half sees it.
 */
package com.teldabex.cn.android.module.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TabHost;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.main.navigation.MainTabNavigator;
import com.teldabex.cn.android.module.main.ui.fragment.MainFragmentNew;
import com.teldabex.cn.android.module.user.UserTestSupport;
import com.teldabex.cn.android.module.user.ui.activity.LoginAndSignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityNewTest {

    private static void back(MainTabActivityNew activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void navigatorSwitchesTabsAndBackTwiceExits() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MainTabActivityNew.class)
                .putExtra(MainTabActivityNew.EXTRA_INTENT_INIT_TAB, MainTabActivityNew.TAB_MAIN);
        MainTabActivityNew main = Robolectric.buildActivity(MainTabActivityNew.class, intent).setup().get();
        TabHost tabs = main.findViewById(android.R.id.tabhost);

        // five tabs: the navigator's positions are the activity's (discover 2, cart 3)
        assertEquals(5, tabs.getTabWidget().getTabCount());
        MainTabNavigator.getInstance().openCartTab(main);
        assertEquals(MainTabActivityNew.TAB_CART, tabs.getCurrentTab());

        // From the cart tab, the first back goes to home rather than finishing.
        back(main);
        assertEquals(MainTabActivityNew.TAB_MAIN, tabs.getCurrentTab());
        back(main);
        // On home, one back leaves the activity running and the next one finishes it.
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    /**
     * Opened on the mine tab while signed out, the main screen opens the login and stays on home,
     * so back twice still exits.
     */
    @Test
    public void openedOnTheMineTabSignedOutStaysHomeAndBackTwiceExits() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivityNew.class)
                .putExtra(MainTabActivityNew.EXTRA_INTENT_INIT_TAB, MainTabActivityNew.TAB_MINE);
        MainTabActivityNew main = Robolectric.buildActivity(MainTabActivityNew.class, intent).setup().get();
        TabHost tabs = main.findViewById(android.R.id.tabhost);

        // Without a signed-in user, asking for the mine tab starts the login instead.
        assertEquals(LoginAndSignUpActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainTabActivityNew.TAB_MAIN, tabs.getCurrentTab());
        back(main);
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    /**
     * The mine tab, signed out, opens the login; closed while the main screen is stopped behind
     * it, the main screen goes back to the home tab.
     */
    @Test
    public void closedLoginTurnsTheStoppedMainScreenToHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivityNew.class)
                .putExtra(MainTabActivityNew.EXTRA_INTENT_INIT_TAB, MainTabActivityNew.TAB_CART);
        // The controller is kept so the test can drive the activity's lifecycle around the login.
        ActivityController<MainTabActivityNew> controller = Robolectric.buildActivity(MainTabActivityNew.class, intent).setup();
        MainTabActivityNew main = controller.get();
        TabHost tabs = main.findViewById(android.R.id.tabhost);

        tabs.getTabWidget().getChildTabViewAt(MainTabActivityNew.TAB_MINE).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginAndSignUpActivity.class.getName(), login.getComponent().getClassName());
        // Paused and stopped before the login closes, so the main screen is behind the login when
        // that happens.
        controller.pause().stop();
        Robolectric.buildActivity(LoginAndSignUpActivity.class, login).setup().get()
                .findViewById(R.id.login_close_iv).performClick();
        controller.restart().start().resume();
        // Runs the main looper's queued work so a tab change posted during resume happens before
        // the asserts.
        ShadowLooper.idleMainLooper();

        assertEquals(MainTabActivityNew.TAB_MAIN, tabs.getCurrentTab());
        assertTrue(UserTestSupport.fragment(main, MainFragmentNew.class).isVisible());
    }
}
