/*
 * Lazily creates one StartupManager whose initAll runs the app's startup steps in a fixed sequence
 * on the calling thread. The sequence is configuration, log upload, splash handler, push, SDK
 * utilities, network session with login events, sharing, analytics and statistics. After that come
 * hot-fix and instant messaging, which use the Application instance, then the crash handler.
 */
package com.teldabex.cn.android.startup;

import android.content.Context;

import com.facebook.stetho.Stetho;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.common.CrashHandler;

/**
 * 启动服务
 */
public class StartupManager {

    private static StartupManager instance = null;

    private StartupManager() {
    }

    public static StartupManager getInstance() {
        if (null == instance) {
            instance = new StartupManager();
        }
        return instance;
    }

    public void initAll(Context context) {
        // Runs first so that AppConfig.init has happened before later steps read AppConfig fields,
        // such as the channel code in AnalyticsInitializer and the session values in
        // UserEventInitializer.
        new CommonInitializer().initialize(context);
        new LogUploadInitializer().initialize(context);

        new AppInitializer().initialize(context);
        new PushInitializer().initialize(context);
        new SdkInitializer().initialize(context);

        new UserEventInitializer().initialize(context);

        new ShareInitializer().initialize(context);
        new AnalyticsInitializer().initialize(context);
        new StatisticsInitializer().initialize(context);

        // These two steps take the Application instance from TeldaBexApplication rather than the
        // passed context.
        new HotFixInitializer().initialize(TeldaBexApplication.getInstance());

        new ImInitializer().initialize(TeldaBexApplication.getInstance());

        CrashHandler.getInstance().init(context);

        if ("QA_TEST".equals("teldabex_upgrade")) {
            Stetho.initializeWithDefaults(context);
        }
    }
}
