package com.teldabex.cn.android.testing;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.teldabex.stub.shop.ShopServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * What every Robolectric run of the app needs before TeldaBexApplication.onCreate (called from
 * TestTeldaBexApplication, which Robolectric picks by name): the stand-in shop server on
 * 127.0.0.1:18080 (res/xml/serveraddress.xml), started once, and a native library folder for
 * Fresco (SoLoader reads applicationInfo.nativeLibraryDir, which Robolectric leaves null).
 */
public final class TestEnv {
    public static final int SHOP_PORT = 18080;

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

    /** The server this JVM's tests talk to (null when another class loader started it). */
    public static ShopServer shop() {
        return shop;
    }

    /**
     * Runs the main looper (its clock moving with real time) until the condition holds, as a
     * device would while RxJava's io threads and the shop server answer; false on timeout.
     */
    public static boolean waitFor(Callable<Boolean> condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        try {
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
