/*
 * Robolectric test of a refused session token. It fakes a signed-in state with a token the server
 * doesn't know, then sends the address-list request through RetrofitManager.create2 with a
 * BaseSubscriber and waits for the logout. It checks that neither onSuccess nor onFailure runs,
 * and that the activity on ActivityStack starts the home tab and then login.
 */
package com.teldabex.cn.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.teldabex.cn.android.ActivityStack;
import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.address.model.AddressService;
import com.teldabex.cn.android.module.address.model.AddressUrl;
import com.teldabex.cn.android.module.address.model.response.AddressBean;
import com.teldabex.cn.android.module.address.model.response.AddressList;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.ui.activity.MainTabActivityNew;
import com.teldabex.cn.android.module.user.event.LoginEvent;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.module.user.ui.activity.LoginAndSignUpActivity;
import com.teldabex.cn.android.testing.TestEnv;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.teldabex.sdk.network.RetrofitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.android.schedulers.AndroidSchedulers;

/**
 * A request that needs a login, sent with a token the shop server doesn't know: the server
 * answers 11301, and the app's handling logs out and opens login.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseSubscriberTest {

    @Test
    public void unknownTokenIsRefusedAndTheAppLogsOutAndOpensLogin() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // Put on ActivityStack; the home and login intents are later read from this activity's
        // shadow.
        ActivityStack.getInstance().addActivity(activity);
        // The flag and the saved token together give a signed-in state without going through the
        // login screen.
        UserManager.getInstance().setLoggedIn(true);
        SharedPrefsUtils.putValue(activity, "token", "unknown-token");
        // as after a login: the request headers are rebuilt with the saved token
        RxEventBus.getInstance().post(new LoginEvent("1", "isLogin"));
        // Records which callback ran. The test needs it to stay empty.
        final StringBuilder calls = new StringBuilder();

        // An empty BaseRequest is the body. The same params and URL also go to the subscriber.
        RequestParams params = new RequestParams(new BaseRequest());
        RetrofitManager.create2(AddressService.class).getAddressList(AddressUrl.ADDRESS_LIST, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<AddressList<AddressBean>>>(AddressUrl.ADDRESS_LIST, params) {
                    @Override
                    public void onSuccess(BaseResponse<AddressList<AddressBean>> response) {
                        calls.append("success");
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        calls.append("failure " + code);
                    }
                });

        // The wait ends on logout or on either callback. A callback that runs instead fails the
        // checks below rather than timing out.
        assertTrue(TestEnv.waitFor(() -> !UserManager.getInstance().isLoggedIn() || calls.length() > 0, 10000));
        assertFalse(UserManager.getInstance().isLoggedIn());
        // An empty string means the 11301 refusal reached neither onSuccess nor onFailure.
        assertEquals("", calls.toString());
        // getNextStartedActivity takes the most recent first: the home tab opens, then login
        Intent login = shadowOf(activity).getNextStartedActivity();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainTabActivityNew.class.getName(), home.getComponent().getClassName());
        assertEquals(LoginAndSignUpActivity.class.getName(), login.getComponent().getClassName());
    }
}
