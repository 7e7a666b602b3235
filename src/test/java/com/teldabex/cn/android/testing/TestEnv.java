package com.teldabex.cn.android.testing;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.teldabex.cn.android.common.FrescoImageLoader;
import com.teldabex.stub.shop.ShopServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * What every Robolectric run of the app needs before TeldaBexApplication.onCreate (called from
 * TestTeldaBexApplication, which Robolectric picks by name): the stand-in shop server on
 * 127.0.0.1:18080 (res/xml/serveraddress.xml), started once, and a native library folder for
 * Fresco (SoLoader reads applicationInfo.nativeLibraryDir, which Robolectric leaves null).
 */
public final class TestEnv {
    public static final int SHOP_PORT = ShopServer.DEFAULT_PORT;

    private static final String SHOP_KEY = "teldabex.test.shop";

    private static ShopServer shop;

    private TestEnv() {
    }

    public static void prepare(Application app) {
        ApplicationInfo info = app.getApplicationInfo();
        if (info.nativeLibraryDir == null) {
            File dir = new File(info.dataDir, "lib");
            dir.mkdirs();
            info.nativeLibraryDir = dir.getAbsolutePath();
        }
        if (shop == null) {
            try {
                shop = ShopServer.start(SHOP_PORT);
            } catch (BindException e) {
                // Already serving in this JVM. Started by another sandbox (its own class loader):
                // stop that one, so that this sandbox's tests see the state of the server they
                // talk to. Started by the start (Start.main): keep it.
                Object previous = System.getProperties().get(SHOP_KEY);
                if (previous != null) {
                    try {
                        previous.getClass().getMethod("stop").invoke(previous);
                        shop = ShopServer.start(SHOP_PORT);
                    } catch (Exception again) {
                        throw new IllegalStateException(again);
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            if (shop != null) {
                System.getProperties().put(SHOP_KEY, shop);
            }
        }
    }

    /**
     * Runs after the app's own start: Fresco again with the app's image pipeline (its OkHttp
     * fetcher, disk cache and progressive JPEG setting) and Fresco's own Java-only option, since
     * the native image library does not load on this host. It keeps encoded images in Java
     * buffers (BufferMemoryChunk) and resizes with the Java transcoder; the platform decodes.
     */
    public static void javaImagePipeline(Application app) {
        ImagePipelineConfig config = FrescoImageLoader.getOKHttpImagePipelineConfig(app);
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                .setNetworkFetcher(config.getNetworkFetcher())
                .setMainDiskCacheConfig(config.getMainDiskCacheConfig())
                .setProgressiveJpegConfig(config.getProgressiveJpegConfig())
                .experiment().setNativeCodeDisabled(true)
                .build());
    }

    /**
     * Follows the app's screens (created 1, started 2, resumed 3) so that {@link #closeScreens}
     * can end those a test leaves open.
     */
    public static Map<Activity, Integer> trackScreens(Application app) {
        final Map<Activity, Integer> screens = new LinkedHashMap<>();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle state) { screens.put(a, 1); }
            public void onActivityStarted(Activity a) { screens.put(a, 2); }
            public void onActivityResumed(Activity a) { screens.put(a, 3); }
            public void onActivityPaused(Activity a) { screens.put(a, 2); }
            public void onActivityStopped(Activity a) { screens.put(a, 1); }
            public void onActivitySaveInstanceState(Activity a, Bundle state) { }
            public void onActivityDestroyed(Activity a) { screens.remove(a); }
        });
        return screens;
    }

    /**
     * Pauses, stops and destroys the screens still open at the end of a test, newest first, and
     * takes their windows down, as the end of the app's process would. Robolectric leaves them
     * open, and the subscriptions they hold on the app's static RxEventBus (MessageTipView,
     * presenters) would otherwise answer the next test's LoginEvent before that test's own
     * application has rebuilt the request headers.
     */
    public static void closeScreens(Map<Activity, Integer> screens) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        List<Activity> open = new ArrayList<>(screens.keySet());
        for (int i = open.size() - 1; i >= 0; i--) {
            Activity a = open.get(i);
            try {
                if (screens.get(a) == 3) {
                    instrumentation.callActivityOnPause(a);
                }
                if (screens.get(a) >= 2) {
                    instrumentation.callActivityOnStop(a);
                }
                instrumentation.callActivityOnDestroy(a);
                View decor = a.getWindow().peekDecorView();
                if (decor != null && decor.isAttachedToWindow()) {
                    a.getWindowManager().removeViewImmediate(decor);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        screens.clear();
    }

    /**
     * ButterKnife ignores clicks until a runnable it posted re-enables them; a test that ended
     * before the looper ran it (Robolectric drops the queue between tests) would leave every
     * later click ignored, so each test starts with clicks enabled, as a new process does.
     */
    public static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server this JVM's tests talk to (null when another class loader started it). */
    public static ShopServer shop() {
        return shop;
    }

    /**
     * Runs the main looper (its clock moving with real time) until the condition holds, as a
     * device would while RxJava's io threads and the shop server answer; false on timeout. What
     * is due on the main looper runs first even when the condition already holds (a warm server
     * can answer before the first check), as a device runs it between two taps: ButterKnife's
     * click debouncer re-enables clicks that way.
     */
    public static boolean waitFor(Callable<Boolean> condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ShadowLooper.idleMainLooper();
            }
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    return false;
                }
                Thread.sleep(20);
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                }
            }
            return true;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
