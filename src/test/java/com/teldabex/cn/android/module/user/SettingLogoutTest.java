/*
 * Signs a new account in through UserTestSupport.signIn, taps the logout button on the settings
 * screen, then checks both the local login flag and the shop server's token table. The sign-in
 * must come first, so that both sides hold the session being ended.
 */
package com.teldabex.cn.android.module.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.setting.ui.activity.SettingActivity;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Logout from the settings ends the session here and on the server. */
@RunWith(RobolectricTestRunner.class)
public class SettingLogoutTest {

    @Test
    public void logoutClearsSessionAndServerToken() {
        String token = UserTestSupport.signIn(UserTestSupport.account("secret123"));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        final View logout = setting.findViewById(R.id.logout_btn);
        // The click is only made once the button has a visible on-screen rectangle. While polling,
        // waitFor idles the main looper, so the layout pass can run.
        assertTrue("below the title bar, on screen", TestEnv.waitFor(() -> logout.getGlobalVisibleRect(new Rect()), 2000));
        logout.performClick();
        assertTrue(TestEnv.waitFor(setting::isFinishing, 10000));
        assertFalse(UserManager.getInstance().isLoggedIn());
        // This checks the exact token signIn stored, so a token left by another account cannot
        // satisfy it.
        assertFalse(TestEnv.shop().state.tokens.containsKey(token));
    }
}
