/*
 * Follows the forgotten-password path. The login form's link opens ResetByPhoneActivity, which
 * takes the account's phone, finishes and starts ResetPwdActivity with that phone as an extra.
 * There the SMS code recorded by the stub and the new password, typed twice, are entered. The stub
 * account must then hold the new password.
 */
package com.teldabex.cn.android.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.user.ui.activity.LoginAndSignUpActivity;
import com.teldabex.cn.android.module.user.ui.activity.ResetByPhoneActivity;
import com.teldabex.cn.android.module.user.ui.activity.ResetPwdActivity;
import com.teldabex.cn.android.module.user.ui.fragment.LoginFragment;
import com.teldabex.cn.android.testing.TestEnv;
import com.teldabex.stub.shop.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Forgotten password, from the login form through the SMS code to a new password. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    @Test
    public void resetByPhoneSetsNewPassword() {
        final Account account = UserTestSupport.account("secret123");
        LoginAndSignUpActivity login = Robolectric.buildActivity(LoginAndSignUpActivity.class).setup().get();
        // The link sits in LoginFragment's view, which is looked up inside the host.
        UserTestSupport.fragment(login, LoginFragment.class).getView().findViewById(R.id.forget_pwd_tv).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(ResetByPhoneActivity.class.getName(), intent.getComponent().getClassName());

        ResetByPhoneActivity byPhone = Robolectric.buildActivity(ResetByPhoneActivity.class, intent).setup().get();
        ((EditText) byPhone.findViewById(R.id.forgetPhone)).setText(account.phone);
        byPhone.findViewById(R.id.next_btn).performClick();
        // Finishing marks that the phone step ended and the next screen was started.
        assertTrue(TestEnv.waitFor(byPhone::isFinishing, 10000));
        intent = shadowOf(byPhone).getNextStartedActivity();
        // The phone reaches the reset screen through the "phone" extra.
        assertEquals(account.phone, intent.getStringExtra("phone"));

        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, intent).setup().get();
        ((EditText) reset.findViewById(R.id.codeEt)).setText(UserTestSupport.smsCode(account.phone));
        ((EditText) reset.findViewById(R.id.newPwd)).setText("newpass1");
        ((EditText) reset.findViewById(R.id.againPwd)).setText("newpass1");
        View resetBtn = reset.findViewById(R.id.reset);
        // A condition that is never true makes waitFor run out its 100 ms, a short pause before
        // the click. Its result is ignored.
        TestEnv.waitFor(() -> false, 100);
        resetBtn.performClick();
        boolean done = TestEnv.waitFor(reset::isFinishing, 10000);
        // On timeout the last toast is the failure message.
        assertTrue(UserTestSupport.latestToast(), done);
        assertEquals("newpass1", account.password);
    }
}
