/*
 * Sends a POST request for a module and event on a background task and reports the JSON reply to a
 * Listener. execute gets the endpoint config and parser from the subclass, checks the module id,
 * fuse state and tracker switch, then hands TaskExecutor a task that calls doRequest and branches
 * on the reply's code field. doRequest builds the body, may compress and encrypt it, adds query
 * parameters describing that encoding, sends it over a connection set up by setupSsl and
 * configureConnection, and reads the reply with readResponse. Bytes sent and received are recorded
 * through countTraffic, and failures reach the Listener's onEvent as numeric codes.
 */
package app.http;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.ZipUtil;
import com.vivo.vcodecommon.io.IoUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.event.alert.FuseManager;
import com.vivo.vcodeimpl.http.NetworkException;
import com.vivo.vcodeimpl.security.SecUtils;
import crypto.EncryptedData;
import security.SecManager;
import task.TaskExecutor;
import event.QualityManager;
import event.TrafficLogConfig;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Post方式的Http请求
 */
public abstract class PostHttpRequest<T> {
    public static final String TAG = RuleUtil.genTag("PostHttpRequest");
    public final String moduleId;
    public final String eventId;
    public final Listener<T> callback;
    /**
     * Assigned by execute from createParams before the task starts; doRequest, buildUrl and
     * configureConnection all read it, so they depend on execute having run first.
     */
    public EndpointConfig params;
    /**
     * Assigned by execute from createParser and used only when the reply's code field is 200.
     */
    public ResponseParser<T> parser;
    /**
     * In milliseconds, as HttpURLConnection.setConnectTimeout takes it; the constructor fixes it
     * at 20000, and readTimeout at 10000.
     */
    public final int connectTimeout;
    public final int readTimeout;
    /**
     * Extra attempts after the first; the only constructor sets 0, so doRequest makes a single
     * attempt.
     */
    public final int maxRetries;
    /**
     * Handed to TaskExecutor with the request task so that a task the executor fails on still
     * reaches the callback.
     */
    public final ResponseCodeListener listener;

    /**
     * Picks the traffic category in countTraffic; only the values 1 to 4 are recorded.
     */
    public abstract int getRequestType();

    public abstract EndpointConfig createParams();

    public abstract ResponseParser<T> createParser();

    /**
     * Called again on each attempt in doRequest; a null or empty result ends the request with code
     * 6.
     */
    public abstract byte[] buildBody() throws UnsupportedEncodingException;

    public PostHttpRequest(String moduleId, String eventId, Listener<T> callback) {
        this.moduleId = moduleId;
        this.eventId = eventId;
        this.connectTimeout = 20000;
        this.readTimeout = 10000;
        this.maxRetries = 0;
        this.listener = new ResponseCodeListener();
        this.callback = callback;
    }

    public final void execute() {
        this.params = createParams();
        // A null config stops here without notifying the callback.
        if (this.params == null) {
            LogUtil.e(TAG, " params illegal! plz check! ");
            return;
        }
        this.parser = createParser();
        // These checks run on the caller's thread, so code 3 is reported synchronously, before any
        // background work.
        if (!RuleUtil.isLegalModuleId(this.moduleId)) {
            LogUtil.e(TAG, "moduleId illegal!");
            this.callback.onEvent(3, "moduleId illegal!");
            return;
        }
        if (FuseManager.getInstance().isFusing(this.moduleId) || !com.vivo.vcodeimpl.config.ConfigUtils.isTrackerEnabled2()) {
            LogUtil.e(TAG, "is fusing or tracker not enable");
            this.callback.onEvent(3, "is fusing or tracker not enable");
        } else {
            TaskExecutor.execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        // The whole reply must be one JSON object; otherwise the JSONException
                        // branch reports code 1.
                        JSONObject jsonResponse = new JSONObject(PostHttpRequest.doRequest(PostHttpRequest.this));
                        // A missing code field reads as 0 and, like any value other than 200, goes
                        // to onEvent.
                        int intValue = jsonResponse.optInt("code", 0);
                        LogUtil.i(PostHttpRequest.TAG, this + " response code = " + intValue);
                        if (intValue == 200) {
                            PostHttpRequest.this.callback.onItem(PostHttpRequest.this.parser.parse(jsonResponse));
                            return;
                        }
                        PostHttpRequest.this.callback.onEvent(intValue, "response code is " + intValue);
                    } catch (NetworkException e) {
                        LogUtil.e(PostHttpRequest.TAG, "request error: " + e.getMessage());
                        PostHttpRequest.this.callback.onEvent(e.getCode(), e.getMessage());
                    } catch (JSONException e) {
                        LogUtil.e(PostHttpRequest.TAG, "parse response error: ", e);
                        PostHttpRequest.this.callback.onEvent(1, e.getMessage());
                    } catch (Exception e2) {
                        LogUtil.e(PostHttpRequest.TAG, "request unexpected error: ", e2);
                        PostHttpRequest.this.callback.onEvent(4, e2.getMessage());
                    }
                }
            }, this.listener);
        }
    }

    /**
     * Each pass rebuilds the body and opens a new connection; the method returns the reply text
     * only on HTTP 200 and otherwise throws a NetworkException carrying a numeric code.
     */
    public static String doRequest(PostHttpRequest postHttpRequest) throws NetworkException {
        int retry = 0;
        while (true) {
            HttpURLConnection httpURLConnection = null;
            OutputStream outputStream = null;
            BufferedOutputStream bufferedOutputStream = null;
            try {
                if (retry > 0) {
                    LogUtil.d(TAG, "request retry time: " + retry);
                }
                String str4 = postHttpRequest.params.url;
                byte[] buildBody = postHttpRequest.buildBody();
                if (buildBody == null || buildBody.length == 0) {
                    throw new NetworkException(6, "GET POST DATA EMPTY!");
                }
                // Compression happens before encryption, so when both flags are set the encrypted
                // bytes are the compressed body.
                if (postHttpRequest.params.debug) {
                    buildBody = ZipUtil.compress(buildBody);
                }
                if (buildBody == null) {
                    LogUtil.e(TAG, "compress error!!!");
                    throw new NetworkException(7, "COMPRESS ERROR!!");
                }
                EncryptedData encryptWithKey;
                // encryptWithKey stays null for plain requests; buildUrl reads its iv only when
                // params.secure is set.
                if (postHttpRequest.params.secure) {
                    encryptWithKey = SecManager.encryptWithKey(postHttpRequest.moduleId, buildBody);
                    buildBody = encryptWithKey.data;
                } else {
                    encryptWithKey = null;
                }
                String requestUrl = postHttpRequest.buildUrl(str4, encryptWithKey);
                if (TestUtil.isLogSensitiveTestMode()) {
                    LogUtil.d(TAG, "request: " + requestUrl);
                }
                httpURLConnection = (HttpURLConnection) new URL(requestUrl).openConnection();
                setupSsl(requestUrl, httpURLConnection);
                httpURLConnection.setRequestMethod("POST");
                postHttpRequest.configureConnection(httpURLConnection);
                outputStream = httpURLConnection.getOutputStream();
                bufferedOutputStream = new BufferedOutputStream(outputStream);
                bufferedOutputStream.write(buildBody);
                bufferedOutputStream.flush();
                LogUtil.i(TAG, "traffic used " + buildBody.length + " Bytes");
                // Counts the bytes actually written, after any compression and encryption.
                postHttpRequest.countTraffic(buildBody.length);
                int responseCode = httpURLConnection.getResponseCode();
                LogUtil.i(TAG, "response statusCode = " + responseCode);
                // Any other status leaves the try block without an exception and falls to the
                // retry check below.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String response = readResponse(httpURLConnection);
                    if (TestUtil.isLogSensitiveTestMode()) {
                        LogUtil.d(TAG, "response = " + response);
                    }
                    postHttpRequest.countTraffic(response.getBytes().length);
                    return response;
                }
            } catch (SSLException e) {
                throw new NetworkException(2, e.getMessage());
            } catch (NetworkException e) {
                throw e;
            } catch (UnsupportedEncodingException e) {
                throw new NetworkException(6, "GET DATA ERROR!!");
            } catch (SocketTimeoutException e) {
                LogUtil.e(TAG, "doRequest timeout." + e.getMessage());
                throw new NetworkException(1, "Http timeout!!");
            } catch (AssertionError e) {
                LogUtil.e(TAG, "doRequest AssertionError.", e);
                throw new NetworkException(8, "Http assertion error");
            } catch (Exception e) {
                LogUtil.e(TAG, "doRequest error.", e);
            } finally {
                IoUtil.closeQuietly(bufferedOutputStream);
                IoUtil.closeQuietly(outputStream);
                if (httpURLConnection != null) {
                    try {
                        httpURLConnection.disconnect();
                    } catch (Exception e) {
                    }
                }
            }
            // With maxRetries 0, the first failing pass has retry 0 >= 0 and throws code 1
            // immediately.
            if (retry >= postHttpRequest.maxRetries) {
                throw new NetworkException(1, "retry max error!");
            }
            retry++;
        }
    }

    /**
     * Only URLs starting with "https" are changed; they get a shared hostname verifier and an
     * SSLSocketFactory cached per host.
     */
    public static void setupSsl(String str, HttpURLConnection httpURLConnection) {
        if (!TextUtils.isEmpty(str) && str.startsWith("https")) {
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) httpURLConnection;
            String host = httpsURLConnection.getURL().getHost();
            httpsURLConnection.setHostnameVerifier(HostnameVerifiers.DefaultHostnameVerifier.instance);
            ConcurrentHashMap cache = HostnameVerifiers.cache;
            SSLSocketFactory sSLSocketFactory = (SSLSocketFactory) cache.get(host);
            if (sSLSocketFactory == null) {
                // The second lookup under the lock keeps two threads that missed together from
                // each building a factory for the same host.
                synchronized (cache) {
                    sSLSocketFactory = (SSLSocketFactory) cache.get(host);
                    if (sSLSocketFactory == null) {
                        sSLSocketFactory = new SslExtensionSocketFactory(TrackerConfigImpl.getInstance().getContext());
                        cache.put(host, sSLSocketFactory);
                    }
                }
            }
            httpsURLConnection.setSSLSocketFactory(sSLSocketFactory);
        }
    }

    public final void configureConnection(HttpURLConnection httpURLConnection) {
        httpURLConnection.setConnectTimeout(this.connectTimeout);
        httpURLConnection.setReadTimeout(this.readTimeout);
        httpURLConnection.setRequestProperty("Content-Type", this.params.host);
        httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
        httpURLConnection.setRequestProperty("Cache-Control", "no-cache");
        httpURLConnection.setUseCaches(false);
        // The body is written through getOutputStream, which the JVM's connection allows only with doOutput set.
        httpURLConnection.setDoOutput(true);
    }

    /**
     * Decompresses the body when Content-Encoding is gzip, ignoring case, and returns it as one
     * string.
     */
    public static String readResponse(HttpURLConnection httpURLConnection) throws IOException {
        InputStream inputStream = null;
        GZIPInputStream gZIPInputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            // Only logged; HttpURLConnection gives -1 when the length is unknown.
            int contentLength = httpURLConnection.getContentLength();
            inputStream = httpURLConnection.getInputStream();
            if ("gzip".equalsIgnoreCase(httpURLConnection.getContentEncoding())) {
                gZIPInputStream = new GZIPInputStream(inputStream);
                inputStreamReader = new InputStreamReader(gZIPInputStream);
            } else {
                inputStreamReader = new InputStreamReader(inputStream);
            }
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            // readLine strips line terminators, so a multi-line reply is joined with no separator
            // between lines.
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    stringBuilder.append(readLine);
                } else {
                    LogUtil.i(TAG, "getResponseData, size = " + contentLength + " read size = " + stringBuilder.length());
                    return stringBuilder.toString();
                }
            }
        } finally {
            // Closes from the outermost wrapper inward; closeQuietly suppresses errors from
            // streams that an inner close already shut.
            IoUtil.closeQuietly(bufferedReader);
            IoUtil.closeQuietly(inputStreamReader);
            IoUtil.closeQuietly(gZIPInputStream);
            IoUtil.closeQuietly(inputStream);
        }
    }

    public String buildUrl(String str, EncryptedData encryptedData) {
        StringBuilder builder = new StringBuilder(str);
        // Uses '&' when the base URL already has a query string so the parameters join it.
        builder.append(str.contains("?") ? "&mid=" : "?mid=");
        builder.append(this.moduleId);
        if (this.eventId != null) {
            builder.append("&eid=");
            builder.append(URLEncoder.encode(this.eventId));
        }
        if (this.params.retry) {
            builder.append("&fq=1");
        }
        String stringBuilder;
        // The two config URLs take ver 101 whatever the secure flag.
        if (builder.toString().startsWith(com.vivo.vcodeimpl.config.ConfigManager.getFnkConfigUrl()) || builder.toString().startsWith(com.vivo.vcodeimpl.config.ConfigManager.getAllFnkConfigUrl())) {
            builder.append("&ver=");
            builder.append(101);
            stringBuilder = builder.toString();
        } else if (this.params.secure) {
            // Encryption with an IV adds ver 4 plus the URL-encoded key and IV and returns at
            // once; without an IV, ver 3 is used.
            if (encryptedData.iv != null) {
                builder.append("&ver=");
                builder.append(4);
                try {
                    builder.append("&key=");
                    builder.append(URLEncoder.encode(SecUtils.getEncodeKey(), "UTF-8"));
                    builder.append("&iv=");
                    // Base64 text may contain '+', '/' and '=', so it is URL-encoded to survive
                    // the query string.
                    builder.append(URLEncoder.encode(Base64.encodeToString(encryptedData.iv, 0), "UTF-8"));
                    return builder.toString();
                } catch (UnsupportedEncodingException e) {
                    LogUtil.e(TAG, "url encode error", e);
                    throw new RuntimeException("url encode error");
                }
            }
            builder.append("&ver=");
            builder.append(3);
            stringBuilder = builder.toString();
        } else {
            builder.append("&ver=");
            builder.append(2);
            stringBuilder = builder.toString();
        }
        return stringBuilder;
    }

    /**
     * Records a byte count for this module unless it is fusing, then does nothing for unsupported
     * request types or network types.
     */
    public final void countTraffic(int i) {
        if (FuseManager.getInstance().isFusing(this.moduleId)) {
            LogUtil.d(TAG, this.moduleId + " is fusing, can not countTraffic");
            return;
        }
        int requestType = getRequestType();
        int i2;
        // Maps request type 1 to 1, 2 to 0, 3 to 4 and 4 to 5; any other type is logged and
        // skipped.
        if (requestType != 1) {
            if (requestType != 2) {
                if (requestType != 3) {
                    if (requestType != 4) {
                        LogUtil.w(TAG, "do not support this type httpRequest yet!");
                        return;
                    }
                    i2 = 5;
                } else {
                    i2 = 4;
                }
            } else {
                i2 = 0;
            }
        } else {
            i2 = 1;
        }
        long j = (long) i;
        int netWorkType = NetworkUtils.getNetWorkType();
        // Network type 1 records with true and 0 with false; any other type is only logged.
        if (netWorkType == 1) {
            QualityManager.getInstance().recordTraffic(i2, j, this.moduleId, true);
        } else if (netWorkType == 0) {
            QualityManager.getInstance().recordTraffic(i2, j, this.moduleId, false);
        } else {
            LogUtil.w(TrafficLogConfig.TAG, "countTraffic ignore, netType: " + netWorkType);
        }
    }

    /**
     * Reports a task that the executor could not complete as response code 300.
     */
    public final class ResponseCodeListener implements TaskExecutor.ErrorListener {
        @Override
        public final void onError() {
            PostHttpRequest.this.callback.onEvent(300, "response code is 300");
        }
    }
}
