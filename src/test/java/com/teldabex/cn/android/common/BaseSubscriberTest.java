package com.teldabex.cn.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.teldabex.cn.android.ActivityStack;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.main.ui.activity.MainTabActivityNew;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.module.user.ui.activity.LoginAndSignUpActivity;
import com.teldabex.cn.android.utils.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseSubscriberTest.App.class)
public class BaseSubscriberTest {

    /** The application without its start-up (SDKs), as the handler only needs the instance. */
    public static class App extends TeldaBexApplication {
        @Override
        public void onCreate() {
            setInstance(this);
        }
    }

    @Test
    public void expiredLoginLogsOutAndOpensLogin() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        ActivityStack.getInstance().addActivity(activity);
        UserManager.getInstance().setLoggedIn(true);
        SharedPrefsUtils.putValue(activity, "token", "tok-1");
        final StringBuilder calls = new StringBuilder();

        BaseResponse<Object> reply = new BaseResponse<>();
        reply.code = "11301";
        reply.msg = "";
        new BaseSubscriber<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> response) {
                calls.append("success");
            }

            @Override
            public void onFailure(String code, String msg) {
                calls.append("failure");
            }
        }.onNext(reply);

        assertFalse(UserManager.getInstance().isLoggedIn());
        assertEquals("", calls.toString());
        // getNextStartedActivity takes the most recent first: the home tab opens, then login
        Intent login = shadowOf(activity).getNextStartedActivity();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainTabActivityNew.class.getName(), home.getComponent().getClassName());
        assertEquals(LoginAndSignUpActivity.class.getName(), login.getComponent().getClassName());
    }
}
