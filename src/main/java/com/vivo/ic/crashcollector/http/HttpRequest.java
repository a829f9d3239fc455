/*
 * Builds crash and start-point reports as form parameters, optionally encrypts them, and posts
 * them to the collect endpoint. buildBaseParams fills the fields common to every report from a
 * CollectorInfo, and reportStartPoint and reportCollectorInfo add their own fields before handing
 * the map to postParams. postParams URL-encodes the non-empty entries and returns the response
 * body only for HTTP 200, otherwise null. reportCollectorInfo then turns that body into a success
 * flag and, whenever its collectorInfo is non-null, reports the outcome through its ResultCallback
 * on every path. Both report methods read shared singletons from CrashCollector, OsFactory and
 * TaskHolder rather than taking them as arguments.
 */
package com.vivo.ic.crashcollector.http;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.factory.OsFactory;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.model.FlagHolder;
import com.vivo.ic.crashcollector.strategy.CrashStrategy;
import com.vivo.ic.crashcollector.task.TaskHolder;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtil;
import com.vivo.ic.crashcollector.utils.IUserConfig;
import com.vivo.ic.crashcollector.utils.Identifer;
import com.vivo.ic.crashcollector.utils.LogUtils2;
import com.vivo.security.VivoSecurityCipher;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

public abstract class HttpRequest extends HttpBase {
    /**
     * Any exception yields defaultValue, so a missing key, a non-numeric value or a null
     * jsonObject all return the fallback instead of throwing.
     */
    public static int getIntOrDefault(JSONObject jsonObject, String key, int defaultValue) {
        try {
            return jsonObject.getInt(key);
        } catch (Exception e) {
            LogUtils2.debug("HttpRequest", e.getMessage());
            return defaultValue;
        }
    }

    /**
     * Builds a fresh map on each call; a key can be absent because put drops empty values and
     * putIfDiffer drops values equal to the given default unless the config asks for defaults to
     * be reported.
     */
    public static RequestParams buildBaseParams(com.vivo.ic.crashcollector.model.CollectorInfo collectorInfo) {
        RequestParams requestParams = new RequestParams();
        requestParams.putIfDiffer("countrycode", OsFactory.getInstance().getRegion(), "CN");
        requestParams.putIfDiffer("requesthost", ServerUrls.uploadUrl.substring(8), new String(Base64.decode("c3RhcHB1cGdyYWRlLnZpdm8uY29tLmNu", 0)));
        CrashStrategy crashStrategy = CrashCollector.getInstance().getCrashStrategy();
        String pkgName = "";
        // With a non-empty custom package name from the strategy, pkgName carries the custom name
        // and realPkgName the app's own package; the strategy is read again here, so pkgName stays
        // "" and is dropped by put if that second read returns null.
        String customPkgName = crashStrategy != null ? crashStrategy.getCustomPkgName() : pkgName;
        if (!TextUtils.isEmpty(customPkgName)) {
            CrashStrategy currentStrategy = CrashCollector.getInstance().getCrashStrategy();
            if (currentStrategy != null) {
                pkgName = currentStrategy.getCustomPkgName();
            }
            requestParams.put("pkgName", pkgName);
            requestParams.put("realPkgName", collectorInfo.pkgName);
        } else {
            requestParams.put("pkgName", collectorInfo.pkgName);
        }
        // Omitted when the process name equals the package name, which is the case for the app's
        // main process.
        requestParams.putIfDiffer("processName", collectorInfo.processName, collectorInfo.pkgName);
        requestParams.put("model", collectorInfo.model);
        // CrashCollectorUtil adds the device identifier fields to this same map and is told
        // whether the device is overseas.
        CrashCollectorUtil.putIdentifiers(requestParams, OsFactory.getInstance().isOverseas());
        requestParams.put("rv", collectorInfo.rv);
        requestParams.put("av", String.valueOf(collectorInfo.av));
        requestParams.put("an", collectorInfo.an);
        requestParams.put("sdkVersion", collectorInfo.sdkVersion);
        requestParams.put("versionCode", String.valueOf(collectorInfo.versionCode));
        requestParams.put("versionName", collectorInfo.versionName);
        requestParams.putIfDiffer("launchType", String.valueOf(collectorInfo.launchType), String.valueOf(2));
        requestParams.put("launchTime", String.valueOf(collectorInfo.launchTime));
        requestParams.putIfDiffer("deviceType", collectorInfo.deviceType, "phone");
        // Crash reports carry the APK hash and crash time; other reports carry startWay instead,
        // left out when it is 1.
        if (collectorInfo.isCrash()) {
            requestParams.put("apkMd5", collectorInfo.apkMd5);
            requestParams.put("crashTime", String.valueOf(collectorInfo.crashTime));
        } else {
            requestParams.putIfDiffer("startWay", String.valueOf(collectorInfo.startWay), String.valueOf(1));
        }
        // Arrays.toString gives a form such as "[arm64-v8a, armeabi-v7a]"; the field is omitted
        // only when the list matches the default string exactly, including order.
        requestParams.putIfDiffer("abi", Arrays.toString(Build.SUPPORTED_ABIS), "[arm64-v8a, armeabi-v7a, armeabi]");
        return requestParams;
    }

    /**
     * Returns null when map is null, when the user config forbids network access, when no
     * connection is opened, when the status is not 200, or when an exception happens before the
     * body is read; a null IUserConfig counts as permission.
     */
    public static String postParams(String url, Map map) {
        String message;
        if (map == null) {
            message = "params is null maybe not init SecuritySDK";
        } else {
            IUserConfig iUserConfig = CrashCollector.getInstance().getIUserConfig();
            if (iUserConfig == null || iUserConfig.isUserAllowAccessNet()) {
                Uri.Builder builder = new Uri.Builder();
                HttpURLConnection connection = null;
                String response = null;
                try {
                    // Entries with an empty key or value are skipped; a key or value that is not a
                    // String throws ClassCastException, which the catch below turns into the
                    // returned null.
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        String key = (String) entry.getKey();
                        String value = (String) entry.getValue();
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            builder.appendQueryParameter(key, value);
                        }
                    }
                    String encodedQuery = builder.build().getEncodedQuery();
                    LogUtils2.debug("HttpRequest", "---------------start request--------------");
                    // The encoded query is passed to HttpClient, which sends it; a null connection
                    // leaves response null, and that null is returned.
                    connection = HttpClient.openConnection(url, encodedQuery);
                    if (connection != null) {
                        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            return null;
                        }
                        response = HttpClient.readResponse(connection);
                    }
                    return response;
                } catch (Exception e) {
                    VLog.e("CrashSDK HttpRequest", String.valueOf(e.getMessage()));
                    return response;
                } finally {
                    // Runs on every exit from the try, including the early return for a non-200
                    // status, so the connection is always released once opened.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
            // Reached only when the user config forbids network access, because the network branch
            // always returns from inside the try.
            message = "User not allow access net";
        }
        LogUtils2.debug("HttpRequest", message);
        return null;
    }

    /**
     * map must be non-null; its entries are merged over the base parameters, so a caller key with
     * the same name replaces the base value.
     */
    public static void reportStartPoint(int origin, Map map) {
        com.vivo.ic.crashcollector.model.CollectorInfo collectorInfo = TaskHolder.instance.collectorInfo;
        if (collectorInfo != null) {
            // Overseas devices send nothing unless overseas reporting is enabled; there is no
            // callback here, so the caller gets no signal.
            if (OsFactory.getInstance().isOverseas() && !CrashCollector.getInstance().getEnableReportOversea()) {
                VLog.w("CrashSDK HttpRequest", "oversea, not allow to record crash and send start/crash point22");
                return;
            }
            RequestParams requestParams = buildBaseParams(collectorInfo);
            Map postData = requestParams;
            if (!map.isEmpty()) {
                requestParams.putAll(map);
            }
            // These three are put after the merge, so non-empty values here override caller
            // entries with the same keys.
            requestParams.put("origin", String.valueOf(origin));
            requestParams.put("rpkPkgName", CrashCollectorUtil.getRpkPackageName());
            requestParams.put("tagId", CrashCollectorUtil.getTaskStackList());
            LogUtils2.debug("HttpRequest", "origin " + origin + " request launchType:" + collectorInfo.launchType);
            // If encryption throws, postData still points at the plain parameter map, and that map
            // is posted.
            if (CrashCollector.getInstance().isEncrypt()) {
                try {
                    postData = new VivoSecurityCipher(CrashCollector.getInstance().getContext()).aesEncryptPostParams(postData);
                } catch (Exception e) {
                    VLog.e("CrashSDK SecurityCipherUtil", "got JVQException ", e);
                }
            }
            // The response is ignored: start points are sent once with no retry or result.
            postParams(ServerUrls.collectUrl, postData);
        }
    }

    /**
     * Always sends origin 100; for a non-null collectorInfo the callback fires exactly once, with
     * false for any network or parse failure.
     */
    public static void reportCollectorInfo(com.vivo.ic.crashcollector.model.CollectorInfo collectorInfo, ResultCallback resultCallback) {
        if (collectorInfo != null) {
            if (OsFactory.getInstance().isOverseas() && !CrashCollector.getInstance().getEnableReportOversea()) {
                VLog.w("CrashSDK HttpRequest", "oversea, not allow to record crash and send start/crash point11");
                // Skipped overseas reports are reported as true, the same value a successful
                // upload gives.
                resultCallback.onResult(collectorInfo, true);
                return;
            }
            RequestParams requestParams = buildBaseParams(collectorInfo);
            Map postData = requestParams;
            requestParams.put("origin", String.valueOf(100));
            requestParams.put("rpkPkgName", collectorInfo.rpkPkgName);
            requestParams.putIfDiffer("isCrash", String.valueOf(collectorInfo.isCrash), String.valueOf(0));
            requestParams.put("error_log", collectorInfo.error_log);
            requestParams.put("commitId", collectorInfo.commitId);
            requestParams.put("extraParams", collectorInfo.extraParams);
            requestParams.put("exceptionId", collectorInfo.exceptionId);
            requestParams.put("stackId", collectorInfo.stackId);
            requestParams.put("anrThreadStatus", collectorInfo.anrThreadStatus);
            requestParams.put("tagId", collectorInfo.tagId);
            if (collectorInfo.isCrash()) {
                if (OsFactory.getInstance().isOverseas()) {
                    Identifer identifier = CrashCollector.getInstance().getIdentifier();
                    // The identifier's IMEI is sent only for overseas crashes; with no identifier
                    // the empty string is dropped by put, so small_code is absent.
                    requestParams.put("small_code", identifier == null ? "" : identifier.getImei());
                }
                requestParams.putIfDiffer("isReCrash", String.valueOf(collectorInfo.isReCrash), String.valueOf(0));
                requestParams.putIfDiffer("crashType", String.valueOf(collectorInfo.crashType), String.valueOf(2));
                requestParams.putIfDiffer("crashInfo", collectorInfo.crashInfo, "ANR");
                requestParams.put("componentName", collectorInfo.componentName);
                requestParams.putIfDiffer("componentType", collectorInfo.componentType, "0");
                requestParams.put("currentScene", collectorInfo.currentScene);
            } else {
                // Non-crash reports send startTimes only when it is not 1.
                requestParams.putIfDiffer("startTimes", String.valueOf(collectorInfo.startTimes), "1");
            }
            LogUtils2.debug("HttpRequest", "origin100 request launchType:" + collectorInfo.launchType + " launchTime:" + collectorInfo.launchTime + " crashInfo:" + collectorInfo.crashInfo + " isCrash:" + collectorInfo.isCrash + " crashType:" + collectorInfo.crashType + " crashTime:" + collectorInfo.crashTime + " rpkName:" + collectorInfo.rpkPkgName + " componentName:" + collectorInfo.componentName + " componentType:" + collectorInfo.componentType + " stackId:" + collectorInfo.stackId + " exceptionId:" + collectorInfo.exceptionId + " isReCrash:" + collectorInfo.isReCrash);
            if (CrashCollector.getInstance().isEncrypt()) {
                try {
                    postData = new VivoSecurityCipher(CrashCollector.getInstance().getContext()).aesEncryptPostParams(postData);
                } catch (Exception e) {
                    VLog.e("CrashSDK SecurityCipherUtil", "got JVQException ", e);
                }
            }
            String response = postParams(ServerUrls.collectUrl, postData);
            // A null response covers refused network access, a non-200 status and request
            // exceptions, and all of these report false.
            if (response == null) {
                resultCallback.onResult(collectorInfo, false);
                return;
            }
            FlagHolder flagHolder = null;
            // An empty body leaves flagHolder null, which the check below reports as false.
            if (!TextUtils.isEmpty(response)) {
                try {
                    FlagHolder result = new FlagHolder();
                    // A body of exactly "1" counts as success without JSON parsing; any other body
                    // must be a JSON object, or the JSONException is caught below and the report
                    // fails.
                    if (response.equals("1")) {
                        result.flag = true;
                    } else {
                        JSONObject jsonObject = new JSONObject(response);
                        String retcode;
                        // The literal "retcode" is never empty, so only isNull decides; a missing
                        // key or a JSON null gives a null retcode and so a failed result.
                        if (TextUtils.isEmpty("retcode") || jsonObject.isNull("retcode")) {
                            retcode = null;
                        } else {
                            try {
                                // getString coerces numbers, so {"retcode":0} gives "0" and
                                // succeeds, while {"retcode":5} gives "5" and fails.
                                retcode = jsonObject.getString("retcode");
                            } catch (JSONException e) {
                                retcode = null;
                            }
                        }
                        // success only when retcode is present and equals 0
                        boolean success = true;
                        if (!TextUtils.isEmpty(retcode)) {
                            try {
                                if (Integer.parseInt(retcode) != 0) {
                                    success = false;
                                }
                            } catch (Exception e) {
                                success = false;
                            }
                        } else {
                            success = false;
                        }
                        result.flag = success;
                        if (!TextUtils.isEmpty("message") && !jsonObject.isNull("message")) {
                            try {
                                jsonObject.getString("message");
                            } catch (JSONException e) {
                            }
                        }
                    }
                    flagHolder = result;
                } catch (Exception e) {
                    VLog.w("CrashSDK SendDataParser", "failed to parse server data" + e.getMessage());
                }
            }
            if (flagHolder == null) {
                resultCallback.onResult(collectorInfo, false);
                return;
            }
            LogUtils2.debug("HttpRequest", "upload data success");
            // The flag is true for a "1" body or a zero retcode, and false for any other parsed
            // reply.
            resultCallback.onResult(collectorInfo, flagHolder.flag);
        }
    }
}
