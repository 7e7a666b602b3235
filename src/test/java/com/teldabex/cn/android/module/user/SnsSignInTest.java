/*
 * Hands a social account to UMShareAPI and taps the login fragment's wx_login_ll button. It then
 * builds the binding screen by hand from the captured intent, enters a phone number and submits
 * the SMS code read back from the server's state. It passes only when UserManager reports a login
 * whose phone is the one just bound.
 */
package com.teldabex.cn.android.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.module.user.ui.activity.BindingPhoneActivity;
import com.teldabex.cn.android.module.user.ui.activity.LoginAndSignUpActivity;
import com.teldabex.cn.android.module.user.ui.fragment.LoginFragment;
import com.teldabex.cn.android.testing.TestEnv;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** WeChat sign-in of an unbound account binds a phone, then both screens close. */
@RunWith(RobolectricTestRunner.class)
public class SnsSignInTest {

    @Test
    public void unboundWechatAccountBindsPhone() {
        Map<String, String> wechat = new HashMap<>();
        // The uid is built from a fresh phone number on each run, so the server never finds it
        // already bound by an earlier run.
        wechat.put("uid", "wx-" + UserTestSupport.newPhone());
        wechat.put("accessToken", "token-1");
        wechat.put("name", "微信用户");
        wechat.put("iconurl", "");
        UMShareAPI.setAccountForTest(wechat);
        LoginAndSignUpActivity host = Robolectric.buildActivity(LoginAndSignUpActivity.class).setup().get();
        UserTestSupport.fragment(host, LoginFragment.class).getView().findViewById(R.id.wx_login_ll).performClick();

        // Robolectric only records started activities on the host's shadow and does not launch
        // them. The test waits for that record and then builds the next screen itself.
        assertTrue(TestEnv.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null, 10000));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(BindingPhoneActivity.class.getName(), intent.getComponent().getClassName());

        BindingPhoneActivity binding = Robolectric.buildActivity(BindingPhoneActivity.class, intent).setup().get();
        final String phone = UserTestSupport.newPhone();
        ((EditText) binding.findViewById(R.id.phone_num_et)).setText(phone);
        binding.findViewById(R.id.get_code_btn).performClick();
        // The server's shared smsCodes map holds the code only after it has answered the
        // get_code_btn request, so the code is read only after this wait.
        assertTrue(TestEnv.waitFor(() -> UserTestSupport.smsCode(phone) != null, 10000));
        ((EditText) binding.findViewById(R.id.verify_code_et)).setText(UserTestSupport.smsCode(phone));
        binding.findViewById(R.id.binding_btn).performClick();

        assertTrue(TestEnv.waitFor(() -> UserManager.getInstance().isLoggedIn(), 10000));
        assertEquals(phone, UserManager.getInstance().getUserInfo().getUserPhone());
    }
}
