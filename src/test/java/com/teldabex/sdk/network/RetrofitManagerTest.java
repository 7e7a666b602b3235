/*
 * Starts a local HTTP server that records each request's headers and answers with a fixed JSON
 * envelope. RetrofitManager.init is then called with different header maps and salts, and a
 * blocking request goes out through a service created by create2. The assertions then read the
 * recorded headers. They check the session headers, the percent-encoding of a non-ASCII value, and
 * an MD5 signature that is sent only when the salt is not empty.
 */
package com.teldabex.sdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.teldabex.cn.android.module.log.model.LogService;
import com.teldabex.sdk.util.Md5Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetrofitManagerTest {
    private HttpServer server;
    /**
     * Overwritten by every request; the assertions read the headers of the latest one.
     */
    private com.sun.net.httpserver.Headers received;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which request() later reads back from the
        // server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                received = exchange.getRequestHeaders();
                byte[] body = "{\"code\":\"1\",\"msg\":\"\",\"data\":null}".getBytes("UTF-8");
                // The length is the UTF-8 byte count, not the character count.
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                // Closing the body stream completes the exchange.
                out.close();
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void request() {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/report/tag";
        // Blocking on the first response means the handler has already stored the headers before
        // the assertions run.
        RetrofitManager.create2(LogService.class).log(url, Collections.singletonMap("code", "7"))
                .toBlocking().first();
    }

    @Test
    public void requestCarriesSessionHeadersAndSignatureWhenSalted() {
        Map<String, String> headers = new HashMap<>();
        headers.put("userToken", "tok-1");
        headers.put("userId", "42");
        headers.put("appName", "示例商城");

        RetrofitManager.init(RuntimeEnvironment.getApplication(), headers, "salt", false);
        request();
        assertEquals("tok-1", received.getFirst("userToken"));
        assertEquals("42", received.getFirst("userId"));
        // a header can't carry other than ASCII, so such a value goes percent-encoded
        assertEquals("%E7%A4%BA%E4%BE%8B%E5%95%86%E5%9F%8E", received.getFirst("appName"));
        // The signed text is the parameters as key=value, then "secret=" with the salt: here
        // "code=7&secret=salt".
        assertEquals(Md5Util.md5("code=7&secret=salt"), received.getFirst("signature"));

        // With an empty salt, the same session headers still go out but no signature header is
        // added.
        RetrofitManager.init(RuntimeEnvironment.getApplication(), headers, "", false);
        request();
        assertEquals("tok-1", received.getFirst("userToken"));
        assertNull(received.getFirst("signature"));
    }

    @Test
    public void signedQueryValueWithAPercentSignGoesOut() {
        RetrofitManager.init(RuntimeEnvironment.getApplication(), new HashMap<String, String>(), "salt", false);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/report/tag";
        RetrofitManager.create2(LogService.class).log(url, Collections.singletonMap("discount", "50%"))
                .toBlocking().first();
        // The signature is computed over the raw value "50%", not over an escaped form of it.
        assertEquals(Md5Util.md5("discount=50%&secret=salt"), received.getFirst("signature"));
    }
}
