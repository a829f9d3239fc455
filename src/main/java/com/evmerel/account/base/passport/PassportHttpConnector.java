/*
 * Performs one HTTP request for the account SDK and turns it into a RequestResult. connect first
 * checks for an active network (code -2 if none), stores url, params and callback on the instance,
 * optionally fills in common device, app-version and login parameters, then signs the values with
 * Wave.encodeWaveParams into parameter "s". Type 1 sends a GET with a query string and follows up
 * to three redirects by hand; type 2 sends a form-encoded POST. A 200 body goes to the callback's
 * handleResponse; other outcomes give -3, and a failed GET parameter encoding gives -1 when a
 * callback was passed. Since fields are overwritten per call, one instance serves one request at a
 * time.
 */
package com.evmerel.account.base.passport;
import com.evmerel.account.base.SdkVersionInfo;
import com.evmerel.account.base.StreamUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.vivo.md5.Wave;

import java.io.DataOutputStream;
import java.net.MalformedURLException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

import vivo.util.VLog;

public final class PassportHttpConnector<T> {
    /**
     * Set on each connect call, even when no network is found; its handleResponse receives this
     * connector and the 200 body.
     */
    public AsyncRequestTask callback;
    /**
     * Set to the application context in the constructor, so the connector does not keep the
     * caller's Activity alive.
     */
    public Context context;
    public HashMap<String, String> params;
    /**
     * Written only on a 200 reply and passed on only when that call's success flag is set, so a
     * body from an earlier call is not reused.
     */
    public String responseBody;
    public String url;

    /**
     * The caller's context must be non-null, since getApplicationContext is called on it directly.
     */
    public PassportHttpConnector(Context context){
        this.context = null;
        this.callback = null;
        this.url = null;
        this.params = null;
        this.context = context.getApplicationContext();
    }

    /**
     * i selects the method (1 GET, 2 POST), hashMap may be null, and addCommonParam adds the
     * shared device and account fields. The result is the callback's handleResponse value on
     * success, or a RequestResult with -1, -2 or -3.
     */
    public final RequestResult connect(int i, String str, HashMap hashMap, AsyncRequestTask callback, boolean addCommonParam) {
        boolean z = false;

        ConnectivityManager connectivityManager = 
                (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        // A failure querying the network is logged, with VLog first and android.util.Log if VLog
        // itself throws, and is then treated like having no network.
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            try {
                VLog.w("PassportSDK-HttpConnect", "", e);
            } catch (Throwable th){
                Log.w("PassportSDK-HttpConnect", "", e);
            }
        }
        // Stored before the network check, so it is replaced even when the call returns -2.
        this.callback = callback;
        if (networkInfo == null) {
            return new RequestResult(-2, null, null);
        } else {
            this.url = str;
            // A non-null caller map is used as is, so every common param and the signature are
            // written into the caller's own HashMap.
            HashMap ListOfParams = hashMap != null ? hashMap : new HashMap();
            this.params = ListOfParams;
            boolean isLoggedIn = false;
            if (addCommonParam) {
                // deviceOrigin is "1" when Build.MANUFACTURER matches the checked name ignoring
                // case, otherwise "2".
                if ("vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
                    // 目标设备为vivo
                    putIfNotEmpty(ListOfParams, "deviceOrigin", "1");
                } else {
                    // 第3方设备
                    putIfNotEmpty(ListOfParams, "deviceOrigin", "2");
                }
                String imei = "123456789012345";
                if (ParamUtils.isOaidSupported()) {
                    if (!TextUtils.isEmpty("")) {
                        imei = "";
                    }
                    ListOfParams.put("oaid", "");
                    ListOfParams.put("vaid", "");
                    ListOfParams.put("aaid", "");
                }
                ListOfParams.put("imei", imei);
                ListOfParams.put("ec", "0123456789012345678901234567890123456789012345678901");
                putIfNotEmpty(ListOfParams, "model", Build.MODEL);
                // timeStamp in milliseconds and a fresh random UUID as nounce make each request's
                // parameter set differ.
                putIfNotEmpty(ListOfParams, "timeStamp", String.valueOf(System.currentTimeMillis()));
                putIfNotEmpty(ListOfParams, "androidVer", Build.VERSION.RELEASE);
                String packageNames = this.context.getPackageName();
                PassportLog.debug("HttpConnect", "packageNames=" + packageNames);
                putIfNotEmpty(ListOfParams, "from", packageNames + "_SysAccountSDK");
                putIfNotEmpty(ListOfParams, "nounce", UUID.randomUUID().toString());
                putIfNotEmpty(ListOfParams, "locale", ParamUtils.getLocale());
                putIfNotEmpty(ListOfParams, "countryCode", OverseaChecker.region);
                putIfNotEmpty(ListOfParams, "verCode", "sysapk_6.2.4.0");
                putIfNotEmpty(ListOfParams, "verCodeInt", String.valueOf(6240));
                String versionName;
                // If the package lookup fails, the version name becomes empty and putIfNotEmpty
                // then leaves apkVerCode out.
                try {
                    versionName = AccountBaseLib.getContext().getPackageManager().getPackageInfo("com.evmerel.account", 0).versionName;
                    PassportLog.debug("Utils", "getAccountAPKVersion APK VersionName=" + versionName);
                } catch (Exception e) {
                    PassportLog.errorWithThrowable("Utils", "", (Throwable) e);
                    versionName = "";
                }
                putIfNotEmpty(ListOfParams, "apkVerCode", versionName);
                int versionCode;
                // A failed lookup yields -1, which is non-empty as text, so apkVerCodeInt is still
                // sent as "-1".
                try {
                    versionCode = AccountBaseLib.getContext().getPackageManager().getPackageInfo("com.evmerel.account", 0).versionCode;
                    PassportLog.debug("Utils", "getAccountAPKVersion APK Version=" + versionCode);
                } catch (Exception e) {
                    PassportLog.errorWithThrowable("Utils", "", (Throwable) e);
                    versionCode = -1;
                }
                putIfNotEmpty(ListOfParams, "apkVerCodeInt", String.valueOf(versionCode));
                putIfNotEmpty(ListOfParams, "sdkVerCode", "SysAccountSDK_1.2.0.1");
                putIfNotEmpty(ListOfParams, "sdkVerCodeInt", SdkVersionInfo.versionCode);
                putIfNotEmpty(ListOfParams, "cs", String.valueOf(0));
                String put;
                // isBarrierFree reports "1" while TalkBack is enabled, else "0".
                if (FunctionUtils.isTalkBackEnabled()) {
                    put = "1";
                } else {
                    put = "0";
                }
                putIfNotEmpty(ListOfParams, "isBarrierFree", put);
                if (AccountInfoManager.getInstance().isLogin()) {
                    isLoggedIn = true;
                }

                // The account token and openid are added only for a logged-in account; the openid
                // check reads the account store directly, while the value sent comes from
                // getOpenid.
                if (isLoggedIn) {
                    if (!TextUtils.isEmpty(AccountInfoManager.getInstance().getvivoToken())) {
                        putIfNotEmpty(ListOfParams, "vivotoken", AccountInfoManager.getInstance().getvivoToken());
                    }
                    if (!TextUtils.isEmpty(AccountInfoManager.getInstance().accountStore.getAccountInfo("openid"))) {
                        putIfNotEmpty(ListOfParams, "openid", AccountInfoManager.getInstance().getOpenid());
                    }
                }
                putIfNotEmpty(ListOfParams, "brand", ParamUtils.brand);
                this.params = ListOfParams;
            }
            // Signs the final parameter set: each value, with null mapped to "" in the list only,
            // is collected in the map's iteration order and passed to Wave.encodeWaveParams. The
            // URL-decoded result is added as "s" after collection, so the new "s" is not part of
            // its own input. Any Throwable is logged and the request goes on without "s".
            try {
                HashMap<String, String> ListOfParameters = this.params;
                Context appContext = this.context;
                ArrayList<String> arrayList = new ArrayList<String>();
                Iterator<Map.Entry<String, String>> it = ListOfParameters.entrySet().iterator();
                while (it.hasNext()) {
                    String obj = it.next().getValue();
                    if (obj == null) {
                        obj = "";
                    }
                    arrayList.add(obj);
                }
                String encodeWaveParams = Wave.encodeWaveParams(appContext, arrayList);
                putIfNotEmpty(ListOfParameters, "s",
                        java.net.URLDecoder.decode(encodeWaveParams, StandardCharsets.UTF_8.name()));
            }catch (Throwable th) {
                PassportLog.errorWithThrowable("HttpConnect", "", th);
            }
            switch (i) {
                case 0:
                    throw new NullPointerException();
                case 1:
                    PassportLog.debug("HttpConnect", "doHttpConnectionGet ,url : " + this.url);
                    HashMap ListOfParameters2 = this.params;
                    // Builds "&k1=v1&k2=v2" from URL-encoded pairs, then the first "&" becomes
                    // "?"; for example, {a=1, b=x y} yields url + "?a=1&b=x+y", in the map's
                    // iteration order.
                    String NamePair = "";
                    try{
                        for(Iterator it2 = ListOfParameters2.entrySet().iterator(); it2.hasNext();){
                            Map.Entry entry = (Map.Entry) it2.next();
                            NamePair = (new StringBuilder(String.valueOf(NamePair))).append("&")
                                .append(URLEncoder.encode((String) entry.getKey(), "UTF-8")).append("=")
                                .append(URLEncoder.encode((String) entry.getValue(), "UTF-8")).toString();
                        }
                    }catch(Exception exception2) {
                        exception2.printStackTrace();
                        // A null value makes URLEncoder.encode throw; with a callback the call
                        // returns -1, and without one it continues with the pairs built so far.
                        if(callback != null){
                            return new RequestResult(-1, null, null);
                        }
                    }
                    // With no parameters the URL is used unchanged.
                    if(!TextUtils.isEmpty(NamePair)){
                        this.url = (new StringBuilder(String.valueOf(this.url))).toString() + 
                            NamePair.replaceFirst("&", "?");
                    }
                    // setFollowRedirects is static and changes the default for every
                    // HttpURLConnection in the process.
                    HttpsURLConnection.setFollowRedirects(true);
                    HttpURLConnection httpsurlconnection = null;
                    char c = '\0';
                    URL url = null;
                    // A malformed URL is only logged; url stays null, openConnection then throws
                    // inside the loop, and the call ends with -3.
                    try {
                        url = new URL(this.url);
                    }catch(MalformedURLException malformedurlexception){
                        malformedurlexception.printStackTrace();
                    }
                    boolean flag2 = false;
                    // Each pass sends one GET and c counts passes. A 301, 302, 303 or 307 resolves
                    // Location against the current URL and loops; for example, three redirects
                    // then a 200 succeed on the fourth request, while a fourth redirect ends with
                    // -3.
                    do{
                        c++;
                        boolean redirect = false;
                        HttpURLConnection t = null;
                        try{
                            t = (HttpURLConnection) url.openConnection();
                            t.setReadTimeout(60000);
                            t.setConnectTimeout(60000);
                            t.setRequestMethod("GET");
                            t.setUseCaches(false);
                            t.setRequestProperty("Charset", "UTF-8");
                            t.setRequestProperty("accept-charset", "UTF-8");
                            t.setRequestProperty("connection", "Keep-Alive");
                            t.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
                            t.setInstanceFollowRedirects(true);
                            int j = t.getResponseCode();
                            PassportLog.error("HttpConnect", (new StringBuilder(String.valueOf("###################, status code error, status code is "))).append(j).toString());
                            switch(j){
                                case 200:
                                    // Only a 200 sets the success flag; any other non-redirect
                                    // status just logs and leaves the loop.
                                    this.responseBody = StreamUtils.readStreamAsString(t.getInputStream());
                                    flag2 = true;
                                    break;
                                default:
                                    PassportLog.error("HttpConnect", (new StringBuilder("doHttpClientConnect, status code error, status code is ")).append(j).toString());
                                    break;
                                case 301:
                                case 302:
                                case 303:
                                case 307:
                                    String s6 = t.getHeaderField("Location");
                                    url = new URL(url, s6);
                                    redirect = true;
                                    break;
                            }
                        }catch (Exception exception1) {
                            // Any exception, including a timeout past the 60 s limits, ends the
                            // loop without success; the finally block still disconnects the
                            // current connection.
                            exception1.printStackTrace();
                            // opening failed: the previous connection is closed instead
                            if(t == null && httpsurlconnection != null) {
                                try{
                                    httpsurlconnection.disconnect();
                                }catch(Exception exception5){
                                }
                            }
                            break;
                        } finally {
                            if(t != null) {
                                try{
                                    t.disconnect();
                                }catch(Exception exception5){
                                }
                            }
                        }
                        // at most four requests when following redirects
                        if(!redirect || c >= '\004')
                            break;
                        httpsurlconnection = t;
                    } while(true);
                    // Unlike POST below, an exception thrown by handleResponse here is not caught
                    // and reaches the caller.
                    if(this.callback != null){
                        if(flag2)
                            return this.callback.handleResponse(this, this.responseBody);
                        else
                            return new RequestResult(-3, null, null);
                    }else
                        return new RequestResult(-3, null, null);
                case 2:
                    PassportLog.info("HttpConnect", "doHttpConnectionPost start");
                    PassportLog.debug("HttpConnect", "----------doHttpConnectionPost_PARAM:" + this.url);
                    HashMap ListOfParameters3 = this.params;
                    if(ListOfParameters3 == null)
                        ListOfParameters3 = new HashMap();
                    // Uri.Builder percent-encodes each pair and getEncodedQuery gives a form body
                    // such as "a=1&b=x%20y"; a null query is written as an empty body.
                    Uri.Builder uriBuilder = new Uri.Builder();
                    for(Iterator it1 = ListOfParameters3.entrySet().iterator(); it1.hasNext(); ){
                        Map.Entry entry1 = (Map.Entry) it1.next();
                        uriBuilder.appendQueryParameter((String) entry1.getKey(), (String) entry1.getValue());
                    }
                    String s3 = uriBuilder.build().getEncodedQuery();
                    HttpURLConnection httpsurlconnection1 = null;
                    z = false;
                    try{
                        URL url1 = new URL(this.url);
                        httpsurlconnection1 = (HttpURLConnection) url1.openConnection();
                        httpsurlconnection1.setConnectTimeout(60000);
                        httpsurlconnection1.setReadTimeout(60000);
                        httpsurlconnection1.setUseCaches(false);
                        httpsurlconnection1.setDoOutput(true);
                        httpsurlconnection1.setDoInput(true);
                        httpsurlconnection1.setRequestProperty("Charset", "UTF-8");
                        httpsurlconnection1.setRequestProperty("accept-charset", "UTF-8");
                        httpsurlconnection1.setRequestProperty("connection", "Keep-Alive");
                        httpsurlconnection1.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
                        httpsurlconnection1.setRequestProperty("Content-Type", "application/x-www-form-urlencoded" + ";charset=" + "utf-8");
                        // The body is written as UTF-8 and the stream closed before
                        // getResponseCode, which then waits for the reply.
                        DataOutputStream dataOutputStream = new DataOutputStream(httpsurlconnection1.getOutputStream());
                        dataOutputStream.write((s3 != null ? s3 : "").getBytes(StandardCharsets.UTF_8));
                        dataOutputStream.flush();
                        dataOutputStream.close();
                        int k = httpsurlconnection1.getResponseCode();
                        PassportLog.debug("HttpConnect", "###################, status code error, status code is "+ k);
                        switch(k){
                            case 200:
                                this.responseBody = StreamUtils.readStreamAsString(httpsurlconnection1.getInputStream());
                                z = true;
                                break;
                            default:
                                PassportLog.error("HttpConnect", (new StringBuilder("doHttpClientConnect, status code error, status code is ")).append(k).toString());
                                break;
                            // POST does not resend on a redirect status; z stays false, so the
                            // call ends with -3.
                            case 301:
                            case 302:
                            case 303:
                            case 307:
                                String s4 = httpsurlconnection1.getHeaderField("Location");
                                URL url2 = new URL(url1, s4);
                                break;
                        }
                    }catch (Exception exception) {
                        // Connection, write and read failures are logged, with VLog first and
                        // android.util.Log as fallback, and leave z false.
                        String s4 = exception.getMessage();
                        try {
                            VLog.w("PassportSDK-HttpConnect", s4);
                        }catch (Throwable th) {
                            Log.w("PassportSDK-HttpConnect", s4);
                        };
                        exception.printStackTrace();
                    }finally {
                        if(httpsurlconnection1 != null)
                            try{
                                httpsurlconnection1.disconnect();
                            }catch(Exception exception5){
                            }
                    }
                    // A Throwable from handleResponse is logged and turned into -3 here.
                    if(this.callback != null)
                        if(z) {
                            try {
                                return this.callback.handleResponse(this, this.responseBody);
                            } catch (Throwable th) {
                                PassportLog.errorWithThrowable("HttpConnect", "", th);
                                return new RequestResult(-3, null, null);
                            }
                        }
                        else
                            return new RequestResult(-3, null, null);
                    else
                        return new RequestResult(-3, null, null);
                // Any type other than 1 or 2 is logged and gives -3; since i is neither here, the
                // ternary always logs "null".
                default:
                    PassportLog.error("HttpConnect",
                            "connect, unsupport connect type: ".concat(i != 1 ? i != 2 ? "null" : "POST" : "GET"));
                    return new RequestResult(-3, null, null);
            }
        }
    }

    /**
     * Puts only when the map is non-null and both key and value are non-empty, so missing optional
     * values are omitted rather than sent blank.
     */
    public static void putIfNotEmpty(HashMap<String, String> map, String s, String s2) {
        if (map != null && !TextUtils.isEmpty(s) && !TextUtils.isEmpty(s2)){
            map.put(s, s2);
        }
    }

}
