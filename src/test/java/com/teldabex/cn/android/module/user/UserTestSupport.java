package com.teldabex.cn.android.module.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.user.event.LoginEvent;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.testing.TestEnv;
import com.teldabex.stub.shop.Account;

import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Steps the user tests share: a fresh phone account of the stand-in server, the SMS code it
 * issued, a fragment of a host screen, and the text of the latest toast (ToastUtil shows its own
 * text view).
 */
public final class UserTestSupport {

    private UserTestSupport() {
    }

    public static String newPhone() {
        return "138" + (10000000 + (int) (Math.random() * 89999999));
    }

    public static Account account(String password) {
        return TestEnv.shop().state.createAccount(newPhone(), null, password);
    }

    /** Signs a new account in the way the app's login stores it; returns its token. */
    public static String signIn(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        TestEnv.shop().state.tokens.put(token, account.id);
        UserInfo info = new UserInfo();
        info.setToken(token);
        info.setUserId(account.id);
        info.setUserName(account.nickname);
        info.setUserPhone(account.phone);
        info.setEmail("");
        info.setIsNewComer("0");
        UserManager.getInstance().setLoggedIn(true);
        UserManager.getInstance().saveUserInfo(info);
        // as the app's login does: the request headers are rebuilt with the new token
        RxEventBus.getInstance().post(new LoginEvent("1", "isLogin"));
        return token;
    }

    /** The code the server issued to this phone by sms/getauth (it sends no SMS). */
    public static String smsCode(String phone) {
        Map<String, String> codes = TestEnv.shop().state.shared("user.smsCodes", LinkedHashMap::new);
        return codes.get(phone);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity host, Class<T> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new IllegalStateException("no " + type.getSimpleName());
    }

    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        return text != null && !text.isEmpty() ? text : firstText(toast.getView());
    }

    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = firstText(((ViewGroup) view).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
