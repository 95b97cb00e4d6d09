/*
 * Sends a JSON body as a POST through one static, pooled Apache HttpClient shared by every
 * instance, and hands the response to a ResponseParser. Each execute call builds a fresh HttpPost
 * in prepareRequest and keeps it in a field so cancel() can abort it from another thread. It saves
 * any Set-Cookie value through the CookieListener and maps failures to ApiException codes in
 * handleException. An aborted call returns null instead of throwing, and a process-wide counter
 * prunes pooled connections every 50 requests.
 */
package com.cybelor.easyparking.base.http;

import android.annotation.SuppressLint;
import android.util.Log;

import com.cybelor.easyparking.base.error.ApiException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * http请求执行器，处理HTTP请求，并返回调用结果
 */
public class HttpRequestExecutor {
    /**
     * Created once in the static initializer and shared by all instances and threads;
     * ThreadSafeClientConnManager is what allows concurrent execute calls.
     */
    private static DefaultHttpClient httpClient;

    /**
     * Holds only this instance's most recent request, so if one executor ran two requests at once,
     * cancel would abort only the later one.
     */
    private HttpPost httpPost;

    private String url;

    private String cookie;

    private CookieListener cookieListener;

    /**
     * Static, so it counts requests from all executors; AtomicInteger keeps the count exact when
     * requests finish on several threads.
     */
    private static AtomicInteger requestCount = new AtomicInteger(0);

    public HttpRequestExecutor(String url) {
        this.url = url;
    }

    public void cancel() {
        if (null != httpPost) {
            // 终止连接
            httpPost.abort();
        }
    }

    /**
     * 发送http请求，处理response
     * @param data 请求的数据
     * @return 解析后的结果
     */
    @SuppressLint("NewApi")
    public <Result> Result execute(JSONObject data,
                                   ResponseParser<Result> parser) {
        try {
            // Stays null when handleException returns quietly for an aborted request, and that
            // null is what execute returns.
            Result result = null;
            try {
                // 1. 检查运行环境，并创建执行HTTP请求的对象
                prepareRequest();

                // 2. 发送HTTP请求以及数据，等待接收返回的数据
                if (null != data) {
                    Log.i("HttpRequestExecutor", "executeRequest11, request url=" + url
                            + "; data=" + data.toString());
                    // prepareRequest always sets Content-Encoding to gzip, so every non-null body
                    // is compressed here; the else branch runs only if that header is absent or
                    // different.
                    Header header = httpPost.getFirstHeader("Content-Encoding");
                    if (header != null
                            && header.getValue().equalsIgnoreCase("gzip")) {
                        ByteArrayOutputStream plainBody = new ByteArrayOutputStream();
                        plainBody.write(data.toString().getBytes(Charset.forName("UTF-8")));
                        ByteArrayOutputStream gzippedBody = new ByteArrayOutputStream();
                        GZIPOutputStream gzip = new GZIPOutputStream(gzippedBody);
                        plainBody.writeTo(gzip);
                        // finish() writes the gzip trailer into gzippedBody; without it the byte array
                        // would be truncated.
                        gzip.finish();
                        byte[] byteArray = gzippedBody.toByteArray();
                        ByteArrayInputStream bais = new ByteArrayInputStream(
                                byteArray);
                        // Marked chunked, so the body is sent with Transfer-Encoding: chunked
                        // rather than a Content-Length, even though the length is known.
                        InputStreamEntity inputEntity = new InputStreamEntity(
                                bais, byteArray.length);
                        // InputStreamEntity代表的是HTTPClient的导入实体
                        inputEntity.setChunked(true);
                        httpPost.setEntity(inputEntity);
                    } else {
                        StringEntity stringEntity = new StringEntity(data.toString(),
                                "UTF-8");
                        httpPost.setEntity(stringEntity);
                    }

                }
                // 3. 获取返回的数据，并解析
                HttpResponse httpResponse = httpClient.execute(httpPost);
                saveCookie(httpResponse);
                // Runs after saveCookie, so a cookie from a 200 response is kept even if parsing
                // then fails.
                result = parser.parse(httpResponse);
            }
            catch (Exception e) {
                // 处理异常情况
                handleException(e);
            }
            return result;
        } finally {
            // 关闭过期的连接
            int count = requestCount.incrementAndGet();
            // For example, the 50th and 100th calls from any instance close expired connections
            // and every idle one. Because this runs in finally, failed and aborted requests are
            // counted too.
            if (count % 50 == 0) {
                httpClient.getConnectionManager().closeExpiredConnections();
                httpClient.getConnectionManager().closeIdleConnections(0, TimeUnit.MICROSECONDS);
            }
        }
    }

    /**
     * 保存cookie信息
     * @param httpResponse
     */
    private void saveCookie(HttpResponse httpResponse) {
        // Only a 200 response is considered, only its first Set-Cookie header is passed on, and
        // the listener's boolean result is not used.
        if (null != httpResponse && null != cookieListener
                && httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            // 保存session的cookie
            Header header = httpResponse.getFirstHeader("Set-Cookie");
            if (null != header) {
                String cookie = header.getValue();
                cookieListener.saveCookie(cookie);
            }
        }
    }

    /**
     * @MethodName: prepareRequest
     * @Description: 准备http头
     */
    private void prepareRequest() {
        // A null url fails with code 400008, which ErrorDialogUtil shows as err_msg_url.
        if (null == url) {
            throw new ApiException(400008);
        }

        try {
            // HttpPost rejects a malformed URL with IllegalArgumentException, which the catch
            // below also turns into 400008.
            httpPost = new HttpPost(url);
            if (null != cookie) {
                // 放入session cookie
                httpPost.setHeader("Cookie", cookie);
            } else {
                httpPost.setHeader("Cookie", null);
            }

            httpPost.setHeader("Content-Type", "application/json");
            httpPost.setHeader("Connection", "close");
            httpPost.setHeader("Accept", "text/plain");
            // Accept-Encoding lets the server gzip responses, which BaseHttpResponseHandler
            // decodes; the Content-Encoding header below is what makes execute compress the
            // request body.
            httpPost.setHeader("Accept-Encoding", "gzip");
            httpPost.setHeader("Content-Encoding", "gzip");

        }
        catch (Exception e) {
            throw new ApiException(400008, e);
        }
    }

    /**
     * 处理异常，并抛出{@link ApiException}；请求已被终止时不抛出
     * @param e 异常对象
     * @throws ApiException
     */
    private void handleException(Exception e) {
        // A request cancelled through abort() returns silently instead of raising an error dialog.
        // httpPost is still null when prepareRequest failed before creating it.
        if (null == httpPost || !httpPost.isAborted()) {
            // Aborts the request so its connection is released before the error is reported.
            cancel();

            // Order matters: HttpHostConnectException is a SocketException and
            // ClientProtocolException is an IOException, so these must be tested before the
            // broader types or they would receive the broader codes.
            if (e instanceof HttpHostConnectException) {
                // 服务器挂掉
                throw new ApiException(400005, e);
            }
            else if (e instanceof ConnectTimeoutException) {
                throw new ApiException(4000002, e);
            }
            else if (e instanceof SocketTimeoutException) {
                throw new ApiException(4000009, e);
            }
            else if (e instanceof SocketException) {
                throw new ApiException(700000, e);
            }
            else if (e instanceof ClientProtocolException) {
                throw new ApiException(400007, e);
            }
            else if (e instanceof IOException) {
                throw new ApiException(4000000, e);
            }
            else if (e instanceof ApiException) {
                // ApiExceptions from prepareRequest or the parser keep their own code.
                throw (ApiException) e;
            }
            else {
                throw new ApiException(400005, e);
            }
        }
    }

    static {
        // 设置网路连接池
        HttpParams params = new BasicHttpParams();
        // Shared client settings: HTTP/1.1 without Expect: 100-continue, 20-second connect and
        // read timeouts, and redirects off. A 3xx response therefore reaches the parser as is, and
        // BaseHttpResponseHandler rejects it through its non-200 check.
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.DEFAULT_CONTENT_CHARSET);
        HttpProtocolParams.setUseExpectContinue(params, false);

        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        // 设置连接超时和Socket超时
        HttpConnectionParams.setConnectionTimeout(params, 20000);
        HttpConnectionParams.setSoTimeout(params, 20000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        HttpConnectionParams.setTcpNoDelay(params, true);
        HttpClientParams.setRedirecting(params, false);

        // 设置连接池超时
        ConnManagerParams.setTimeout(params, 5000L);
        // Allows up to 100 pooled connections in total and 50 per route; a request that waits more
        // than 5 seconds for a free connection fails with ConnectionPoolTimeoutException.
        ConnManagerParams.setMaxTotalConnections(params, 100);
        ConnManagerParams.setMaxConnectionsPerRoute(params,
                new ConnPerRouteBean(50));

        // Create and initialize scheme registry
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http",
                PlainSocketFactory.getSocketFactory(), 80));
        // SSL Scheme
        try {
            // If the platform SSL factory cannot be obtained, the failure is only logged and only
            // the http scheme stays registered.
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            registry.register(new Scheme("https", sf, 443));
        }
        catch (Exception e) {
        	Log.v("error", e.toString());
        }
        // Create an HttpClient with the ThreadSafeClientConnManager.
        ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
        httpClient = new DefaultHttpClient(ccm, params);
    }
}
