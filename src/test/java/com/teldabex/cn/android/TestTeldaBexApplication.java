package com.teldabex.cn.android;

import android.app.Activity;

import com.teldabex.cn.android.testing.TestEnv;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * TeldaBexApplication as Robolectric runs it: Robolectric takes "Test" + the manifest's
 * application class when one is on the test class path. Only prepares the host (TestEnv) before
 * the app's own onCreate, and sets Fresco up for the host after it (TestEnv.javaImagePipeline);
 * each test starts with ButterKnife's clicks enabled and its open screens are closed after it
 * (TestEnv.enableClicks, closeScreens).
 */
public class TestTeldaBexApplication extends TeldaBexApplication implements TestLifecycleApplication {
    private Map<Activity, Integer> screens;

    @Override
    public void onCreate() {
        TestEnv.prepare(this);
        screens = TestEnv.trackScreens(this);
        super.onCreate();
        TestEnv.javaImagePipeline(this);
    }

    @Override
    public void beforeTest(Method method) {
        TestEnv.enableClicks();
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        TestEnv.closeScreens(screens);
    }
}
