/*
 * Signs in a stub account, opens the main screen on its mine tab and checks that the header shows
 * the account's nickname. Each menu item is then clicked in turn and the started activity's class
 * is compared. The test ends with the update check, which should report through a toast that the
 * app is current.
 */
package com.teldabex.cn.android.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.main.ui.activity.MainTabActivityNew;
import com.teldabex.cn.android.module.setting.ui.activity.FeedBackActivity;
import com.teldabex.cn.android.module.setting.ui.activity.SettingActivity;
import com.teldabex.cn.android.module.user.ui.activity.WishListActivity;
import com.teldabex.cn.android.module.web.ui.activity.ComWebActivity;
import com.teldabex.cn.android.testing.TestEnv;
import com.teldabex.stub.shop.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The main screen's mine tab shows the signed-in account and opens its menus. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * Pops the next started intent from the application shadow and returns its class name. If
     * nothing was started, the null intent throws and fails the test.
     */
    private static String nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mineTabShowsAccountAndOpensMenus() {
        Account account = UserTestSupport.account("secret123");
        UserTestSupport.signIn(account);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivityNew.class)
                .putExtra(MainTabActivityNew.EXTRA_INTENT_INIT_TAB, MainTabActivityNew.TAB_MINE);
        MainTabActivityNew main = Robolectric.buildActivity(MainTabActivityNew.class, intent).setup().get();

        // The view is looked up on each poll and may be null, so the wait tolerates a tab whose
        // views are not there yet.
        assertTrue(TestEnv.waitFor(() -> {
            TextView name = main.findViewById(R.id.user_name_tv);
            return name != null && account.nickname.equals(name.getText().toString());
        }, 10000));

        main.findViewById(R.id.collect_ll).performClick();
        assertEquals(WishListActivity.class.getName(), nextStarted());
        // Runs pending main-looper work after each click before the next one is made.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.setting_iv).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted());
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.feedback_layout).performClick();
        assertEquals(FeedBackActivity.class.getName(), nextStarted());
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.about_info_layout).performClick();
        assertEquals(ComWebActivity.class.getName(), nextStarted());
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.update_layout).performClick();
        // The update check answers asynchronously, so the toast is waited for.
        assertTrue(TestEnv.waitFor(() -> "已是最新版本！".equals(UserTestSupport.latestToast()), 10000));
    }
}
