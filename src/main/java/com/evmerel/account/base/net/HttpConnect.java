/*
 * Sends account requests over HTTPS and wraps each outcome in an HttpResponseData. connect and
 * uploadFile store the URL, retry count and parameter map in fields, and can merge in device, app
 * and account values through appendGreneralInfomation. They then hand off to a retry loop that
 * calls one of three single-attempt methods: a GET with a query string, a form-encoded POST, or a
 * multipart POST carrying a file. Each attempt follows redirects by hand and leaves either the
 * body in mRawData or the failure in mException, and the loop turns these into codes 200, -1 or
 * -2. Calls on one instance share all of this state, and cancelConnect can be called from another
 * thread; the loop checks the flag only between attempts.
 */
package com.evmerel.account.base.net;
import com.evmerel.account.base.passport.net.Method;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import logging.AccountLog;

import com.evmerel.account.base.AccountBase;
import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.constant.RequestParamConstants;
import com.evmerel.account.base.utils.AccountAppInfo;
import com.evmerel.account.base.utils.AccountIdentifierHelper;
import com.evmerel.account.base.utils.Utils;
import com.vivo.md5.Wave;

import masking.DataMasker;

import com.evmerel.account.base.StreamUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

public class HttpConnect {
    public static final String FROM = "SysAccountSDK";
    public static final String TAG = "HttpConnect";
    public static final String UTF8 = "UTF-8";
    public static final int TIMEOUT = 20000;
    /**
     * The same limit of four connections per attempt is written as a literal in each inner request
     * method.
     */
    public static final int MAX_REDIRECTS = 4;
    public static final int FILE_UPLOAD_TIME_OUT = 60000;
    private static final String PREFIX = "--";
    private static final String LINE_END = "\r\n";
    private static String DEFAULT_IMEI = "123456789012345";
    /**
     * This is the target of the next attempt. The GET path appends the query string to it, so
     * after a GET it holds the full URL.
     */
    public String mUrl;
    public HashMap<String, String> mRequestParams;
    /**
     * Declared volatile so a cancelConnect call made from another thread is seen by the retry
     * loops, which read the flag only between attempts.
     */
    public volatile boolean mCanceled;
    /**
     * Maximum number of attempts. The loops are do-while, so a value of 0 or 1 both give exactly
     * one attempt.
     */
    public int mRetryTimes;
    /**
     * Starts as a placeholder so a failure response never carries null; each failed attempt
     * replaces it with its own cause.
     */
    public Exception mException;
    public String mRawData;
    public Context mContext;

    public HttpConnect(Context context) {
        this.mUrl = null;
        this.mCanceled = false;
        this.mRetryTimes = 0;
        this.mException = new Exception("Initial Exception");
        // Keeps only the application context, not the context passed in, which may be a
        // shorter-lived component.
        this.mContext = context.getApplicationContext();
    }

    public static boolean checkImeiPermission(Context context) {
        // 0 is PackageManager.PERMISSION_GRANTED.
        return context.checkSelfPermission("android.permission.READ_PHONE_STATE") == 0;
    }

    private static void checkPut(HashMap<String, String> params, String key, String value) {
        // Null or empty values are dropped rather than stored, so an existing key keeps its old
        // value when the new one is empty. A non-empty value overwrites it.
        if (params != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    private static ArrayList<String> getParamsList(HashMap<String, String> params) {
        // Collects values only, in the map's iteration order, with null turned into "". For
        // example, {a=1, b=null} yields "1" and "" in whatever order the HashMap iterates.
        ArrayList<String> list = new ArrayList();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String value = entry.getValue();
            if (value == null) {
                value = "";
            }
            list.add(value);
        }
        return list;
    }

    public void cancelConnect() {
        AccountLog.info(TAG, "Cancel Connect");
        // Only sets the flag. An attempt already in progress runs to its end, and the retry loop
        // stops before starting another.
        this.mCanceled = true;
    }

    public HttpResponseData connect(Method type, String url, HashMap<String, String> params, boolean appendGeneralParams, int retryTimes) {
        this.mUrl = url;
        this.mRetryTimes = retryTimes;
        // The caller's map is used as is, not copied, so the general fields and "s" added below
        // end up in the caller's map.
        this.mRequestParams = params == null ? new HashMap() : params;
        if (appendGeneralParams) {
            this.mRequestParams = this.appendGreneralInfomation(this.mRequestParams);
        }
        try {
            // "s" is computed from every value present at this point, general fields included, and
            // is then added itself. Its result is URL-decoded because both send paths encode each
            // value again. Any failure is only logged, and the request goes out without "s".
            checkPut(this.mRequestParams, "s", URLDecoder.decode(Wave.encodeWaveParams(this.mContext, getParamsList(this.mRequestParams)), "utf-8"));
        } catch (Throwable e) {
            AccountLog.error(TAG, "", e);
        }

        HttpResponseData response = null;
        switch (type) {
            case POST:
                response = this.doHttpConnectionPost();
                break;
            case GET:
                response = this.doHttpConnectionGet();
                break;
            default:
                // For any other method, connect returns null, so callers must handle a null
                // response.
                AccountLog.debug(TAG, "connect, unsupport connect type: " + type);
        }

        return response;
    }

    private HttpResponseData doHttpConnectionGet() {
        AccountLog.info(TAG, "doHttpConnectionGet");
        HashMap<String, String> params = this.mRequestParams;
        String paramsStr = "";
        boolean success = false;

        try {
            Iterator allParams = params.entrySet().iterator();

            while (allParams.hasNext()) {
                Map.Entry entry = (Map.Entry) allParams.next();
                // Each pair is prefixed with "&". For example, {a=1, b=x y} becomes "&a=1&b=x+y".
                // A null key or value makes encode throw, which returns code -2 without any
                // network call.
                paramsStr = paramsStr + "&" + URLEncoder.encode((String) entry.getKey(), "UTF-8") + "=" + URLEncoder.encode((String) entry.getValue(), "UTF-8");
            }
        } catch (Exception e) {
            AccountLog.error(TAG, "", e);
            return new HttpResponseData(this, -2, e);
        }

        if (!TextUtils.isEmpty(paramsStr)) {
            // Turns only the first "&" into "?", giving "?a=1&b=x+y". An empty map leaves the URL
            // unchanged.
            paramsStr = paramsStr.replaceFirst("&", "?");
            this.mUrl = this.mUrl + paramsStr;
        }

        int retry = 0;

        // With mRetryTimes = 3, attempts 1, 2 and 3 run until one succeeds, and the loop then
        // stops because retry has reached 3. A cancel stops it earlier.
        do {
            ++retry;
            if (retry > 1) {
                AccountLog.warn(TAG, "request retry times:" + retry);
            }

            success = this.doHttpGetInner();
        } while (!success && retry < this.mRetryTimes && !this.mCanceled);

        // Cancellation is checked before success, so a request cancelled after it succeeded still
        // reports -2 and drops the body it received.
        if (this.mCanceled) {
            return new HttpResponseData(this, -2, new Exception("cancel doHttpConnectionGet"));
        } else {
            return success ? new HttpResponseData(this, 200, this.mRawData) : new HttpResponseData(this, -1, this.mException);
        }
    }

    private HttpResponseData doHttpConnectionPost() {
        AccountLog.info(TAG, new StringBuilder("----------doHttpConnectionPost_PARAM:").append(this.mUrl).toString());
        HashMap params = this.mRequestParams;
        if (params == null) {
            params = new HashMap();
        }

        // Uri.Builder percent-encodes every key and value, and getEncodedQuery yields "a=1&b=2"
        // with no "?". That string becomes the form body.
        Uri.Builder uriBuilder = new Uri.Builder();
        Iterator paramsStr = params.entrySet().iterator();

        while (paramsStr.hasNext()) {
            Map.Entry e = (Map.Entry) paramsStr.next();
            uriBuilder.appendQueryParameter((String) e.getKey(), (String) e.getValue());
        }

        String param = uriBuilder.build().getEncodedQuery();
        boolean success = false;
        int retry = 0;

        do {
            ++retry;
            if (retry > 1) {
                AccountLog.warn(TAG, "request retry times:" + retry);
            }

            // The same encoded body is sent again on every attempt.
            success = this.doHttpPostInner(param);
        } while (!success && retry < this.mRetryTimes && !this.mCanceled);

        if (this.mCanceled) {
            return new HttpResponseData(this, -2, new Exception("cancel doHttpConnectionPost"));
        } else {
            return success ? new HttpResponseData(this, 200, this.mRawData) : new HttpResponseData(this, -1, this.mException);
        }
    }

    /**
     * Same retry pattern as the other two loops. Each inner call opens a new FileInputStream, so
     * every attempt re-reads the file from its start.
     */
    private HttpResponseData doHttpConnectionFilePost(File file) {
        AccountLog.info(TAG, "----------doHttpConnectionFilePost:");
        boolean success = false;
        int retry = 0;

        do {
            ++retry;
            if (retry > 1) {
                AccountLog.info(TAG, "request retry times:" + retry);
            }

            success = this.doHttpPostFileInner(file);
        } while (!success && retry < this.mRetryTimes && !this.mCanceled);

        if (this.mCanceled) {
            return new HttpResponseData(this, -2, new Exception("cancel doHttpConnectionFilePost"));
        } else {
            return success ? new HttpResponseData(this, 200, this.mRawData) : new HttpResponseData(this, -1, this.mException);
        }
    }

    /**
     * Values go in through checkPut, so empty ones are skipped and non-empty ones overwrite caller
     * keys of the same name. Returns the caller's own map when one is given, or a new map
     * otherwise.
     */
    public HashMap<String, String> appendGreneralInfomation(HashMap<String, String> params) {
        HashMap<String, String> result = params;
        if (result == null) {
            result = new HashMap();
        }

        // imei, vaid and regionCode only go into a map passed in by the caller
        checkPut(params, "imei", AccountIdentifierHelper.getInstance().getImei());
        checkPut(params, "vaid", AccountIdentifierHelper.getInstance().getVaid());
        checkPut(result, "model", DataMasker.getModel());
        checkPut(result, "from", AccountAppInfo.getInstance().getAppPackageName() + "_" + "SysAccountSDK");
        checkPut(result, "locale", Locale.getDefault().toString());
        // Fixed value, not derived from the default locale sent just above.
        checkPut(result, "countryCode", "CN");
        checkPut(result, "apkVerCode", Utils.getAccountVersionName());//本地供应商格式
        checkPut(result, "apkVerCodeInt", String.valueOf(Utils.getAccountVersion()));//本地int格式版本号
        checkPut(result, "sdkVerCode", "2.0.6.1");//SDK供应商格式
        checkPut(result, "sdkVerCodeInt", RequestParamConstants.PARAM_VAL_VERSION_CODE_VAL_INT);//SDK int格式版本号
        checkPut(result, "appPkgName", AccountAppInfo.getInstance().getAppPackageName());//包名
        checkPut(result, "appVersionName", AccountAppInfo.getInstance().getAppVersionName());//应用程序版本名称
        checkPut(result, "appVersionCode", String.valueOf(AccountAppInfo.getInstance().getAppVersionCode()));//应用程序版本号
        checkPut(result, "openid", BBKAccountManager.getInstance().getOpenid());
        checkPut(result, "vivotoken", BBKAccountManager.getInstance().getvivoToken());

        try {
            // Any exception from the region lookup is swallowed, so a failed lookup only leaves
            // the key out.
            if (!TextUtils.isEmpty(AccountBase.getInstance().getAccountRegionCode())) {
                checkPut(params, "regionCode", AccountBase.getInstance().getAccountRegionCode());
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    public boolean doHttpPostInner(String params) {
        // Counts connections opened in this attempt, the first one included.
        int redirectTimes = 0;
        HttpsURLConnection conn = null;

        try {
            URL newUrl = new URL(this.mUrl);

            while (true) {
                ++redirectTimes;
                // The cast throws for a plain http URL, whose connection is not an
                // HttpsURLConnection. That exception is caught below, so only https targets,
                // redirect targets included, can succeed.
                conn = (HttpsURLConnection) newUrl.openConnection();
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(20000);
                conn.setRequestMethod("POST");
                conn.setUseCaches(false);
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setRequestProperty("Charset", "UTF-8");
                conn.setRequestProperty("accept-charset", "UTF-8");
                conn.setRequestProperty("connection", "Keep-Alive");
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
                // getResponseCode sends the request and waits for the reply, so the body must be
                // fully written and the stream closed before it is called.
                DataOutputStream ouputStream = new DataOutputStream(conn.getOutputStream());
                ouputStream.write(params.getBytes(Charset.forName("UTF-8")));
                ouputStream.flush();
                ouputStream.close();
                int responseCode = conn.getResponseCode();
                AccountLog.debug(TAG, "status code is " + responseCode);
                switch (responseCode) {
                    case 200:
                        // The whole response body is kept as a string for the HttpResponseData
                        // that the retry loop builds.
                        this.mRawData = StreamUtils.readStreamAsString(conn.getInputStream());
                        return true;
                    case 301:
                    case 302:
                    case 303:
                    case 307:
                        // Location is resolved against the current URL so relative targets work.
                        // The loop then repeats the same POST with the same body to the new
                        // address, even for 303.
                        String location = conn.getHeaderField("Location");
                        newUrl = new URL(newUrl, location);

                        try {
                            conn.disconnect();
                        } catch (Exception e) {
                            AccountLog.error(TAG, "", e);
                        }

                        AccountLog.warn(TAG, "location url:" + newUrl);
                        break;
                    default:
                        AccountLog.debug(TAG, "doHttpPostInner, status code error, status code is " + responseCode);
                        this.mException = new Exception("doHttpPostInner error https responseCode : " + responseCode);
                        return false;
                }

                // Redirects answered on connections 1, 2 and 3 are followed. A redirect on the
                // fourth connection ends the attempt with a failure.
                if (redirectTimes >= 4) {
                    this.mException = new Exception("doHttpPostInner default exception");
                    return false;
                }
            }
        } catch (Exception e) {
            AccountLog.error(TAG, "", e);
            this.mException = e;
            return false;
        } finally {
            // Disconnects the last connection opened; earlier redirected ones were already closed
            // in the switch.
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    AccountLog.error(TAG, "", e);
                }
            }
        }
    }

    public boolean doHttpGetInner() {
        int redirectTimes = 0;
        // This static setting applies to every HttpURLConnection in the process. With instance
        // following also on, the connection follows redirects itself, so the manual branch only
        // sees redirects it hands back, capped the same way.
        HttpURLConnection.setFollowRedirects(true);
        HttpsURLConnection conn = null;

        try {
            URL newUrl = new URL(this.mUrl);

            while (true) {
                ++redirectTimes;
                conn = (HttpsURLConnection) newUrl.openConnection();
                conn.setReadTimeout(20000);
                conn.setConnectTimeout(20000);
                conn.setRequestMethod("GET");
                conn.setUseCaches(false);
                conn.setRequestProperty("Charset", "UTF-8");
                conn.setRequestProperty("accept-charset", "UTF-8");
                conn.setRequestProperty("connection", "Keep-Alive");
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
                conn.setInstanceFollowRedirects(true);
                int responseCode = conn.getResponseCode();
                AccountLog.debug("HttpConnect", "status code is " + responseCode);
                switch (responseCode) {
                    case 200:
                        this.mRawData = StreamUtils.readStreamAsString(conn.getInputStream());
                        return true;
                    case 301:
                    case 302:
                    case 303:
                    case 307:
                        String location = conn.getHeaderField("Location");
                        newUrl = new URL(newUrl, location);

                        try {
                            conn.disconnect();
                        } catch (Exception e) {
                            AccountLog.error("HttpConnect", "", e);
                        }

                        AccountLog.warn("HttpConnect", "location url:" + newUrl);
                        break;
                    default:
                        AccountLog.debug("HttpConnect", "doHttpGetInner, status code error, status code is " + responseCode);
                        this.mException = new Exception("doHttpGetInner error https responseCode : " + responseCode);
                        return false;
                }

                if (redirectTimes >= 4) {
                    this.mException = new Exception("doHttpGetInner default exception");
                    return false;
                }
            }
        } catch (Exception e) {
            AccountLog.error("HttpConnect", "", e);
            this.mException = e;
            return false;
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    AccountLog.error("HttpConnect", "", e);
                }
            }
        }
    }

    public boolean doHttpPostFileInner(File file) {
        int redirectTimes = 0;
        // One random boundary per attempt, reused for each redirect of it; parameters and file are
        // sent again on every connection.
        String boundary = UUID.randomUUID().toString();
        String lineEnd = "\r\n";
        HttpsURLConnection conn = null;

        try {
            URL newUrl = new URL(this.mUrl);

            while (true) {
                ++redirectTimes;
                conn = (HttpsURLConnection) newUrl.openConnection();
                conn.setConnectTimeout(60000);
                conn.setReadTimeout(60000);
                conn.setRequestMethod("POST");
                conn.setUseCaches(false);
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setRequestProperty("Charset", "UTF-8");
                conn.setRequestProperty("accept-charset", "UTF-8");
                conn.setRequestProperty("connection", "Keep-Alive");
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
                conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                // without a file nothing is sent; only the redirect counter advances
                if (file != null) {
                    DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());
                    StringBuffer sb = new StringBuffer();
                    // Body layout: a leading CRLF, one part per parameter (headers, blank line,
                    // value), the file part header, the raw file bytes, a CRLF, then the closing
                    // "--boundary--".
                    sb.append(lineEnd);
                    if (this.mRequestParams != null) {
                        Iterator iterator = this.mRequestParams.entrySet().iterator();

                        while (iterator.hasNext()) {
                            Map.Entry field = (Map.Entry) iterator.next();
                            sb.append("--").append(boundary).append("\r\n");
                            sb.append("Content-Disposition: form-data; name=\"" + (String) field.getKey() + "\"" + "\r\n");
                            sb.append("Content-Type: text/plain; charset=UTF-8" + "\r\n");
                            sb.append("Content-Transfer-Encoding: 8bit" + "\r\n");
                            sb.append("\r\n");
                            sb.append((String) field.getValue());
                            sb.append("\r\n");
                        }
                    }

                    sb.append("--").append(boundary).append("\r\n");
                    sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + "\r\n");
                    sb.append("Content-Type: application/octet-stream; charset=UTF-8" + "\r\n");
                    sb.append("\r\n");
                    // The text parts are encoded with the platform default charset, while the
                    // headers they contain declare UTF-8.
                    outputStream.write(sb.toString().getBytes());
                    InputStream is = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        AccountLog.verbose("HttpConnect", "File total Size = " + file.length());

                        // Copies the file in 1 KB chunks, so it is streamed rather than loaded
                        // whole.
                        while ((len = is.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, len);
                        }
                    } finally {
                        is.close();
                    }
                    outputStream.write("\r\n".getBytes());
                    outputStream.write(("--" + boundary + "--" + "\r\n").getBytes());
                    outputStream.flush();

                    // The status is only checked when a file was written; a 301, 302, 303 or 307
                    // loops back and re-sends everything.
                    int responseCode = conn.getResponseCode();
                    AccountLog.debug("HttpConnect", "status code is " + responseCode);
                    switch (responseCode) {
                        case 200:
                            this.mRawData = StreamUtils.readStreamAsString(conn.getInputStream());
                            return true;
                        case 301:
                        case 302:
                        case 303:
                        case 307:
                            String location = conn.getHeaderField("Location");
                            newUrl = new URL(newUrl, location);

                            try {
                                conn.disconnect();
                            } catch (Exception e) {
                                AccountLog.error("HttpConnect", "", e);
                            }

                            AccountLog.warn("HttpConnect", "location url:" + newUrl);
                            break;
                        default:
                            AccountLog.debug("HttpConnect", "doHttpPostFileInner, status code error, status code is " + responseCode);
                            this.mException = new Exception("doHttpPostFileInner error https responseCode : " + responseCode);
                            return false;
                    }
                }

                // Also reached on every pass when there is no file, so four passes end in failure.
                if (redirectTimes >= 4) {
                    this.mException = new Exception("doHttpPostFileInner default exception");
                    return false;
                }
            }
        } catch (Exception e) {
            AccountLog.error("HttpConnect", "", e);
            this.mException = e;
            return false;
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    AccountLog.error("HttpConnect", "", e);
                }
            }
        }
    }

    public boolean isCanceled() {
        return this.mCanceled;
    }

    /**
     * Unlike connect, no "s" parameter is added, and the request is always a multipart POST with
     * the parameters sent as text parts.
     */
    public HttpResponseData uploadFile(String url, File file, HashMap<String, String> params, boolean appendGeneralParams, int retryTimes) {
        this.mUrl = url;
        this.mRetryTimes = retryTimes;
        this.mRequestParams = params == null ? new HashMap() : params;
        if (appendGeneralParams) {
            this.mRequestParams = this.appendGreneralInfomation(this.mRequestParams);
        }

        return this.doHttpConnectionFilePost(file);
    }

}
