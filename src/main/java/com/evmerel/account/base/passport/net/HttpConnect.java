/*
 * Sends one form-style HTTPS request on the calling thread and hands the outcome to an
 * HttpCallback. connect checks for an active network and stores the URL, parameters, callback and
 * retry count in fields. It can also add device and account parameters, then adds an "s" value
 * computed from the parameter values, and goes to the GET or POST path. Each path encodes the
 * parameters once, then repeats an inner request until success, cancellation or the retry count is
 * used up; the inner request makes up to MAX_REDIRECTS requests while following redirects. A 200
 * body lands in mRawData and goes to onRequestSuccess.
 */
package com.evmerel.account.base.passport.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.evmerel.account.base.passport.PassportInfoPresenter;
import com.evmerel.account.base.constant.RequestParamConstants;
import com.evmerel.account.base.StreamUtils;
import com.evmerel.account.base.passport.utils.CountryConfigManager;
import com.evmerel.account.base.passport.utils.FunctionUtils;
import com.evmerel.account.base.passport.utils.PassportUtils;
import com.evmerel.account.base.passport.utils.VPLog;
import com.vivo.md5.Wave;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

public class HttpConnect<T> {
    /**
     * Caps requests per attempt in both inner loops: redirection runs from 1 to 4, so there are at
     * most four requests and three followed redirects before the attempt gives up with false.
     */
    public static final int MAX_REDIRECTS = 4;

    public static final String FROM = "SysAccountSDK";

    /**
     * Used as both the connect and the read timeout on every request, in milliseconds, so 60000 is
     * one minute. It is static and not final, so changing it affects every instance.
     */
    public static int TIMEOUT = 60000;

    public boolean mEncodeSuc;
    /**
     * Body of the last 200 response read by an inner request; the GET and POST paths pass it to
     * onRequestSuccess.
     */
    public String mRawData;

    public Context mContext = null;
    public HttpCallback<T> mResponedCallback = null;

    public static final String TAG = "HttpConnect";

    public String mUrl = null;
    public HashMap<String, String> mRequestParams = null;

    /**
     * Set by cancelConnect. It stops further retries and routes a finished request to
     * onRequestFailed instead of onRequestSuccess, but does not abort a request already in flight.
     */
    public boolean mCanceled = false;
    /**
     * Total number of attempts, not extra retries: 0 or 1 gives one attempt, and 3 gives up to
     * three.
     */
    public int mRetryTimes = 0;

    public boolean isCanceled() {
        return mCanceled;
    }

    /**
     * Keeps only the application context, so the instance does not hold on to an Activity that is
     * passed in.
     */
    public HttpConnect(Context context) {
        super();
        mContext = context.getApplicationContext();
    }

    /**
     * Adds the pair only when the map is non-null and both key and value are non-empty; otherwise
     * any existing entry for that key stays as it was.
     */
    public static void checkPut(HashMap<String, String> data, String key, String value) {
        if (data != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            data.put(key, value);
        }
    }

    /**
     * Writes device, app and account fields into the given map, or into a new one when it is null,
     * and returns that same map. These writes overwrite caller-supplied values under the same
     * keys, except where checkPut skips an empty value.
     */
    public HashMap<String, String> appendGreneralInfomation(HashMap<String, String> params) {

        if (params == null) {
            params = new HashMap<>();
        }
        // deviceOrigin is "1" or "2" depending on the PassportUtils device check.
        if (PassportUtils.isVivoPhone()) {
            checkPut(params, "deviceOrigin", "1");
        } else {
            checkPut(params, "deviceOrigin", "2");
        }
        // imei is always put, and on Android P and above so are oaid, vaid and aaid. Because put
        // is used rather than checkPut, these keys are sent even when their values are empty.
        String imeiInfo = PassportUtils.getImei();
        if(PassportUtils.isAboveAndroidP()) {
            String oaid = "";
            String vaid = "";
            String aaid = "";
            if (!TextUtils.isEmpty(oaid)){
                imeiInfo = "";
            }
            params.put("oaid", oaid);
            params.put("vaid", vaid);
            params.put("aaid", aaid);
        }
        params.put("imei", imeiInfo);
        params.put("ec", "0123456789012345678901234567890123456789012345678901");
        checkPut(params, "model", Build.MODEL);
        // timeStamp (milliseconds since the epoch) and nounce (a random UUID) change on every
        // call, so repeated requests with the same inputs still differ.
        checkPut(params, "timeStamp", String.valueOf(System.currentTimeMillis()));
        checkPut(params, "androidVer", Build.VERSION.RELEASE);

        // from is the package name joined to FROM; for example, package a.b gives
        // a.b_SysAccountSDK.
        checkPut(params, "from", getPackageName() + "_" + FROM);
        checkPut(params, "nounce", UUID.randomUUID().toString());
        checkPut(params, "locale", PassportUtils.getLanguage());
        checkPut(params, "countryCode", CountryConfigManager.getRegionCode());
        checkPut(params, "verCode", "sysapk_6.2.4.0");
        checkPut(params, "verCodeInt", String.valueOf(6240));
        checkPut(params, "apkVerCode", PassportUtils.getAccountVersionName());
        checkPut(params, "apkVerCodeInt", String.valueOf(PassportUtils.getAccountVersion()));
        checkPut(params, "sdkVerCode", "SysAccountSDK_1.1.2.1"); //sdk自己的版本信息
        checkPut(params, "sdkVerCodeInt", RequestParamConstants.PARAM_VAL_VERSION_CODE_VAL_INT); //sdk自己的版本信息
        checkPut(params, "cs", String.valueOf(0));
        checkPut(params, "isBarrierFree", FunctionUtils.isTalkBackEnable() ? "1" : "0");

        // Account fields are added only while logged in, and each only when its value is
        // non-empty.
        if (PassportInfoPresenter.getInstance().isLogin()) {
            if (!TextUtils.isEmpty(PassportInfoPresenter.getInstance().getvivoToken())) {
                checkPut(params, "vivotoken", PassportInfoPresenter.getInstance().getvivoToken());
            }
            if (!TextUtils.isEmpty(PassportInfoPresenter.getInstance().getAccountInfo("openid"))) {
                checkPut(params, "openid", PassportInfoPresenter.getInstance().getOpenid());
            }
        }


        checkPut(params, "brand", PassportUtils.sBrand);
        return params;
    }

    private String getPackageName() {
        String packageNames = mContext.getPackageName();
        VPLog.d(TAG, "packageNames=" + packageNames);
        return packageNames;
    }

    public void cancelConnect() {
        VPLog.d(TAG, "Cancel Connect");
        mCanceled = true;
    }

    /**
     * Blocks the caller for up to retryTimes attempts, each bounded by TIMEOUT per request, and
     * returns what the callback builds. The GET and POST paths return null when no callback was
     * given.
     */
    public HttpResponseData<T> connect(Method method, String url, HashMap<String, String> params,
                                       HttpCallback<T> responedCallback, boolean appendGrneralInfo, int retryTimes) {

        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = null;
        // An exception from getActiveNetworkInfo leaves info null, which is handled the same as
        // having no network.
        try {
            info = cm.getActiveNetworkInfo();
        } catch (Exception e1) {
            VPLog.w(TAG, "", e1);
        }
        // 没有网络或者不能获取网络状态的时候，提示网络错误
        if (info == null) {
            // With no network, the request fails at once only when a callback is set and the
            // request is not canceled; otherwise it just logs and goes on to send anyway.
            mResponedCallback = responedCallback;
            if (mResponedCallback != null && !mCanceled) {
                return mResponedCallback.onRequestFailed(this, HttpCallback.ERROR_NETWORK, null);
            } else {
                VPLog.w(TAG, "no network error");
            }
        }

        // Request state lives in fields that the GET and POST paths read, so two requests running
        // at once on one instance would mix their state.
        mResponedCallback = responedCallback;
        mUrl = url;
        mRetryTimes = retryTimes;
        mRequestParams = params;
        // When not null, the caller's map is used and changed in place.
        if (mRequestParams == null) {
            mRequestParams = new HashMap<>();
        }
        if (appendGrneralInfo) {
            mRequestParams = appendGreneralInfomation(mRequestParams);
        }

        try {
            // s is computed from the parameter values only, in HashMap iteration order, then
            // URL-decoded and added last so it is not part of its own input. If encoding throws or
            // yields an empty string, the request goes out without s.
            checkPut(mRequestParams, "s", URLDecoder.decode(Wave.encodeWaveParams(mContext, getParamsList(mRequestParams)), "utf-8"));
        } catch (Throwable e) {
            VPLog.e(TAG, "", e);
        }

        switch (method) {
            case GET:
                return doHttpConnectionGet();
            case POST:
                return doHttpConnectionPost();
            default:
                VPLog.e(TAG, "connect, unsupport connect type: " + method);
                return mResponedCallback.onRequestFailed(this, HttpCallback.ERROR_EXCEPTION, null);
        }
    }

    /**
     * Collects values only, mapping null to "", in the map's iteration order, which for a HashMap
     * does not follow insertion order; keys are left out.
     */
    public static ArrayList<String> getParamsList(HashMap<String, String> params) {
        ArrayList<String> paramsList = new ArrayList<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue();
            if (value == null) {
                value = "";
            }
            paramsList.add(value);
        }
        return paramsList;
    }

    /**
     * Builds the query from mRequestParams, appends it to mUrl, then repeats doHttpGetInner until
     * it succeeds, the request is canceled or mRetryTimes attempts are used.
     */
    private HttpResponseData<T> doHttpConnectionGet() {
        VPLog.d(TAG, "doHttpConnectionGet ,url : " + mUrl);

        boolean successed = false;

        HashMap<String, String> params = mRequestParams;

        StringBuilder sb = new StringBuilder();
        // A null key or value makes URLEncoder throw. That is reported as ERROR_CLIENT_PARAM when
        // a callback is set and the request is not canceled; otherwise the request goes on with
        // the pairs built so far.
        try {
            Set<Map.Entry<String, String>> set = params.entrySet();
            for (Map.Entry<String, String> item : set) {
                sb.append("&").append(URLEncoder.encode(item.getKey(), NetworkConstants.UTF8))
                        .append("=").append(URLEncoder.encode(item.getValue(), NetworkConstants.UTF8));

            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mResponedCallback != null && !mCanceled) {
                return mResponedCallback.onRequestFailed(this, HttpCallback.ERROR_CLIENT_PARAM, e);
            }
        }

        int count = 0;
        String param = sb.toString();
        // Each pair was prefixed with &, so replacing the first one turns "&a=1&b=x+y" into
        // "?a=1&b=x+y". An empty map leaves mUrl unchanged.
        if (!TextUtils.isEmpty(param)) {
            param = param.replaceFirst("&", "?");
            mUrl += param;
        }

        // The do-while makes one attempt even when mRetryTimes is 0. With mRetryTimes 3 and every
        // attempt failing, count goes 1, 2, 3 and then the loop stops.
        do {
            count++;
            if (count > 1) {
                VPLog.w(TAG, "request retry times:" + count);
            }
            successed = doHttpGetInner();
        }
        while (!successed && count < mRetryTimes && !mCanceled);

        // The failure branch is taken for cancellation too, and returns null when no callback was
        // given.
        if (mResponedCallback != null && !isCanceled() && successed) {
            return mResponedCallback.onRequestSuccess(this, mRawData);
        } else {
            return mResponedCallback == null ? null : mResponedCallback.onRequestFailed(this, HttpCallback.ERROR_EXCEPTION, null);
        }
    }

    /**
     * Same flow as the GET path, but the parameters go in the body, and an exception thrown by
     * onRequestSuccess is turned into ERROR_EXCEPTION.
     */
    private HttpResponseData<T> doHttpConnectionPost() {
        VPLog.i(TAG, "doHttpConnectionPost start");
        VPLog.d(TAG, "----------doHttpConnectionPost_PARAM:" + mUrl);
        boolean successed = false;
        HashMap<String, String> params = mRequestParams;
        if (params == null) {
            params = new HashMap<>();
        }

        // Uri.Builder percent-encodes keys and values into one string such as a=1&b=x%20y, built
        // once and reused for every attempt.
        Uri.Builder builder = new Uri.Builder();
        for (Map.Entry<String, String> item : params.entrySet()) {
            builder.appendQueryParameter(item.getKey(), item.getValue());
        }
        String encodedParams = builder.build().getEncodedQuery();

        int count = 0;
        do {
            count++;
            if (count > 1) {
                VPLog.w(TAG, "request retry times:" + count);
            }
            successed = doHttpPostInner(encodedParams);
        }
        while (!successed && count < mRetryTimes && !isCanceled());

        // Cancellation and failure both end in onRequestFailed with ERROR_EXCEPTION; without a
        // callback the result is null.
        if (mResponedCallback != null && !mCanceled) {
            if (successed) {
                try {
                    return mResponedCallback.onRequestSuccess(this, mRawData);
                } catch (Throwable e) {
                    VPLog.e(TAG, "", e);
                    return mResponedCallback.onRequestFailed(this, HttpCallback.ERROR_EXCEPTION, null);
                }
            } else {
                return mResponedCallback.onRequestFailed(this, HttpCallback.ERROR_EXCEPTION, null);
            }
        } else {
            return mResponedCallback == null ? null : mResponedCallback.onRequestFailed(this, HttpCallback.ERROR_EXCEPTION, null);
        }
    }

    /**
     * Makes one attempt: requests mUrl and follows redirects by hand. It stores a 200 body in
     * mRawData and returns true, or returns false on any other status, on any exception, or on a
     * redirect received on the last of MAX_REDIRECTS requests.
     */
    public boolean doHttpGetInner() {
        boolean successed = false;
        HttpURLConnection httpsClient = null;
        URL url = null;
        // 设置是否支持重定向
        HttpURLConnection.setFollowRedirects(true);
        try {
            // A malformed mUrl leaves url null; openConnection below then throws, and the attempt
            // returns false.
            url = new URL(mUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        int redirection = 0;
        do {
            redirection++;
            try {
                // Only https URLs pass this cast; for any other scheme the ClassCastException is
                // caught and the attempt fails.
                httpsClient = (HttpsURLConnection)url.openConnection();
                httpsClient.setReadTimeout(TIMEOUT);
                httpsClient.setConnectTimeout(TIMEOUT);
                httpsClient.setRequestMethod("GET");
                httpsClient.setUseCaches(false);
                httpsClient.setRequestProperty("Charset", "UTF-8");
                httpsClient.setRequestProperty("accept-charset", "UTF-8");
                httpsClient.setRequestProperty("connection", "Keep-Alive");
                httpsClient.setRequestProperty("User-Agent",
                        "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
                httpsClient.setInstanceFollowRedirects(true);
                int status = httpsClient.getResponseCode();
                VPLog.e(TAG, "###################, status code error, status code is " + status);
                // 在对各种响应状态进行判断，作出相应处理
                if (status == HttpURLConnection.HTTP_OK) {
                    mRawData = StreamUtils.readStreamAsString(httpsClient
                            .getInputStream());
                    successed = true;
                    break;
                } else if (status == NetworkConstants.HTTP_TEMP_REDIRECT
                        || status == NetworkConstants.HTTP_MOVED_PERM
                        || status == NetworkConstants.HTTP_MOVED_TEMP
                        || status == NetworkConstants.HTTP_SEE_OTHER) {
                    // Location is resolved against the current URL, so a relative value such as
                    // /next keeps the current scheme and host.
                    String location = httpsClient.getHeaderField("Location");
                    url = new URL(url, location);
                    if (httpsClient != null) {
                        try {
                            httpsClient.disconnect();
                        } catch (Exception e) {
                        }
                    }
                    // continue jumps to the while test, so finally still disconnects and the
                    // redirect count is checked; a redirect on the fourth request ends the loop
                    // with successed false.
                    continue;
                } else {
                    VPLog.e(TAG, "doHttpClientConnect, status code error, status code is " + status);
                    successed = false;
                    break;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                successed = false;
                break;
            }
            finally {
                // Runs on every exit from an iteration, including break and continue, so each
                // connection is disconnected before the next one opens.
                if (httpsClient != null) {
                    try {
                        httpsClient.disconnect();
                    }
                    catch (Exception e1) {
                    }
                    httpsClient = null;
                }

            }
        }
        while (redirection < MAX_REDIRECTS);
        return successed;
    }

    /**
     * One POST attempt with an already encoded body; it stores results and returns the same way as
     * doHttpGetInner.
     */
    public boolean doHttpPostInner(String params) {
        boolean successed = false;
        HttpURLConnection httpsClient = null;
        URL url = null;
        int redirection = 0;
        // 重定向最多跟随 MAX_REDIRECTS 次
        do {
            redirection++;
            try {
                // url is taken from mUrl only on the first request; later requests reuse the
                // redirect target.
                if (url == null) {
                    url = new URL(mUrl);
                }
                httpsClient = (HttpsURLConnection)url.openConnection();
                httpsClient.setConnectTimeout(TIMEOUT);
                httpsClient.setReadTimeout(TIMEOUT);
                httpsClient.setUseCaches(false);
                // setDoOutput(true) makes HttpURLConnection send a POST, since no request method
                // is set explicitly.
                httpsClient.setDoOutput(true);
                httpsClient.setDoInput(true);
                httpsClient.setRequestProperty("Charset", "UTF-8");
                httpsClient.setRequestProperty("accept-charset", "UTF-8");
                httpsClient.setRequestProperty("connection", "Keep-Alive");
                httpsClient.setRequestProperty("User-Agent",
                        "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
                httpsClient.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded;charset=utf-8");

                // The body is written again on each request, so a redirect target receives the
                // same POST body rather than a GET.
                DataOutputStream dos = new DataOutputStream(httpsClient.getOutputStream());
                byte[] sb = params.getBytes(Charset.forName("UTF-8"));
                dos.write(sb);
                dos.flush();
                dos.close();

                int status = httpsClient.getResponseCode();
                VPLog.d(TAG, "###################, status code error, status code is " + status);
                // 在对各种响应状态进行判断，作出相应处理
                if (status == HttpURLConnection.HTTP_OK) {
                    mRawData = StreamUtils.readStreamAsString(httpsClient
                            .getInputStream());
                    successed = true;
                    break;
                } else if (status == NetworkConstants.HTTP_TEMP_REDIRECT
                        || status == NetworkConstants.HTTP_MOVED_PERM
                        || status == NetworkConstants.HTTP_MOVED_TEMP
                        || status == NetworkConstants.HTTP_SEE_OTHER) {
                    String location = httpsClient.getHeaderField("Location");
                    url = new URL(url, location);
                    continue;
                } else {
                    VPLog.e(TAG, "doHttpClientConnect, status code error, status code is " + status);
                    successed = false;
                    break;
                }
            }
            catch (Exception e) {
                VPLog.w(TAG, e.getMessage());
                e.printStackTrace();
                successed = false;
                break;
            }
            finally {
                if (httpsClient != null) {
                    try {
                        httpsClient.disconnect();
                    }
                    catch (Exception e1) {
                    }
                    httpsClient = null;
                }
            }
        }
        while (redirection < MAX_REDIRECTS);
        return successed;
    }

}
