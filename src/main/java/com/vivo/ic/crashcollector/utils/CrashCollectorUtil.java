/*
 * Static helpers for the crash collector: they pick where crash files are stored, read device,
 * process and app facts, parse server JSON into stack rules and SDK descriptions, run a short
 * blocking request, install an APK and fill identifier fields for uploads. Many helpers read the
 * CrashCollector singleton's context, identifier or init parameters, so it should be set up before
 * they are called. Most helpers catch their own failures and fall back to a default value or an
 * empty result rather than throwing. crashDirectory is shared static state: getCrashDirectory
 * resolves it while it is empty or still the placeholder and returns the cached value afterwards.
 */
package com.vivo.ic.crashcollector.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.crash.stack.simplify.RuleParseLogger;
import com.vivo.ic.crashcollector.crash.stack.simplify.StackRuleParams;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.model.ConfigInfo;
import com.vivo.ic.crashcollector.model.InitParam;
import com.vivo.ic.crashcollector.model.Param;
import com.vivo.ic.crashcollector.model.SdkInfo;
import androidx.core.content.FileProvider;

import com.vivo.ic.crashcollector.task.LifecycleManager;
import com.vivo.ic.crashcollector.upload.urlhttp.DataMasker;
import com.vivo.ic.crashcollector.upload.urlhttp.UploadExecutor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

import vivo.util.VLog;

public abstract class CrashCollectorUtil {
    /**
     * Starts as the placeholder external path; getCrashDirectory replaces it, and any other
     * non-empty value assigned here is returned unchanged.
     */
    public static String crashDirectory = "/sdcard/.vivocrash";

    /**
     * Resolution order: above Android P, or when external storage isn't mounted, use the app's
     * internal files directory; otherwise use external storage only if this package holds
     * WRITE_EXTERNAL_STORAGE. A failed permission check falls back to internal storage, and an
     * outer failure leaves the field as it was.
     */
    public static String getCrashDirectory() {
        if (TextUtils.isEmpty(crashDirectory) || crashDirectory.equals("/sdcard/.vivocrash")) {
            try {
                // Example: on SDK 30 the result is <filesDir>/vivocrash whatever permissions are
                // granted, and because that differs from the placeholder, later calls skip this
                // block.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || !Environment.getExternalStorageState().equals("mounted")) {
                    crashDirectory = getInnerCrashDirectory();
                } else {
                    try {
                        //重新根据是否有读写存储权限获取路径
                        if (CrashCollector.getInstance().getContext().getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", CrashCollector.getInstance().getContext().getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                            crashDirectory = getExternalCrashDirectory();
                        } else {
                            crashDirectory = getInnerCrashDirectory();
                        }
                    } catch (Exception e) {
                        LogUtils2.warn("CrashCollectorUtil ", "check storage permission failed.");
                        crashDirectory = getInnerCrashDirectory();
                    }
                }
            } catch (Exception e) {
                LogUtils2.error("CrashCollectorUtil ", "getCrashDirectory error");
            }
        }
        return crashDirectory;
    }

    //获取系统DeviceType
    public static String getDeviceType() {
        String deviceType = null;

        if (!TextUtils.isEmpty(deviceType)) {
            return deviceType;
        }

        // The type is read by reflection on a platform class that may not exist; a missing class
        // or method, or a non-String result, lands in the catch. An empty result or any failure
        // yields "phone", and non-empty values are lower-cased.
        try {
            Class<?> cls = Class.forName("android.util.FtDeviceInfo");
            Method method = cls.getDeclaredMethod("getDeviceType");
            method.setAccessible(true);
            Object result = method.invoke(null);
            final String type = (String) result;
            if (!TextUtils.isEmpty(type)) {
                return type.toLowerCase();
            }
        } catch (Exception e) {
            LogUtils2.warn("CrashCollectorUtil ", "getDeviceType exception ");
        }
        return "phone";
    }


    /**
     * 返回最近的 Activity 栈，条数受配置限制（默认 10）
     */
    public static String getTaskStackList() {
        List<String> stack = new ArrayList<>();
        // toArray copies the live queue into a new array, so the loop iterates over a snapshot
        // instead of the list itself.
        LinkedList queue = LifecycleManager.getInstance().activityQueue;
        if (queue != null) {
            for (Object entry : queue.toArray()) {
                stack.add(String.valueOf(entry));
            }
        }
        if (stack == null || stack.isEmpty()) {
            return "";
        }
        String[] arr = stack.toArray(new String[0]);
        int n = arr.length;
        ConfigInfo configInfo = ConfigHolder.config.limits;
        // The limit comes from server config when present, else 10. For example, 15 queued entries
        // and no config give the first 10 in queue order, formatted as "[A, B, ...]". A limit of 0
        // gives "[]". activityStackLimit must not be negative, because copyOfRange rejects an end
        // below its start.
        int topN = (configInfo == null) ? 10 : configInfo.activityStackLimit;
        return Arrays.toString(Arrays.copyOfRange(arr, 0, Math.min(n, topN)));
    }

    /**
     * Builds <external storage root>/.vivocrash/<package>, for example
     * <root>/.vivocrash/com.example.app. If the context or storage lookup throws, the placeholder
     * path is returned instead.
     */
    public static String getExternalCrashDirectory() {
        String path = "/sdcard/.vivocrash";
        try {
            String packageName = getPackageNameSafe(CrashCollector.getInstance().getContext());
            File extDir = Environment.getExternalStorageDirectory();
            path = extDir.getPath() + "/.vivocrash/" + packageName;
        } catch (Exception e) {
            LogUtils2.error("CrashCollectorUtil ", "getExternalCrashDirectory error");
        }

        return path;
    }

    /**
     * Returns <filesDir>/vivocrash in app-private storage, or the placeholder path if getting the
     * context or its files directory throws.
     */
    public static String getInnerCrashDirectory() {
        String path = "/sdcard/.vivocrash";
        try {
            path = CrashCollector.getInstance().getContext().getFilesDir() + "/vivocrash";
        } catch (Exception e) {
            LogUtils2.error("CrashCollectorUtil ", "getInnerCrashDirectory error");
        }
        return path;
    }

    /**
     * Any exception from getPackageName becomes an empty string; a null context also ends up here
     * through the NullPointerException.
     */
    public static String getPackageNameSafe(Context context) {
        try {
            return context.getPackageName();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Without the INTERNET permission (a checkPermission result other than 0, PERMISSION_GRANTED),
     * the name is reported as "<package>:isolated" and /proc is not read. Otherwise the first line
     * of /proc/<pid>/cmdline is used. trim also strips the trailing NUL characters that cmdline
     * can hold. A read failure or an empty file (readLine returns null) gives the package name,
     * while an empty first line is returned as "".
     */
    public static String getProcessName(Context context) {
        if (context == null) {
            return "";
        } else if (context.checkPermission("android.permission.INTERNET", Process.myPid(), Process.myUid()) != 0) {
            return getPackageNameSafe(context) + ":isolated";
        } else {
            String processName = null;
            int pid = Process.myPid();
            BufferedReader reader = null;

            try {
                reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
                String line = reader.readLine();
                if (!TextUtils.isEmpty(line)) {
                    line = line.trim();
                }
                LogUtils2.info("CrashCollectorUtil ", "processName:" + line);
                processName = line;
            } catch (Throwable e) {
                LogUtils2.warn("CrashCollectorUtil ", "getProcessNameError");
            } finally {
                // Runs on every path, including when the FileReader constructor throws and reader
                // is still null, which closeBufferedReader ignores.
                StreamCloseUtil.closeBufferedReader(reader);
            }

            return processName == null ? getPackageNameSafe(context) : processName;
        }
    }

    /**
     * True only when the manifest marks the app debuggable; a null context or a null
     * ApplicationInfo gives false.
     */
    public static boolean isDebuggable(Context context) {
        return context != null && context.getApplicationInfo() != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    //判断是否是系统应用
    public static boolean isSystemUid(Context context) {
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            // uid 1000 is Android's system UID (Process.SYSTEM_UID), so this is true only for an
            // app running as the system user; an unknown package gives false.
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return ai.uid == 1000;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils2.warn("CrashCollectorUtil ", "getuid : " + e.getMessage());
            return false;
        }
    }

    /**
     * Only crash records (isCrash non-zero) get an id, a random UUID with its dashes removed,
     * which is 32 hex characters; every other record gets an empty string.
     */
    public static String createCrashId(CollectorInfo collectorInfo) {
        String crashId = "";
        if (collectorInfo.isCrash != 0) {
            crashId = UUID.randomUUID().toString().replaceAll("-", "");
        }
        return crashId;
    }

    /**
     * Converts a JSON array of objects into StackRuleParams by reflection: each field annotated
     * with Param takes the JSON value stored under the annotation's name. Empty input or an empty
     * array yields null, and a malformed string is logged and also yields null.
     */
    public static ArrayList<StackRuleParams> parseRuleList(String json) {
        ArrayList<StackRuleParams> ruleParamsList = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONArray jsonArray = new JSONArray(json);
                if (jsonArray.length() <= 0) return null;
                ruleParamsList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    StackRuleParams ruleParams = new StackRuleParams();
                    for (Field f : ruleParams.getClass().getDeclaredFields()) {
                        if (f.isAnnotationPresent(Param.class)) {
                            Object value = jsonObject.opt(f.getAnnotation(Param.class).name());
                            String type = f.getGenericType().toString();
                            // getGenericType().toString() is "int" or "long" only for primitive
                            // fields, so boxed Integer or Long fields fall through to the raw
                            // assignment below.
                            if ("int".equals(type)) {
                                // A missing or non-numeric value makes the setter throw
                                // NumberFormatException. The outer catch then logs it and returns
                                // the rules already added, dropping this rule and every rule after
                                // it.
                                FieldValueSetter.setIntField(ruleParams, f, value);
                            } else if ("long".equals(type)) {
                                FieldValueSetter.setLongField(ruleParams, f, value);
                            } else {
                                try {
                                    f.setAccessible(true);
                                    // A missing key sets null. A JSON value whose type doesn't fit
                                    // the field, such as a JSONObject for a String field, makes
                                    // Field.set throw IllegalArgumentException, which also ends
                                    // parsing in the outer catch.
                                    f.set(ruleParams, value);
                                } catch (IllegalAccessException e) {
                                    VLog.e("CrashSDK ".concat("StringHelper"), String.valueOf(e.getMessage()));
                                }
                            }
                        }
                    }
                    ruleParamsList.add(ruleParams);
                }
            }
        } catch (Exception e) {
            RuleParseLogger.reportError(null, "parse json rule error", e);
            VLog.e("CrashSDK ".concat("CrashCollectorUtil "), String.valueOf(e.getMessage()));
        }
        return ruleParamsList;
    }

    /**
     * Runs the request on the upload executor and blocks for at most one second. Interruption, a
     * failure inside the task or a timeout is logged and returns an empty string.
     */
    public static String requestWithTimeout(String url, String headers) {
        String result = "";
        try {
            CrashCallbackTask task = new CrashCallbackTask(url, headers);
            result = (String) UploadExecutor.getInstance().executor.submit(task).get(1L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            VLog.e("CrashSDK ".concat("ThreadManager"), String.valueOf(e.getMessage()));
        } catch (ExecutionException e) {
            VLog.e("CrashSDK ".concat("ThreadManager"), String.valueOf(e.getMessage()));
        } catch (TimeoutException e) {
            VLog.e("CrashSDK ".concat("ThreadManager"), String.valueOf(e.getMessage()));
        }
        return result;
    }

    /**
     * Expects {"sdk_list":[{"sdkname":..,"sdktype":..,"pkgname_list":[{"pkgname":..}]}]} and
     * builds one SdkInfo per entry. Empty input gives null. Non-empty input without a usable
     * sdk_list gives an empty list, and so does malformed JSON, because the list exists before
     * parsing starts. Missing sdkname or sdktype become "" through optString.
     */
    public static ArrayList<SdkInfo> parseSdkList(String sdkResult) {
        ArrayList<SdkInfo> sdkList = null;
        try {
            if (!TextUtils.isEmpty(sdkResult)) {
                sdkList = new ArrayList<>();
                JSONObject sdkResultObj = new JSONObject(sdkResult);
                JSONArray jsonArray = sdkResultObj.optJSONArray("sdk_list");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        SdkInfo sdkInfo = new SdkInfo();
                        ArrayList<String> pkgNameList = new ArrayList<>();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String sdkName = jsonObject.optString("sdkname");
                        String sdkType = jsonObject.optString("sdktype");
                        JSONArray pkgNameArr = jsonObject.optJSONArray("pkgname_list");
                        // A missing "pkgname_list" gives the entry an empty package name list.
                        if (pkgNameArr != null && pkgNameArr.length() > 0) {
                            for (int j = 0; j < pkgNameArr.length(); j++) {
                                // getJSONObject throws if an element is not an object, which stops
                                // parsing and returns the entries added so far.
                                JSONObject pkgNameObj = pkgNameArr.getJSONObject(j);
                                // A missing pkgname adds an empty string, which findSdkByPackage
                                // later skips.
                                String pkgName = pkgNameObj.optString("pkgname");
                                pkgNameList.add(pkgName);
                            }
                        }
                        sdkInfo.sdkName = sdkName;
                        sdkInfo.sdkType = sdkType;
                        sdkInfo.pkgNameList = pkgNameList;
                        sdkList.add(sdkInfo);
                    }
                }
            }
        } catch (Exception e) {
            VLog.e("CrashSDK ".concat("CrashCollectorUtil "), String.valueOf(e.getMessage()));
        }
        return sdkList;
    }


    /**
     * 在原列表上删除重复元素
     */
    public static List removeDuplicates(List arrayList) {
        if (arrayList == null) {
            return null;
        }
        // LinkedHashSet keeps the first occurrence of each element in its original order, so [a,
        // b, a, c] becomes [a, b, c]. The list must be modifiable, because it is cleared and
        // refilled in place, and duplicates are judged by equals and hashCode.
        Set set = new LinkedHashSet();
        set.addAll(arrayList);
        arrayList.clear();
        arrayList.addAll(set);
        return arrayList;
    }


    public static void installApk(Context context, String destination_path) {
        LogUtils2.info("CrashCollectorUtil ", "install normal");
        Intent i = null;
        if (!TextUtils.isEmpty(destination_path)) {
            File file = new File(destination_path);
            if (file.exists() && file.isFile() && file.length() > 0L && context != null) {
                Uri uri = null;
                i = new Intent(Intent.ACTION_VIEW);
                if(!isSystemUid(context)) {
                    try {
                        // The authority has to match a FileProvider declared in the manifest whose
                        // paths cover the file. If getUriForFile throws, the content URI is built
                        // by appending destination_path to that authority.
                        uri = FileProvider.getUriForFile(context,context.getPackageName()+".recrash.install",file);
                    }catch (Exception e){
                        LogUtils2.info("CrashCollectorUtil ", "FileProvider.getUriForFile error, manual construct uri");
                        uri = Uri.parse("content://"+context.getPackageName()+".recrash.install"+destination_path);
                    }
                    // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the content URI.
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    if (isSystemUid(context)) {
                        try {
                            Class clazz = Class.forName("android.os.StrictMode");
                            Method disableDeathOnFileUriExposure = clazz.getMethod("disableDeathOnFileUriExposure", new Class[0]);
                            disableDeathOnFileUriExposure.invoke(null, new Object[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    uri = Uri.fromFile(file);
                }

                LogUtils2.info("CrashCollectorUtil ", "Uri: " + uri);

                i.setDataAndType(uri, "application/vnd.android.package-archive");
                i.putExtra("installDir", true);
            }
        }

        // i stays null whenever a check above failed, so no activity is started.
        if (i == null) {
            return;
        }
        try {
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity
            // context.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (Exception e) {
            VLog.e("CrashSDK ".concat("CrashCollectorUtil "), "install normal failed:" + e.getMessage());
        }
    }

    /**
     * Copies the collector's device identifiers into the request map, and adds nothing when no
     * identifier object exists. guid, vaid and gaid are written as "" when empty. imei and snCode
     * are written as returned, or passed through DataMasker when dataMask is true. id_limited is
     * "1" or "0" from getIdLimited, but "" whenever gaid is empty.
     */
    public static void putIdentifiers(HashMap<String, String> map, final boolean dataMask) {
        Identifer identifer = CrashCollector.getInstance().getIdentifier();
        if (identifer != null) {
            String guid = identifer.getGuid();
            String vaid = identifer.getVaid();
            String imei = identifer.getImei();
            String gaid = identifer.getGaid();
            String idLimited = identifer.getIdLimited() ? "1" : "0";
            String snCode = identifer.getSn();

            map.put("guid", TextUtils.isEmpty(guid) ? "" : guid);
            map.put("vaid", TextUtils.isEmpty(vaid) ? "" : vaid);
            map.put("imei", dataMask ? DataMasker.mask(imei) : imei);
            map.put("gaid", TextUtils.isEmpty(gaid) ? "" : gaid);
            map.put("id_limited", TextUtils.isEmpty(gaid) ? "" : idLimited);
            map.put("snCode", dataMask ? DataMasker.mask(snCode) : snCode);
        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED. A missing ConnectivityManager, no
     * networks, or an exception (for example no context yet) gives false.
     */
    public static boolean isNetworkConnected() {
        boolean flag = false;
        try {
            ConnectivityManager connectivitymanager = (ConnectivityManager) CrashCollector.getInstance().getContext().getSystemService("connectivity");
            if (connectivitymanager == null)
                return flag;
            NetworkInfo networkinfo[] = connectivitymanager.getAllNetworkInfo();
            if (networkinfo != null && networkinfo.length > 0) {
                for (int i = 0; i < networkinfo.length; i++)
                    if (networkinfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        flag = true;
                        break;
                    }
            }
        } catch (Exception e) {
            LogUtils2.warn("CrashCollectorUtil ", e.getMessage());
        }
        return flag;
    }


    /**
     * Returns the rpk package name only when an InitParam with a name provider was supplied, and
     * "" otherwise; the provider's own result is returned as is, so it can be null.
     */
    public static String getRpkPackageName() {
        String rpkName = "";
        InitParam initParam = CrashCollector.getInstance().getInitParam();
       if(initParam!= null && initParam.getRpkPkgNameInter() != null) {
           rpkName = initParam.getRpkPkgNameInter().getRpkPkgName();
       }
       return rpkName;
    }
}
