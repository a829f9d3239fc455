/*
 * Performs one HTTP POST on a background thread and hands the outcome to a NetCallback on the main
 * thread. With a file, the task writes a multipart/form-data body by hand over HttpsURLConnection
 * and follows redirects. Without one, it delegates to HttpConnect.request with the given URL and
 * parameters. Both paths add common parameters and return an HttpResult, which onPostExecute
 * routes to onResponse for HTTP 200 and to onError otherwise. The HttpConnect object carries the
 * URL, parameters, response body and last exception between the retry loop and each attempt.
 */
package com.evmerel.account.base;

import android.os.AsyncTask;

import com.evmerel.account.base.utils.AccountBaseLib;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

public final class AvatarUploadTask extends AsyncTask<Void, Void, HttpResult> {

    public final HttpConnectType method = HttpConnectType.POST;
    public final String url;
    public final HashMap<String, String> params;
    public final NetCallback callback;
    public final boolean addCommonParams;
    /**
     * Set only by the file constructor. A non-null file selects the multipart path in
     * doInBackground.
     */
    public File file;

    /**
     * Avatar-upload form: the target URL is fixed, and the file is sent as the part named file.
     */
    public AvatarUploadTask(File file, HashMap<String, String> params, NetCallback callback) {
        this.callback = callback;
        this.file = file;
        this.params = params;
        addCommonParams = true;
        url = "https://accountinfo.example/userplatform/sdk/update/avatar";
    }

    public AvatarUploadTask(String url, HashMap<String, String> params, NetCallback callback) {
        this.callback = callback;
        this.params = params;
        addCommonParams = true;
        this.url = url;
    }

    @Override
    public final HttpResult doInBackground(Void[] voids) {

        // A fresh HttpConnect for each run holds only this request's state.
        HttpConnect httpConnect = new HttpConnect(AccountBaseLib.getContext());
        if (file != null) {
            return doHttpConnectionFilePost(httpConnect, file);
        } else {
            return httpConnect.request(method, url, params, addCommonParams);
        }
    }

    /**
     * Prepares HttpConnect, then sends the multipart request until it succeeds or retryCount
     * attempts are used. With retryCount 1 the loop runs once: times becomes 1, and the condition
     * times < 1 ends it whatever the result.
     */
    private HttpResult doHttpConnectionFilePost(HttpConnect httpConnect, File file) {
        HashMap<String, String> requestParams = params;
        httpConnect.url = url;
        httpConnect.retryCount = 1;
        // A null parameter map is replaced with an empty one, so addCommonParams and the body loop
        // receive a map.
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }
        httpConnect.params = requestParams;
        if (addCommonParams) {
            httpConnect.params = HttpConnect.addCommonParams(requestParams);
        }
        AccountSdkLog.logDebug("HttpConnect", "----------doHttpConnectionFilePost:");
        int times = 0;
        boolean success;
        do {
            times++;
            if (times > 1) {
                AccountSdkLog.logDebug("HttpConnect", "request retry times:" + times);
            }
            // Each attempt gets a new random boundary string, which separates the parts of the
            // body.
            String boundary = UUID.randomUUID().toString();
            success = doHttpPostFileInner(httpConnect, file, boundary);
        } while (!success && times < httpConnect.retryCount);
        // On failure the result is built from -1 and the exception stored by the last attempt.
        return success ? new HttpResult(httpConnect.responseBody) : new HttpResult(-1, httpConnect.lastException);
    }

    /**
     * Sends the file as multipart/form-data, following up to four redirects.
     */
    private boolean doHttpPostFileInner(HttpConnect httpConnect, File file, String boundary) {
        // Returns true only after a 200 response, whose body is stored in
        // httpConnect.responseBody. Every other outcome returns false with lastException set, and
        // the finally block disconnects the last connection opened.
        HttpURLConnection connection = null;
        try {
            URL requestUrl = new URL(httpConnect.url);
            int connectCount = 0;
            while (true) {
                connectCount++;
                // The cast requires an https URL, including any redirect target. An http URL
                // throws ClassCastException, which the catch below turns into a failed attempt.
                HttpsURLConnection httpsConnection = (HttpsURLConnection) requestUrl.openConnection();
                connection = httpsConnection;
                // Connecting and reading may each wait up to 60 seconds.
                httpsConnection.setConnectTimeout(60000);
                httpsConnection.setReadTimeout(60000);
                httpsConnection.setRequestMethod("POST");
                httpsConnection.setUseCaches(false);
                httpsConnection.setDoOutput(true);
                httpsConnection.setDoInput(true);
                httpsConnection.setRequestProperty("Charset", "UTF-8");
                httpsConnection.setRequestProperty("accept-charset", "UTF-8");
                httpsConnection.setRequestProperty("connection", "Keep-Alive");
                httpsConnection.setRequestProperty("Content-Type",
                        new StringBuilder().append("multipart/form-data").append(";boundary=").append(boundary)
                                .toString());
                OutputStream outputStream = httpsConnection.getOutputStream();
                DataOutputStream out = new DataOutputStream(outputStream);
                StringBuffer buffer = new StringBuffer();
                // Body layout: a leading CRLF; then, for each parameter, a --boundary line,
                // text/plain headers, a blank line and the value; then the file part headers, the
                // raw file bytes, a CRLF and the closing --boundary-- line.
                buffer.append("\r\n");
                HashMap<String, String> formParams = httpConnect.params;
                if (formParams != null) {
                    for (Map.Entry<String, String> entry : formParams.entrySet()) {
                        buffer.append("--");
                        buffer.append(boundary);
                        buffer.append("\r\n");
                        buffer.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n");
                        buffer.append("Content-Type: text/plain; charset=UTF-8\r\n");
                        buffer.append("Content-Transfer-Encoding: 8bit\r\n");
                        buffer.append("\r\n");
                        buffer.append(entry.getValue());
                        buffer.append("\r\n");
                    }
                }
                // getBytes uses the platform default charset for headers, names and values.
                out.write(buffer.append("--").append(boundary)
                        .append("\r\n")
                        .append("Content-Disposition: form-data; name=\"file\"; filename=\""
                                + file.getName() + "\"\r\n")
                        .append("Content-Type: application/octet-stream; charset=UTF-8\r\n")
                        .append("\r\n").toString().getBytes());
                // This stream is closed in its own finally, even if reading or writing throws.
                InputStream in = new FileInputStream(file);
                try {
                    byte[] bytes = new byte[1024];
                    long length = file.length();
                    AccountSdkLog.logInfo("HttpConnect", "File total Size = " + length);
                    int read;
                    // The file is copied in 1024-byte chunks; length is only logged.
                    while ((read = in.read(bytes)) != -1) {
                        out.write(bytes, 0, read);
                    }
                } finally {
                    in.close();
                }
                out.write("\r\n".getBytes());
                out.write(("--" + boundary + "--\r\n").getBytes());
                out.flush();
                int responseCode = httpsConnection.getResponseCode();
                AccountSdkLog.logError("HttpConnect", "status code is " + responseCode);
                if (responseCode == 200) {
                    httpConnect.responseBody = StreamUtils.readStreamAsString(httpsConnection.getInputStream());
                    return true;
                }
                // Only 301, 302, 303 and 307 are followed. Any other non-200 code ends the
                // attempt.
                if (responseCode != 301 && responseCode != 302 && responseCode != 303 && responseCode != 307) {
                    AccountSdkLog.logError("HttpConnect",
                            "doHttpPostFileInner, status code error, status code is " + responseCode);
                    httpConnect.lastException = new Exception("doHttpPostFileInner error https responseCode : "
                            + responseCode);
                    return false;
                }
                String location = httpsConnection.getHeaderField("Location");
                // The Location header is resolved against the current URL, so a relative path
                // works. The whole body, file included, is sent again to the new URL.
                requestUrl = new URL(requestUrl, location);
                try {
                    httpsConnection.disconnect();
                } catch (Exception e) {
                    AccountSdkLog.logErrorThrowable("HttpConnect", "", e);
                }
                AccountSdkLog.logWarn("HttpConnect", "location url:" + requestUrl);
                // connectCount counts every request. The fourth redirect response therefore ends
                // the attempt, so at most four requests go out and three redirects are followed.
                if (connectCount >= 4) {
                    httpConnect.lastException = new Exception("doHttpPostFileInner default exception");
                    return false;
                }
            }
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable("HttpConnect", "", e);
            httpConnect.lastException = e;
            return false;
        } finally {
            // connection holds the most recent connection; earlier ones were disconnected before
            // each redirect.
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                    AccountSdkLog.logErrorThrowable("HttpConnect", "", e);
                }
            }
        }
    }

    /**
     * Runs on the main thread. Success means a code equal to HTTP_OK (200), and the callback may
     * be null.
     */
    @Override
    public final void onPostExecute(HttpResult httpResult) {
        super.onPostExecute(httpResult);
        if (httpResult.code == HttpURLConnection.HTTP_OK) {
            if (callback != null) {
                callback.onResponse(httpResult.code, httpResult.body);
            }
        } else {
            if (callback != null) {
                callback.onError(httpResult.code, httpResult.exception);
            }
        }
    }

}
