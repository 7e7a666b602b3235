/*
 * Tests password login started through UserManager.loginForResult, which opens
 * LoginAndSignUpActivity for a caller and reports back through a LoginCallback. The first test
 * sends a wrong password and expects onFailed with code 0 and the server message, both in the
 * callback and as a toast. It then sends the right password and expects onSuccess with the account
 * id, a stored session and the login screen finishing. The second test checks that when a first
 * login screen is left with back and a new request is made, only the newer callback hears of the
 * success.
 */
package com.teldabex.cn.android.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.module.user.ui.activity.LoginAndSignUpActivity;
import com.teldabex.cn.android.module.user.ui.fragment.LoginFragment;
import com.teldabex.cn.android.testing.TestEnv;
import com.teldabex.stub.shop.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Password login from UserManager's login entry, wrong password first. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void wrongPasswordShowsServerMessageThenLoginStoresSession() {
        Account account = UserTestSupport.account("secret123");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // result[0] holds "1" on success or the failure code, and result[1] holds the user id or
        // the message. The callback writes them and the waits read them.
        final String[] result = new String[2];
        UserManager.getInstance().loginForResult(caller, new UserManager.LoginCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                result[0] = "1";
                result[1] = userInfo.getUserId();
            }

            @Override
            public void onFailed(String code, String msg) {
                result[0] = code;
                result[1] = msg;
            }
        }, false);
        // loginForResult starts the login screen from caller, so its intent is on caller's shadow.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(LoginAndSignUpActivity.class.getName(), intent.getComponent().getClassName());
        LoginAndSignUpActivity host = Robolectric.buildActivity(LoginAndSignUpActivity.class, intent).setup().get();
        View form = UserTestSupport.fragment(host, LoginFragment.class).getView();
        EditText phone = form.findViewById(R.id.phone_num_et);
        EditText pwd = form.findViewById(R.id.pwd_et);
        View loginBtn = form.findViewById(R.id.login_btn);

        phone.setText(account.phone);
        pwd.setText("wrong123");
        // The button is enabled once both phone and password are filled.
        assertTrue(loginBtn.isEnabled());
        loginBtn.performClick();
        // Code 0 is what the stub returns for a wrong password; the message is checked next.
        assertTrue(TestEnv.waitFor(() -> "0".equals(result[0]), 10000));
        assertEquals("账号或密码错误", result[1]);
        assertTrue(TestEnv.waitFor(() -> "账号或密码错误".equals(UserTestSupport.latestToast()), 5000));
        // A failed attempt leaves no session behind.
        assertFalse(UserManager.getInstance().isLoggedIn());

        // The same form and button are used again, because the failure did not close the screen.
        pwd.setText("secret123");
        loginBtn.performClick();
        assertTrue(TestEnv.waitFor(() -> "1".equals(result[0]), 10000));
        // onSuccess received the stub account's id, so the callback carries the logged-in user.
        assertEquals(account.id, result[1]);
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertTrue(host.isFinishing());
    }

    @Test
    public void loginAfterALeftLoginScreenReachesOnlyTheLatestCaller() {
        Account account = UserTestSupport.account("secret123");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // One counter per callback, so a success delivered to the first, abandoned callback shows
        // up in successes[0].
        final int[] successes = new int[2];
        UserManager.getInstance().loginForResult(caller, new UserManager.LoginCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                successes[0]++;
            }

            @Override
            public void onFailed(String code, String msg) {
            }
        }, false);
        LoginAndSignUpActivity left = Robolectric.buildActivity(LoginAndSignUpActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Leaving with back abandons the first request before any login is made.
        left.onBackPressed();

        UserManager.getInstance().loginForResult(caller, new UserManager.LoginCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                successes[1]++;
            }

            @Override
            public void onFailed(String code, String msg) {
            }
        }, false);
        LoginAndSignUpActivity host = Robolectric.buildActivity(LoginAndSignUpActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        View form = UserTestSupport.fragment(host, LoginFragment.class).getView();
        ((EditText) form.findViewById(R.id.phone_num_et)).setText(account.phone);
        ((EditText) form.findViewById(R.id.pwd_et)).setText("secret123");
        form.findViewById(R.id.login_btn).performClick();
        assertTrue(TestEnv.waitFor(() -> successes[1] == 1, 10000));
        // The earlier callback never fires, so a later login reaches only the caller that asked
        // last.
        assertEquals(0, successes[0]);
    }
}
