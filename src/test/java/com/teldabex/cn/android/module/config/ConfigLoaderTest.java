/*
 * Clears four remote switches in AppConfig, starts the splash screen, and waits up to 5 seconds
 * for all four to read 1.
 */
package com.teldabex.cn.android.module.config;

import static org.junit.Assert.assertTrue;

import com.teldabex.cn.android.module.splash.ui.SplashActivity;
import com.teldabex.cn.android.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {

    @Test
    public void splashLoadsTheRemoteSwitches() {
        // Setting each switch to 0 first means the wait below can pass only if the splash sets
        // them to 1 again.
        AppConfig.cartDeleteSwitch = 0;
        AppConfig.cartGiftSwitch = 0;
        AppConfig.wishlistSwitch = 0;
        AppConfig.confirmReceiveSwitch = 0;

        // the splash posts SplashEvent; SplashEventHandler loads check.json (all switches on there)
        Robolectric.buildActivity(SplashActivity.class).setup();

        assertTrue(TestEnv.waitFor(() -> AppConfig.cartDeleteSwitch == 1 && AppConfig.cartGiftSwitch == 1
                && AppConfig.wishlistSwitch == 1 && AppConfig.confirmReceiveSwitch == 1, 5000));
    }
}
