/*
 * Checks what application start left in place: the application singleton, the headers every
 * RetrofitManager request carries, and the default uncaught exception handler. Headers are
 * captured by a JDK HttpServer on a free loopback port. The crash path is seen through Reports,
 * which reads the reports the shop server has received.
 */
package com.teldabex.cn.android.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.teldabex.cn.android.BuildConfig;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.common.CrashHandler;
import com.teldabex.cn.android.module.log.model.LogService;
import com.teldabex.cn.android.testing.Reports;
import com.teldabex.cn.android.testing.TestEnv;
import com.teldabex.sdk.network.RetrofitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class StartupManagerTest {

    @Test
    public void applicationStartSetsUpHeadersAndCrashReport() throws Exception {
        // TeldaBexApplication.onCreate ran initAll in the main process
        assertSame(RuntimeEnvironment.getApplication(), TeldaBexApplication.getInstance());

        // UserEventInitializer: every request carries the app's headers
        final Headers[] seen = new Headers[1];
        // Port 0 lets the system choose a free port, which is read back through getAddress() to
        // build the URL.
        HttpServer capture = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        capture.createContext("/", ex -> {
            seen[0] = ex.getRequestHeaders();
            // sendResponseHeaders is given the body's exact length, 2 bytes for "{}", so the
            // client reads a complete response and the call can finish.
            byte[] body = "{}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        capture.start();
        try {
            // toBlocking().first() waits on the test thread for the one response, so seen[0] is
            // set before the assertions. Stopping the server in finally frees the port even if the
            // call throws.
            RetrofitManager.create2(LogService.class)
                    .log("http://127.0.0.1:" + capture.getAddress().getPort() + "/tag", new HashMap<>())
                    .toBlocking().first();
        } finally {
            capture.stop(0);
        }
        assertEquals("teldabex", seen[0].getFirst("appName"));
        assertEquals("android", seen[0].getFirst("platform"));
        assertEquals(BuildConfig.VERSION_NAME, seen[0].getFirst("clientVersion"));

        // CrashHandler is installed last; a crash goes out through the log upload (LogUploadInitializer)
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);
        Thread worker = new Thread("worker-7");
        // The handler is called directly with a thread that is never started. Only the thread's
        // name, worker-7, is expected to reach the report as its tag.
        handler.uncaughtException(worker, new IllegalStateException("boom"));
        assertTrue(TestEnv.waitFor(() -> Reports.received("/report/tag", "code", "crash", "tag", "worker-7"), 5000));
    }
}
