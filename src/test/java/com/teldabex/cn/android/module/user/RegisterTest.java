/*
 * Signs up a new phone on SignUpActivity. The code request makes the stub record an SMS code,
 * which is typed back along with a matching password pair. Success means the screen finishes,
 * UserManager reports a login, and the stub shop holds an account for the phone with that
 * password. A second test checks that SignUpDialog.getInstance binds its dialog to the activity
 * given in the latest call.
 */
package com.teldabex.cn.android.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContextWrapper;
import android.widget.EditText;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.user.manager.UserManager;
import com.teldabex.cn.android.module.user.ui.activity.SignUpActivity;
import com.teldabex.cn.android.module.user.ui.dialog.SignUpDialog;
import com.teldabex.cn.android.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sign-up with phone, SMS code and password (the screen the main screen's guide opens). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void signUpCreatesAccountAndLogsIn() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        final String phone = UserTestSupport.newPhone();
        ((EditText) signUp.findViewById(R.id.phoneNumber)).setText(phone);
        signUp.findViewById(R.id.getCode).performClick();
        assertTrue(TestEnv.waitFor(() -> UserTestSupport.smsCode(phone) != null, 10000));

        ((EditText) signUp.findViewById(R.id.codeEt)).setText(UserTestSupport.smsCode(phone));
        ((EditText) signUp.findViewById(R.id.pwdEt)).setText("secret123");
        ((EditText) signUp.findViewById(R.id.pwdAgain)).setText("secret123");
        signUp.findViewById(R.id.signUpBtn).performClick();

        boolean done = TestEnv.waitFor(signUp::isFinishing, 10000);
        // The last toast is the failure message, so a refused sign-up shows the app's reason.
        assertTrue(UserTestSupport.latestToast(), done);
        assertTrue(UserManager.getInstance().isLogin());
        assertNotNull(TestEnv.shop().state.findAccount(phone));
        // The stub keeps the password as sent, so it compares equal to the typed text.
        assertEquals("secret123", TestEnv.shop().state.findAccount(phone).password);
    }

    @Test
    public void signUpCouponDialogAskedForOnAnotherScreenBelongsToThatScreen() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        // A dialog is first asked for by the first activity, before the one for the second.
        SignUpDialog.getInstance(first, null);
        SignUpDialog dialog = SignUpDialog.getInstance(second, null);
        // The dialog's context is a ContextWrapper around an activity, so its base context shows
        // which activity the dialog was built on.
        assertSame(second, ((ContextWrapper) dialog.getContext()).getBaseContext());
    }
}
