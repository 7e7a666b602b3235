/*
 * Walks the profile editing path end to end on a signed-in stub account. The mine tab opens
 * UserInfoActivity, whose rows open the nickname editor, the date picker and an image pick;
 * ModifyPwdActivity then changes the password. Each activity is built by hand from the intent the
 * previous one started, and results for screens started for a result are fed back with
 * receiveResult. Success is judged by reading the Account record, which the stub shop updates as
 * the app's requests arrive.
 */
package com.teldabex.cn.android.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.main.ui.activity.MainTabActivityNew;
import com.teldabex.cn.android.module.user.ui.activity.ModifyNickActivity;
import com.teldabex.cn.android.module.user.ui.activity.ModifyPwdActivity;
import com.teldabex.cn.android.module.user.ui.activity.SelectDataActivity;
import com.teldabex.cn.android.module.user.ui.activity.UserInfoActivity;
import com.teldabex.cn.android.testing.TestEnv;
import com.teldabex.stub.shop.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** From the mine tab, the profile screen changes nickname, birthday and avatar; then the password. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Test
    public void profileEditsReachTheAccount() throws Exception {
        // Creates a stub account with password secret123, which the password step later types as
        // the old one.
        Account account = UserTestSupport.account("secret123");
        UserTestSupport.signIn(account);
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainTabActivityNew.class)
                .putExtra(MainTabActivityNew.EXTRA_INTENT_INIT_TAB, MainTabActivityNew.TAB_MINE);
        // Opens straight on the mine tab, where the user name row lives.
        MainTabActivityNew main = Robolectric.buildActivity(MainTabActivityNew.class, tab).setup().get();
        main.findViewById(R.id.user_name_ll).performClick();
        // The click's intent is taken from main's shadow and reused to build the next activity;
        // each screen in this test is reached this way.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());

        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, next).setup().get();
        final TextView nick = info.findViewById(R.id.nick_layout).findViewById(R.id.menu_sub_title_tv);
        // Waits up to 10 s for the profile request to fill the nickname row with the account's
        // current name.
        assertTrue(TestEnv.waitFor(() -> account.nickname.equals(nick.getText().toString()), 10000));
        final View lastRow = info.findViewById(R.id.beauty_info_layout);
        // getGlobalVisibleRect is true only when part of the view lies inside the window, so this
        // checks the last row is not laid out off screen.
        assertTrue("its rows are on screen", TestEnv.waitFor(() -> lastRow.getGlobalVisibleRect(new Rect()), 5000));

        info.findViewById(R.id.nick_layout).performClick();
        ModifyNickActivity modify = Robolectric.buildActivity(ModifyNickActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        ((EditText) modify.findViewById(R.id.nick_et)).setText("小美");
        modify.findViewById(R.id.save_btn).performClick();
        // Finishing is the sign the save round trip ended, after which the account holds the new
        // name.
        assertTrue(TestEnv.waitFor(modify::isFinishing, 10000));
        assertEquals("小美", account.nickname);

        info.findViewById(R.id.birthday_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        SelectDataActivity dates = Robolectric.buildActivity(SelectDataActivity.class, pick.intent).setup().get();
        // Confirms the picker without choosing a date, so whatever date it starts on is sent back.
        // The test only needs a non-empty birthday.
        dates.findViewById(R.id.confirm_btn).performClick();
        // Robolectric does not pass results between hand-built activities, so the picker's result
        // intent is delivered to info here.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(dates).getResultIntent());
        assertTrue(TestEnv.waitFor(() -> !account.birthday.isEmpty(), 10000));

        File png = new File(info.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Writes a real 40x40 PNG so the picked URI decodes to an image.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        info.findViewById(R.id.avatar_fiv).performClick();
        pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answers the ACTION_PICK request with a file URI to that PNG, as a gallery would.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertTrue(TestEnv.waitFor(() -> !account.avatar.isEmpty(), 10000));

        // Built without an intent, apart from the profile screen. The old password must match the
        // one the account was created with.
        ModifyPwdActivity pwd = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        ((EditText) pwd.findViewById(R.id.old_pwd_et)).setText("secret123");
        ((EditText) pwd.findViewById(R.id.new_pwd_et)).setText("newpass456");
        ((EditText) pwd.findViewById(R.id.confirm_pwd_et)).setText("newpass456");
        pwd.findViewById(R.id.save_btn).performClick();
        assertTrue(TestEnv.waitFor(pwd::isFinishing, 10000));
        // Checks only that the old password is gone, not what the stub stored in its place.
        assertFalse("secret123".equals(account.password));
    }
}
