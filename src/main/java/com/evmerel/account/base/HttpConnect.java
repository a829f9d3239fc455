/*
 * Sends account-service requests over HTTPS and returns each outcome as an HttpResult. request
 * first fills in shared device, app and account parameters, then adds a signature parameter "s"
 * computed from the parameter values, then runs a GET or a POST. Each transport attempt opens up
 * to four connections, following 301/302/303/307 redirects by hand, with 20-second connect and
 * read timeouts. connect wraps request in its own retry loop, applies caller headers to every
 * connection, and reports to an HttpResponed callback. The URL, parameters, body, headers and last
 * error are kept in instance fields, so an instance serves one request at a time.
 */
package com.evmerel.account.base;
import com.evmerel.account.base.utils.AccountAppInfo;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.evmerel.account.base.listener.IAccountIdentifierCallback;
import com.evmerel.account.base.utils.AccountUtils;
import com.vivo.md5.Wave;

import java.io.DataOutputStream;
import java.io.OutputStream;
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

import javax.net.ssl.HttpsURLConnection;

public final class HttpConnect {
    public String url = null;
    public HashMap<String, String> params;
    public final Context context;
    /**
     * request resets this to 1 each time, so each transport method's outer loop runs a single
     * pass; retries come from connect.
     */
    public int retryCount = 0;
    /**
     * Replaced on every failure path; a failure result carries whatever error was recorded last.
     */
    public Exception lastException = new Exception("Initial Exception");
    /**
     * Holds the body of the last 200 answer until disconnect clears it.
     */
    public String responseBody;
    /**
     * Non-null only while connect runs; applyHeaders adds these to each connection that is opened.
     */
    private HashMap<String, String> requestHeaders;

    public HttpConnect(Context context) {
        // Keeps only the application context, which is what the signer in signParams receives.
        this.context = context.getApplicationContext();
    }

    /** connect's method code for a POST; any other code is a GET. */
    public static final int METHOD_POST = 4;
    /** Status handed to HttpResponed: an answer came back, or the network failed. */
    public static final int STATUS_RESPONDED = 300;
    public static final int STATUS_NET_ERROR = 202;

    /** The callback form's constructor; its two extra arguments are unused (callers pass null). */
    public HttpConnect(Context context, Object unusedA, Object unusedB) {
        this(context);
    }

    /**
     * Callback form of request, run on the caller's thread: the answer goes to responed as
     * STATUS_RESPONDED with the body, or STATUS_NET_ERROR with a null body.
     */
    public void connect(String url, HashMap<String, String> headers, HashMap<String, String> params,
            int method, int retryTimes, Object arg, HttpResponed responed) {
        // Set before the loop so that every retry and every redirect connection carries the
        // caller's headers.
        this.requestHeaders = headers;
        HttpResult result;
        int attempt = 0;
        do {
            result = request(method == METHOD_POST ? HttpConnectType.POST : HttpConnectType.GET,
                    url, params, true);
        } while ((result == null || result.code != 200) && ++attempt < retryTimes);
        // Cleared so that later direct calls to request send no caller headers.
        this.requestHeaders = null;
        // Failure results carry code -1 or -2, so any code other than 200 counts as a network
        // error.
        boolean ok = result != null && result.code == 200;
        if (responed != null) {
            responed.respond(this, arg, ok ? STATUS_RESPONDED : STATUS_NET_ERROR, ok ? result.body : null);
        }
    }

    private void applyHeaders(HttpsURLConnection conn) {
        if (requestHeaders != null) {
            for (Map.Entry<String, String> h : requestHeaders.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
        }
    }

    /** The connections are closed inside request; this only drops the last answer. */
    public void disconnect() {
        responseBody = null;
    }

    public HttpResult request(HttpConnectType connType, String url, HashMap params, boolean enableCommonParams) {
        this.url = url;
        // Forces a single transport pass per call; see retryCount.
        this.retryCount = 1;
        // A null map is swapped for an empty one, so the request still gets the common parameters
        // and a signature.
        if(params == null) {
            params = new HashMap();
        }

        this.params = params;
        if(enableCommonParams) {
            // addCommonParams changes the given map and returns that same map.
            this.params = addCommonParams((HashMap)this.params);
        }

        try {
            // A signing failure is only logged, and the request goes out without "s".
            this.params = this.signParams((HashMap)this.params);
        } catch (Throwable e) {
            AccountSdkLog.logWarnException("HttpConnect", "", e);
        }

        switch(connType) {
            case GET:
                return this.doHttpConnectionGet((HashMap)this.params);
            case POST:
                return this.doHttpConnectionPost((HashMap)this.params);
            default:
                AccountSdkLog.logError("HttpConnect", "connect, unsupport connect type: " + connType);
                return null;
        }
    }

    /**
     * Fills in device, app and account fields through putParam, so keys the caller already set
     * keep the caller's values, and empty values are left out.
     */
    public static HashMap addCommonParams(HashMap paramsMap) {
        IAccountIdentifierCallback identifierCallback = AccountIdentifierHolder.getInstance().callback;
        String imei = identifierCallback == null ? "" : identifierCallback.getImei();
        putParam(paramsMap, "imei", imei);
        IAccountIdentifierCallback identifierCallback1 = AccountIdentifierHolder.getInstance().callback;
        String ovaid = identifierCallback1 != null ? identifierCallback1.getVaid() : "";
        putParam(paramsMap, "vaid", ovaid);
        // Model order: the internet name, then the market name, then Build.MODEL. A name taken
        // from the properties is prefixed with "acme " unless it already holds "acme" in any case.
        // Example: "X90" becomes "acme X90", while "Acme X90" is kept as is. Build.MODEL is never
        // prefixed.
        String imodel = RomVersion.getProperty("ro.vivo.internet.name", "unknown");
        if (TextUtils.isEmpty(imodel) || "unknown".equals(imodel)) {
            imodel = RomVersion.getProperty("ro.vivo.market.name", "unknown");
            if ("unknown".equals(imodel) || TextUtils.isEmpty(imodel)) {
                imodel = Build.MODEL;
            } else if (!imodel.toLowerCase().contains("acme")) {
                imodel = "acme " + imodel;
            }
        } else if (!imodel.toLowerCase().contains("acme")) {
            imodel = "acme " + imodel;
        }

        putParam(paramsMap, "model", imodel);
        putParam(paramsMap, "from", AccountAppInfo.getInstance().getAppPackageName() + "_SysAccountSDK");
        // The choice of locale source depends on the device check: the default Locale string on
        // one branch, a policy language on the other.
        String language = AccountUtils.isVivoPhone() ? Locale.getDefault().toString() : AccountUtils.getPolicyLanguage();
        putParam(paramsMap, "locale", language);
        CountryCodeHolder countryCodeHolder = CountryCodeHolder.getInstance();
        AccountSdkLog.logDebug("AccountSystemProperties", "countryCode : " + countryCodeHolder.countryCode);
        putParam(paramsMap, "countryCode", countryCodeHolder.countryCode);
        putParam(paramsMap, "apkVerCode", AccountUtils.getAccountVersionName());
        putParam(paramsMap, "apkVerCodeInt", String.valueOf(AccountUtils.getAccountVersion()));
        putParam(paramsMap, "sdkVerCode", "2.2.1.0");
        putParam(paramsMap, "sdkVerCodeInt", SdkVersionInfo.versionCode);
        putParam(paramsMap, "appPkgName", AccountAppInfo.getInstance().getAppPackageName());
        putParam(paramsMap, "appVersionName", AccountAppInfo.getInstance().getAppVersionName());
        putParam(paramsMap, "appVersionCode", String.valueOf(AccountAppInfo.getInstance().getAppVersionCode()));
        String openid = AccountManagerHolder.getInstance().getOpenid();
        putParam(paramsMap, "openid", openid);
        String vivoToken = AccountManagerHolder.getInstance().getvivoToken();
        putParam(paramsMap, "vivotoken", vivoToken);

        // A failing region lookup is swallowed, and the map built so far is still returned.
        try {
            String accountRegionCode = AccountManagerHolder.getInstance().getAccountRegionCode();
            if (!TextUtils.isEmpty(accountRegionCode)) {
                putParam(paramsMap, "regionCode", AccountManagerHolder.getInstance().getAccountRegionCode());
            }
            return paramsMap;
        } catch (Exception e) {
            return paramsMap;
        }
    }

    /**
     * Adds a pair only when the map is non-null, the key and value are non-empty, and the key is
     * not there yet. The first value for a key wins, and nothing is ever overwritten.
     */
    public static void putParam(HashMap<String, String> paramsMap, String key, String value) {
        if (paramsMap != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && !paramsMap.containsKey(key)) {
            paramsMap.put(key, value);
        }

    }

    /**
     * Collects every value in the map's iteration order, with null turned into "". It passes the
     * list to the signer, URL-decodes the result and stores it as "s". Because putParam never
     * overwrites, an existing "s" entry is kept.
     */
    private HashMap<String, String> signParams(HashMap<String, String> paramsMap) throws Exception {
        ArrayList<String> paramsList = new ArrayList<>();

        String value;
        // The update clause runs after the body, so each value is added only after its null check.
        for(Iterator iterator = paramsMap.entrySet().iterator(); iterator.hasNext(); paramsList.add(value)) {
            Map.Entry<String, String> entry = (Map.Entry)iterator.next();
            value = (String)entry.getValue();
            if (value == null) {
                value = "";
            }
        }

        String encryptValue = Wave.encodeWaveParams(this.context, paramsList);
        String result = URLDecoder.decode(encryptValue, "utf-8");
        putParam(paramsMap, "s", result);
        return paramsMap;
    }

    /**
     * Sends the parameters as a form-encoded body; Uri.Builder percent-encodes each key and value.
     */
    private HttpResult doHttpConnectionPost(HashMap<String, String> paramsMap) {
        AccountSdkLog.logDebug("HttpConnect", "----------doHttpConnectionPost_PARAM:" + this.url);
        if (paramsMap == null) {
            paramsMap = new HashMap();
        }

        Uri.Builder builder = new Uri.Builder();

        for (Map.Entry<String, String> entry : (paramsMap).entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }

        String queryParam = builder.build().getEncodedQuery();
        boolean isSuccess = false;
        int i = 0;

        do {
            ++i;
            if (i > 1) {
                AccountSdkLog.logWarn("HttpConnect", "request retry times:" + i);
            }

            AccountSdkLog.logDebug("HttpConnect", "----doHttpPostInner----");
            AccountSdkLog.logInfo("HttpConnect", "doHttpPostInner");
            HttpsURLConnection conn = null;
            URL httpUrl = null;

            try {
                httpUrl = new URL(this.url);
                // j runs from 0 to 3, so at most four connections per pass: the first plus three
                // redirect hops. If the fourth answer is still a redirect, the hop is prepared and
                // then the j >= 3 check ends the pass with the default exception.
                for (int j = 0; j <= 3; ++j) {
                    HttpsURLConnection httpsURLConnection = (HttpsURLConnection) httpUrl.openConnection();
                    // the latest opened connection is released in the finally block below
                    conn = httpsURLConnection;
                    try {
                        httpsURLConnection.setConnectTimeout(20000);
                        httpsURLConnection.setReadTimeout(20000);
                        httpsURLConnection.setRequestMethod("POST");
                        httpsURLConnection.setUseCaches(false);
                        httpsURLConnection.setDoOutput(true);
                        httpsURLConnection.setDoInput(true);
                        httpsURLConnection.setRequestProperty("Charset", "UTF-8");
                        httpsURLConnection.setRequestProperty("accept-charset", "UTF-8");
                        httpsURLConnection.setRequestProperty("connection", "Keep-Alive");
                        httpsURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
                        applyHeaders(httpsURLConnection);
                        OutputStream os = httpsURLConnection.getOutputStream();
                        OutputStream dos = new DataOutputStream(os);
                        dos.write(queryParam.getBytes(Charset.forName("UTF-8")));
                        dos.flush();
                        dos.close();

                        // Reading the status sends the request; for a POST the body has already
                        // been written to the output stream above.
                        int statusCode = httpsURLConnection.getResponseCode();
                        AccountSdkLog.logError("HttpConnect", "status code is " + statusCode);
                        if (statusCode == 200) {
                            this.responseBody = StreamUtils.readStreamAsString(httpsURLConnection.getInputStream());
                            isSuccess = true;
                            break;
                        }

                        // Only these four codes count as redirects; any other non-200 code ends
                        // the pass and records its status as the error.
                        if (statusCode != 307 && statusCode != 301 && statusCode != 302 && statusCode != 303) {
                            isSuccess = false;
                            AccountSdkLog.logError("HttpConnect", "doHttpPostInner, status code error, status code is " + statusCode);
                            this.lastException = new Exception("doHttpPostInner error https responseCode : " + statusCode);
                            break;
                        } else {
                            String location = httpsURLConnection.getHeaderField("Location");
                            // Resolves the Location header against the current URL, so relative
                            // locations work.
                            httpUrl = new URL(httpUrl,location);

                            try {
                                // Closes the redirecting connection before the next one is opened;
                                // the one opened last is closed in finally.
                                httpsURLConnection.disconnect();
                            } catch (Exception e) {
                                AccountSdkLog.logWarnException("HttpConnect", "", e);
                                e.printStackTrace();
                            }

                            AccountSdkLog.logWarn("HttpConnect", "location url:" + httpUrl);
                        }
                    } catch (Exception e) {
                        AccountSdkLog.logWarnException("HttpConnect", "doHttpPostInner", e);
                        e.printStackTrace();

                        this.lastException = e;
                        break;
                    }

                    if (j >= 3) {
                        this.lastException = new Exception("doHttpPostInner default exception");
                        break;
                    }
                }
            } catch (Exception e) {
                AccountSdkLog.logWarnException("HttpConnect", "doHttpPostInner", e);
                e.printStackTrace();

                this.lastException = e;
            } finally {
                if (null != conn) {
                    try {
                        conn.disconnect();
                    } catch (Exception e) {
                        AccountSdkLog.logWarnException("HttpConnect", "", e);
                        e.printStackTrace();
                    }
                }

            }
        } while(!isSuccess && i < this.retryCount);

        // Success means a 200 was read within the pass; otherwise code -1 with the error recorded
        // last.
        if (isSuccess) {
            AccountSdkLog.logDebug("HttpConnect", "----HTTP_OK----");
            return new HttpResult(this.responseBody);
        } else {
            AccountSdkLog.logDebug("HttpConnect", "----CODE_CLIENT_NET_ERROR----");
            return new HttpResult(-1, this.lastException);
        }
    }

    /**
     * Sends the parameters as a query string added to this.url, then follows the same pass and
     * redirect rules as the POST.
     */
    private HttpResult doHttpConnectionGet(HashMap<String, String> paramsMap) {
        AccountSdkLog.logDebug("HttpConnect", "doHttpConnectionGet");
        String paramList = "";

        try {
            Iterator iterator = paramsMap.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry)iterator.next();
                // A null key or value makes the encoder throw, which leads to the early -2 result
                // below without any request being sent.
                paramList = paramList + "&" + URLEncoder.encode((String)entry.getKey(), "UTF-8") + "=" + URLEncoder.encode((String)entry.getValue(), "UTF-8");
            }
        } catch (Exception e) {
            AccountSdkLog.logWarnException("HttpConnect", "", e);
            return new HttpResult(-2, e);
        }

        if (!TextUtils.isEmpty(paramList)) {
            // Example: pairs a=1 and b=2 build "&a=1&b=2", which becomes "?a=1&b=2" and is added
            // to the URL.
            paramList = paramList.replaceFirst("&", "?");
            // this.url now keeps the full query, so any further pass reuses the same URL.
            this.url = this.url + paramList;
        }

        int i = 0;

        boolean onceRequestSuccess = false;
        do {
            ++i;
            if (i > 1) {
                AccountSdkLog.logWarn("HttpConnect", "request retry times:" + i);
            }

            // The static call sets the default for every HttpURLConnection in the process;
            // together with the per-instance setting below, the platform follows the redirects it
            // can, and the manual branch sees only those it leaves.
            HttpURLConnection.setFollowRedirects(true);
            HttpsURLConnection conn = null;
            URL httpUrl = null;

            try {
                httpUrl = new URL(this.url);

                // Same four-connection limit as the POST: the first plus three hops.
                for(int j = 0; j <= 3; ++j) {
                    HttpsURLConnection httpsURLConn = (HttpsURLConnection)httpUrl.openConnection();
                    // the latest opened connection is released in the finally block below
                    conn = httpsURLConn;

                    try {
                        httpsURLConn.setReadTimeout(20000);
                        httpsURLConn.setConnectTimeout(20000);
                        httpsURLConn.setRequestMethod("GET");
                        httpsURLConn.setUseCaches(false);
                        httpsURLConn.setRequestProperty("Charset", "UTF-8");
                        httpsURLConn.setRequestProperty("accept-charset", "UTF-8");
                        httpsURLConn.setRequestProperty("connection", "Keep-Alive");
                        applyHeaders(httpsURLConn);
                        httpsURLConn.setInstanceFollowRedirects(true);
                        int statusCode = httpsURLConn.getResponseCode();
                        AccountSdkLog.logError("HttpConnect", "status code is " + statusCode);
                        if (statusCode == 200) {
                            this.responseBody = StreamUtils.readStreamAsString(httpsURLConn.getInputStream());
                            onceRequestSuccess = true;
                            break;
                        }

                        if (statusCode != 307 && statusCode != 301 && statusCode != 302 && statusCode != 303) {
                            onceRequestSuccess = false;
                            AccountSdkLog.logError("HttpConnect", "doHttpGetInner, status code error, status code is " + statusCode);
                            this.lastException = new Exception("doHttpGetInner error https responseCode : " + statusCode);
                            break;
                        } else {
                            String location = httpsURLConn.getHeaderField("Location");
                            httpUrl = new URL(httpUrl,location);

                            try {
                                httpsURLConn.disconnect();
                            } catch (Exception e) {
                                AccountSdkLog.logWarnException("HttpConnect", "", e);
                            }

                            AccountSdkLog.logWarn("HttpConnect", "location url:" + httpUrl);
                        }
                    } catch (Exception e) {
                        AccountSdkLog.logWarnException("HttpConnect", "", e);
                        this.lastException = e;
                        onceRequestSuccess = false;
                        break;
                    }

                    // After the fourth connection still redirects, the pass ends with the default
                    // exception.
                    if (j >= 3) {
                        onceRequestSuccess = false;

                        this.lastException = new Exception("doHttpGetInner default exception");
                        break;
                    }
                }
            } catch (Exception e) {
                AccountSdkLog.logWarnException("HttpConnect", "", e);
                this.lastException = e;
                onceRequestSuccess = false;
            } finally {
                if (null != conn) {
                    try {
                        conn.disconnect();
                    } catch (Exception e) {
                        AccountSdkLog.logWarnException("HttpConnect", "", e);
                    }
                }

            }
        } while(!onceRequestSuccess && i < this.retryCount);

        // Code 200 with the body on success, else -1 with the error recorded last.
        if (onceRequestSuccess) {
            return new HttpResult(this.responseBody);
        } else {
            return new HttpResult(-1, this.lastException);
        }
    }
}
