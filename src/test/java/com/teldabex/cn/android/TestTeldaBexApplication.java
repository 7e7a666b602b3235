package com.teldabex.cn.android;

import com.teldabex.cn.android.testing.TestEnv;

/**
 * TeldaBexApplication as Robolectric runs it: Robolectric takes "Test" + the manifest's
 * application class when one is on the test class path. Only prepares the host (TestEnv) before
 * the app's own onCreate.
 */
public class TestTeldaBexApplication extends TeldaBexApplication {
    @Override
    public void onCreate() {
        TestEnv.prepare(this);
        super.onCreate();
    }
}
