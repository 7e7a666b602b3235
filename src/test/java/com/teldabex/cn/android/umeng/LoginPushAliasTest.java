/*
 * Logs a test account in and then out through the real presenters, each built on a view whose
 * callbacks do nothing, and polls the push stub's alias after each step. The test fails if the
 * alias has not matched the account id, or has not been cleared, within the 10000 limit given to
 * waitFor.
 */
package com.teldabex.cn.android.umeng;

import static org.junit.Assert.assertTrue;

import com.teldabex.cn.android.module.user.UserTestSupport;
import com.teldabex.cn.android.module.user.mvp.ClearCacheView;
import com.teldabex.cn.android.module.user.mvp.LoginPresenter;
import com.teldabex.cn.android.module.user.mvp.LogoutPresenter;
import com.teldabex.cn.android.module.user.mvp.RefreshView;
import com.teldabex.cn.android.testing.TestEnv;
import com.teldabex.stub.shop.Account;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login binds the push alias "teldabex" to the user id; logout unbinds it. */
@RunWith(RobolectricTestRunner.class)
public class LoginPushAliasTest {

    @Test
    public void loginBindsAndLogoutUnbindsAlias() {
        // The password used here must match the one passed to login below, or the login fails and
        // the alias wait times out.
        Account account = UserTestSupport.account("secret123");
        new LoginPresenter(new View()).login(account.phone, "secret123");
        // Binding happens asynchronously after login, so the condition is polled instead of
        // checked once.
        assertTrue(TestEnv.waitFor(() -> account.id.equals(PushAgent.aliasForTest("teldabex")), 10000));

        new LogoutPresenter(new View()).logout();
        // A null alias means nothing is bound under "teldabex" any more.
        assertTrue(TestEnv.waitFor(() -> PushAgent.aliasForTest("teldabex") == null, 10000));
    }

    /**
     * One class implements both view interfaces, so it can serve the login and logout presenters.
     * Every callback is empty, so an error shows up only as a waitFor timeout.
     */
    private static class View implements RefreshView, ClearCacheView {
        public void onRefresh() {
        }

        public void onClear() {
        }

        public void hideLoading() {
        }

        public void showLoading() {
        }

        public void error(String code, String message) {
        }

        public void emptyData() {
        }

        public void networkError() {
        }
    }
}
