/*
 * Posts a body built by a subclass to a report endpoint over HTTPS and logs the outcome.
 * Subclasses supply the bytes through getPostData, decide through isLogSensitiveTestMode whether
 * the URL and timing are logged, and close streams through closeQuietly. doRequest builds the URL,
 * writes the body and reads the response with getResponseData only on status 200. Its finally
 * block releases the streams and the connection whatever happened before. getSystemProperties
 * reads the platform property store by reflection and falls back to a default when the call fails
 * or yields nothing.
 */
package com.vivo.vcode.visualization;

import androidx.annotation.Keep;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

import vivo.util.VLog;

/**
 * 可视化工具数据上报类
 */

@Keep
public abstract class VisualizationReport {

    public static final String TAG = "VCode/VisualizationReport";
    public static final String URL = "https://visual-report.example";
    public static final String CONTENT_TYPE_OCTET = "application/json";
    /**
     * Both timeouts are in milliseconds: 5 * 1000 gives five seconds to connect and five more to
     * wait for data.
     */
    public static final int DEFAULT_CONNECT_TIMEOUT = 5 * 1000;
    public static final int DEFAULT_READ_TIMEOUT = 5 * 1000;
    public static final String DEFAULT_ENCODED = "UTF-8";
    public static final String POST = "POST";
    public static final int STATUS_CODE_OK = 200;

    public abstract boolean isLogSensitiveTestMode();

    public abstract byte[] getPostData() throws UnsupportedEncodingException;

    public void doRequest() {
        HttpsURLConnection connection = null;
        BufferedOutputStream writer = null;
        OutputStream outputStream = null;
        long time = System.currentTimeMillis();
        try {
            byte[] content = getPostData();
            // A null or zero-length body sends nothing: no connection is opened and only the
            // finally block runs.
            if (content != null && content.length != 0) {
                // The vcode.visual.url property overrides the base address, and a fixed port and
                // path are appended to whichever value wins.
                String url = getSystemProperties("vcode.visual.url", URL) + ":10280/postData";
                if (isLogSensitiveTestMode()) {
                    VLog.d(TAG, "request: "+url);
                }

                connection = (HttpsURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(POST);
                connection.setConnectTimeout(DEFAULT_CONNECT_TIMEOUT);
                connection.setReadTimeout(DEFAULT_READ_TIMEOUT);
                connection.setRequestProperty("Content-type", CONTENT_TYPE_OCTET);
                // Redirect responses are not followed, so a 3xx status is only logged and its body
                // is never read.
                connection.setInstanceFollowRedirects(false);

                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("Cache-Control", "no-cache");
                connection.setUseCaches(false);

                outputStream = connection.getOutputStream();
                writer = new BufferedOutputStream(outputStream);
                writer.write(content);
                writer.flush();
                int statusCode = connection.getResponseCode();
                VLog.i(TAG, "response statusCode = " + statusCode);
                // Only status 200 reads the body; any other status is logged above and the request
                // ends there.
                if (statusCode == STATUS_CODE_OK) {
                    String str = getResponseData(connection);
                    VLog.d(TAG, "response = "+str);
                }
                if (isLogSensitiveTestMode()) {
                    VLog.d(TAG,
                            "get response spend:" + (System.currentTimeMillis() - time));
                }
            }
        } catch (Exception e) {
            // A host lookup failure logs only the exception text, while every other failure also
            // logs the stack trace. Neither case is rethrown to the caller.
            if (e instanceof UnknownHostException) {
                VLog.e(TAG, "doRequest error." + e);
            } else {
                VLog.e(TAG, "doRequest error.", e);
            }
        } finally {
            // The buffered writer is closed before the raw stream it wraps. Then the connection is
            // dropped, and any error from disconnect is ignored.
            closeQuietly(writer);
            closeQuietly(outputStream);
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                }
            }
        }
    }
    
    public abstract void closeQuietly(AutoCloseable propReader);

    /**
     * Any IOException from reading goes on to doRequest, which logs it. The finally block still
     * closes the three readers, innermost wrapper first.
     */
    private String getResponseData(HttpsURLConnection connection) throws IOException {
        String response = null;
        InputStream inputStream = null;
        InputStreamReader reader = null;
        BufferedReader bufferedReader = null;
        try {
            VLog.i(TAG, "getResponseData, size = " + connection.getContentLength());
            inputStream = connection.getInputStream();
            reader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(reader);

            StringBuilder sb = new StringBuilder();
            String tmp;
            // readLine strips line breaks and nothing is added back, so a two-line body "a" and
            // "b" comes back as "ab".
            while ((tmp = bufferedReader.readLine()) != null) {
                sb.append(tmp);
            }
            response = sb.toString();
        } finally {
            closeQuietly(bufferedReader);
            closeQuietly(reader);
            closeQuietly(inputStream);
        }
        return response;
    }

    /**
     * get system property by key
     *
     * @param key          key of system property
     * @param defaultValue default value of system property
     * @return value of system property key as string by reflect
     */
    public static String getSystemProperties(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // Looks up the one-argument get(String) by reflection. Any failure, such as the class
            // or method being absent, is logged and leaves value at the default.
            value = (String) (get.invoke(null, key));
        } catch (Exception e) {
            VLog.e(TAG, "getSystemProperties key = "+key+" error ", e);
        }
        // An empty result is treated like a missing one: a property that yields null or "" returns
        // the caller's default instead.
        return (value == null) || (value.length() == 0) ? defaultValue : value;
    }
}
