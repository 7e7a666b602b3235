// Stand-in for xUtils 2's HttpUtils (not served): sends each request through Apache HttpClient's
// DefaultHttpClient (org.apache.httpcomponents:httpclient), on a thread of its own; a cookie store given
// to configCookieStore takes the cookies of later requests.
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

public class HttpUtils {
    /**
     * No connection or socket timeout and no retry handler are set on this client, so a stalled
     * server holds the request's thread; xUtils sets default timeouts and retries.
     */
    private final DefaultHttpClient httpClient = new DefaultHttpClient(new PoolingClientConnectionManager());
    private CookieStore cookieStore;
    private final String userAgent;

    public HttpUtils(String userAgent) {
        this.userAgent = userAgent;
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public HttpUtils configCookieStore(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
        return this;
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        final HttpRequestBase request;
        if (method == HttpRequest.HttpMethod.POST) {
            HttpPost post = new HttpPost(url);
            if (params != null && params.getEntity() != null) post.setEntity(params.getEntity());
            request = post;
        } else {
            // The query-string parameters of RequestParams are not added to the URL here, as
            // xUtils does; for GET, params are not used at all.
            request = new HttpGet(url);
        }
        return new HttpHandler<T>(callBack).start(new Callable<T>() {
            @Override
            @SuppressWarnings("unchecked")
            public T call() throws Exception {
                HttpEntity entity = execute(request).getEntity();
                return (T) (entity == null ? "" : EntityUtils.toString(entity, "UTF-8"));
            }
        });
    }

    public HttpHandler<File> download(String url, final String target, RequestCallBack<File> callBack) {
        final HttpGet request = new HttpGet(url);
        final HttpHandler<File> handler = new HttpHandler<File>(callBack);
        return handler.start(new Callable<File>() {
            @Override
            public File call() throws Exception {
                HttpEntity entity = execute(request).getEntity();
                File file = new File(target);
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                long total = entity.getContentLength(), current = 0;
                InputStream in = entity.getContent();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0 && !handler.isCancelled(); ) {
                        out.write(buf, 0, n);
                        current += n;
                        handler.loading(total, current);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                return file;
            }
        });
    }

    private HttpResponse execute(HttpRequestBase request) throws Exception {
        if (userAgent != null) request.setHeader("User-Agent", userAgent);
        HttpContext context = new BasicHttpContext();
        if (cookieStore != null) context.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
        HttpResponse response = httpClient.execute(request, context);
        int status = response.getStatusLine().getStatusCode();
        if (status >= 300) {
            EntityUtils.consume(response.getEntity());
            throw new HttpException(status + " " + response.getStatusLine().getReasonPhrase());
        }
        return response;
    }
}
