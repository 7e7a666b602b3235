/*
 * Runs SplashActivity under Robolectric against the stub shop and checks where it leads. Without a
 * launch ad in the catalogue, it should start MainTabActivityNew at once and finish. With an ad
 * image file recorded in shared preferences, it should hide the logo and show a skip countdown,
 * then go to MainTabActivityNew when the skip label is clicked. The first test edits the shared
 * catalogue and puts it back afterwards, so other tests see it whole.
 */
package com.teldabex.cn.android.module.splash.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.main.ui.activity.MainTabActivityNew;
import com.teldabex.cn.android.testing.TestEnv;
import com.teldabex.cn.android.utils.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Activities started from the splash screen are read from this application's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent waitForNextActivity() {
        final Intent[] next = new Intent[1];
        // The lambda pops the next started intent on each poll and keeps it, so the first non-null
        // one is returned. After 8000 ms with none, null comes back and the caller fails on
        // getComponent.
        TestEnv.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 8000);
        return next[0];
    }

    @Test
    public void withNoAdGoesStraightToMain() {
        JsonObject ads = TestEnv.shop().state.catalogue.get("launchAd").getAsJsonObject();
        // Removing entry "1" from the shared launchAd catalogue leaves the splash with no ad to
        // show. The removed element is kept for the finally block.
        JsonElement launchAd = ads.remove("1");
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = waitForNextActivity();
            assertEquals(MainTabActivityNew.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
        } finally {
            // Restores the entry so later tests on the same stub shop still find the ad.
            ads.add("1", launchAd);
        }
    }

    @Test
    public void cachedAdShowsCountdownAndSkipGoesToMain() throws Exception {
        // Writes a short file and records its path under index_path, so the splash finds a cached
        // ad image before it starts.
        File ad = new File(app.getFilesDir(), "index_ad.png");
        try (FileOutputStream out = new FileOutputStream(ad)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        }
        SharedPrefsUtils.putValue(app, "index_path", ad.getAbsolutePath());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View logo = splash.findViewById(R.id.rl_splash);
        // The logo layout going GONE marks the switch to the ad view. waitFor's boolean lets the
        // assertion fail after 8000 ms.
        assertTrue(TestEnv.waitFor(() -> logo.getVisibility() == View.GONE, 8000));
        TextView skip = splash.findViewById(R.id.count_down_stv);
        assertTrue(skip.getText().toString().startsWith("跳过"));

        // The click starts the main screen directly, so the started intent is read at once without
        // waiting.
        skip.performClick();
        assertEquals(MainTabActivityNew.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
