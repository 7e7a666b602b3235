/*
 * Drives the SMS login form of LoginAndSignUpActivity with a phone the stub shop has not seen. It
 * checks that login creates the account, signs it in and opens BeautyPreferencesNewActivity with
 * its questions and tags shown. A second test signs in an account with a saved skin-type answer,
 * rebinds the tag list and presses next, then checks the saved value is unchanged. Both read the
 * stub's state, and the app's last toast serves as the failure message when a wait times out.
 */
package com.teldabex.cn.android.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.module.user.ui.activity.BeautyPreferencesNewActivity;
import com.teldabex.cn.android.module.user.ui.activity.LoginAndSignUpActivity;
import com.teldabex.cn.android.module.user.ui.fragment.FastLoginFragment;
import com.teldabex.cn.android.testing.TestEnv;
import com.teldabex.stub.shop.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** SMS login of a new phone signs it up, then asks the beauty preferences. */
@RunWith(RobolectricTestRunner.class)
public class FastLoginTest {

    @Test
    public void smsLoginOfNewPhoneRegistersAndOpensQuestionnaire() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginAndSignUpActivity.class)
                .putExtra("lastSelect", 2).putExtra("showBeautyAttributes", true);
        LoginAndSignUpActivity host = Robolectric.buildActivity(LoginAndSignUpActivity.class, intent).setup().get();
        View form = UserTestSupport.fragment(host, FastLoginFragment.class).getView();
        final String phone = UserTestSupport.newPhone();

        ((EditText) form.findViewById(R.id.phone_num_et)).setText(phone);
        form.findViewById(R.id.get_code_btn).performClick();
        // The stub records a code per phone once the request arrives. If none arrives within 10 s,
        // the latest toast explains why.
        boolean sent = TestEnv.waitFor(() -> UserTestSupport.smsCode(phone) != null, 10000);
        assertTrue(UserTestSupport.latestToast(), sent);
        ((EditText) form.findViewById(R.id.verify_code_et)).setText(UserTestSupport.smsCode(phone));
        form.findViewById(R.id.login_btn).performClick();

        // host finishing after the click marks the end of the login round trip.
        assertTrue(TestEnv.waitFor(host::isFinishing, 10000));
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals(phone, UserManager.getInstance().getUserInfo().getUserPhone());
        // The intent was started from host, so it is read from host's shadow.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(BeautyPreferencesNewActivity.class.getName(), next.getComponent().getClassName());

        BeautyPreferencesNewActivity questions = Robolectric.buildActivity(BeautyPreferencesNewActivity.class, next).setup().get();
        final LinearLayout attributes = questions.findViewById(R.id.attributes_ll);
        // Attribute views are added once the questionnaire data loads.
        assertTrue(TestEnv.waitFor(() -> attributes.getChildCount() > 0, 10000));
        final RecyclerView tags = questions.findViewById(R.id.content_right_rv);
        // Waits until the first tag row exists and lies inside the visible window.
        assertTrue("its tags are on screen", TestEnv.waitFor(() -> tags.getChildCount() > 0
                && tags.getChildAt(0).getGlobalVisibleRect(new Rect()), 5000));
    }

    @Test
    public void savedSkinTypeIsSavedOnceAfterTheTagsAreBoundAgain() {
        Account account = UserTestSupport.account("secret123");
        // Stores an answer of 101 under beauty.1 before sign-in, so the questionnaire loads it
        // with the profile.
        account.profile.put("beauty.1", "101");
        UserTestSupport.signIn(account);
        BeautyPreferencesNewActivity questions = Robolectric.buildActivity(BeautyPreferencesNewActivity.class).setup().get();
        final RecyclerView tags = questions.findViewById(R.id.content_right_rv);
        assertTrue(TestEnv.waitFor(() -> tags.getChildCount() > 0, 10000));
        final RecyclerView.Adapter<?> skinTypes = tags.getAdapter();

        // the saved answer's row is bound again (a refresh) before 下一步 saves the page
        skinTypes.notifyDataSetChanged();
        // Runs the rebind that notifyDataSetChanged queued, so the click below acts on rows bound
        // a second time.
        ShadowLooper.idleMainLooper();
        questions.findViewById(R.id.next_or_finish).performClick();
        // Moving on replaces the tag list's adapter, which is taken as the sign the save finished.
        boolean saved = TestEnv.waitFor(() -> tags.getAdapter() != skinTypes, 10000);
        assertTrue(UserTestSupport.latestToast(), saved);
        // The answer must still be 101 after the rebind, neither cleared nor changed by it.
        assertEquals("101", account.profile.get("beauty.1"));
    }
}
