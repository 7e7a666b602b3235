package com.teldabex.cn.android.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Stands in for the device: starts the stand-in shop server on 127.0.0.1:18080, then runs
 * StartRun under Robolectric (through JUnitCore; surefire's includes never pick it up), which
 * launches the manifest's launcher activity, lets it run on to the main screen and plays the
 * steps of the file named by -Dstart.steps, or of standard input with -Dstart.steps=- (see
 * StartRun). An exception that the app's CrashHandler catches is printed here.
 */
public final class Start {
    public static void main(String[] args) throws Exception {
        // By name: the server lives in stubs/java and is started outside the Robolectric sandbox.
        Class.forName("com.teldabex.stub.shop.ShopServer").getMethod("start", int.class).invoke(null, 18080);
        System.out.println("SHOP SERVER http://127.0.0.1:18080/");
        // the platform's handler of uncaught exceptions, which the app's CrashHandler hands on to
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.out.println("  [crash] in " + thread.getName() + ": " + e
                    + (e.getStackTrace().length > 0 ? " at " + e.getStackTrace()[0] : ""));
        });
        Result r = new JUnitCore().run(Request.method(StartRun.class, "start"));
        for (Failure f : r.getFailures()) {
            System.err.println("START FAILED: " + f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
