/*
 * Fetches from a server the list of app packages flagged as independent or special, keeps them in
 * shared static lists, and builds compact strings that describe the installed versions of those
 * packages. loadAppPackages posts the common device parameters, parses the JSON reply with
 * parseDataEntries, fills independentPackages and specialPackages, then scans a system directory
 * for APK files of independent packages into apkInfos. buildMetaInfo, buildAppInfo and getApkPath
 * only read these lists, so they return empty strings until loadAppPackages has filled them. The
 * lists are copy-on-write, so readers can iterate while another thread appends.
 */
package app.imageloader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;


import app.logging.SystemCompatUtils;

import com.vivo.tipssdk.TipsSdk;
import com.vivo.tipssdk.data.bean.DataEntry;
import com.vivo.tipssdk.data.bean.Holder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfoUtils {
    /**
     * Package names flagged independentApp == 1 in the server reply; once this list is non-empty,
     * loadAppPackages skips the network.
     */
    public static final CopyOnWriteArrayList independentPackages = new CopyOnWriteArrayList();
    /**
     * Package names flagged specialTag == 1; read by buildMetaInfo.
     */
    public static final CopyOnWriteArrayList specialPackages = new CopyOnWriteArrayList();
    /**
     * Holder entries for APK files found on disk: text is the package name, count is the
     * versionCode and tag is the absolute path.
     */
    public static final CopyOnWriteArrayList apkInfos = new CopyOnWriteArrayList();

    /**
     * Builds packageName,versionCode entries joined by semicolons. The code is the integer
     * meta-data value versionCodeForTips, or 0 when the app has no meta-data or lacks that key;
     * e.g. special packages a (meta-data 3) and b (none) give a,3;b,0.
     */
    public static String buildMetaInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : (CopyOnWriteArrayList<String>) specialPackages) {
            try {
                // GET_META_DATA is needed for metaData to be filled; a missing package is logged
                // and skipped.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    int versionCode = applicationInfo.metaData != null ? applicationInfo.metaData.getInt("versionCodeForTips", 0) : 0;
                    if (TextUtils.isEmpty(sb)) {
                        sb.append(applicationInfo.packageName);
                    } else {
                        sb.append(";");
                        sb.append(applicationInfo.packageName);
                    }
                    sb.append(",");
                    sb.append(versionCode);
                }
            } catch (Exception e) {
                SystemCompatUtils.verboseLog("AppInfoUtils", "e = " + e.getMessage());
            }
        }
        SystemCompatUtils.debugLog("AppInfoUtils", "metainfo = " + sb.toString());
        return sb.toString();
    }

    /**
     * Linear search of apkInfos by package name, returning the stored path, or an empty string
     * when no scanned APK matches.
     */
    public static String getApkPath(String pkg) {
        for (Holder holder : (CopyOnWriteArrayList<Holder>) apkInfos) {
            if (TextUtils.equals(holder.text, pkg)) {
                return holder.tag;
            }
        }
        return "";
    }

    public static void loadAppPackages() {
        // Only the independent list is checked. Once it has any entry, no request is made again;
        // if a reply filled only specialPackages, every call fetches again.
        if (independentPackages.size() > 0) {
            SystemCompatUtils.verboseLog("AppInfoUtils", "apppackage not null");
            return;
        }
        String url = LibUtil.baseUrl + "/v5/tips/getAppPackageInfo";
        SystemCompatUtils.infoLog("AppInfoUtils", "host = " + url);
        // The common device parameters become the form-encoded POST body.
        HashMap params = DeviceUtils.getCommonParams(TipsSdk.getInstance().getAppContext());
        ArrayList dataEntries = null;
        HttpURLConnection httpURLConnection = null;
        OutputStream outputStream = null;
        try {
            SystemCompatUtils.infoLog("AppInfoUtils", "origin_url = " + params);
            StringBuffer stringBuffer = new StringBuffer();
            // Each key and value is URL-encoded as UTF-8 and followed by an ampersand, in map
            // order; e.g. entries a=1 and b=x y give a=1&b=x+y& before the trailing ampersand is
            // deleted.
            for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                String encodedKey = URLEncoder.encode(key, "utf-8");
                String encodedValue = URLEncoder.encode(value, "utf-8");
                stringBuffer.append(encodedKey);
                stringBuffer.append("=");
                stringBuffer.append(encodedValue);
                stringBuffer.append("&");
            }
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            SystemCompatUtils.infoLog("AppInfoUtils", "url = " + stringBuffer.toString());
            byte[] bytes = stringBuffer.toString().getBytes();
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting is bounded at 5000 ms, and the whole exchange blocks the calling thread.
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            httpURLConnection.setRequestProperty("Content-Length", String.valueOf(bytes.length));
            outputStream = httpURLConnection.getOutputStream();
            outputStream.write(bytes);
            SystemCompatUtils.infoLog("AppInfoUtils", "code = " + httpURLConnection.getResponseCode());
            // Any status other than 200 leaves dataEntries null, so the lists stay unchanged and a
            // later call retries.
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = httpURLConnection.getInputStream();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                String response;
                if (inputStream != null) {
                    try {
                        // Reads the body in 1024-byte chunks until read returns -1, then decodes
                        // it all at once as UTF-8, so multi-byte characters split across chunks
                        // still decode correctly.
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            byteArrayOutputStream.write(buffer, 0, read);
                        }
                        response = new String(byteArrayOutputStream.toByteArray(), "utf-8");
                    } finally {
                        byteArrayOutputStream.close();
                        inputStream.close();
                    }
                } else {
                    response = "";
                }
                SystemCompatUtils.infoLog("AppInfoUtils", "response = " + response);
                dataEntries = parseDataEntries(response);
            }
        } catch (IOException e) {
            SystemCompatUtils.errorLogThrowable("AppInfoUtils", e);
        } finally {
            // The output stream and the connection are released here on every path; the input
            // stream was closed in its own finally block.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        // A null or empty result skips both the list updates and the APK scan.
        if (dataEntries != null && dataEntries.size() > 0) {
            for (int i = 0; i < dataEntries.size(); i++) {
                String appPackage = ((DataEntry) dataEntries.get(i)).getAppPackage();
                // A package can be both independent and special; addIfAbsent keeps each
                // list free of duplicates.
                if (((DataEntry) dataEntries.get(i)).getIndependentApp() == 1) {
                    CopyOnWriteArrayList independentList = independentPackages;
                    independentList.addIfAbsent(appPackage);
                }
                if (((DataEntry) dataEntries.get(i)).getSpecialTag() == 1) {
                    CopyOnWriteArrayList specialList = specialPackages;
                    specialList.addIfAbsent(appPackage);
                }
            }
            try {
                // The disk scan runs only while apkInfos is empty and only after the package lists
                // are filled, because collectApks keeps APKs of independent packages alone; any
                // failure during the scan is swallowed.
                if (apkInfos.size() == 0) {
                    scanLocalApks(new File("/system/custom"), TipsSdk.getInstance().getAppContext());
                }
            } catch (Exception ignored) {
                // scanning preinstalled apks is optional
            }
        }
    }

    /**
     * Serialized on the class. Once a scan has added any Holder, later calls return without
     * walking the tree again, but a scan that found nothing is repeated on the next call.
     */
    public static synchronized void scanLocalApks(File file, Context context) {
        CopyOnWriteArrayList apkList = apkInfos;
        if (apkList != null && apkList.size() > 0) {
            return;
        }
        collectApks(file, context);
    }

    /**
     * Builds packageName,versionCode,versionName entries joined by semicolons, in
     * independentPackages order, e.g. a,12,1.0;b,5,2.1. Packages that are not installed are logged
     * and skipped, so the result can be shorter than the list, or empty.
     */
    public static String buildAppInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : (CopyOnWriteArrayList<String>) independentPackages) {
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 256);
                if (TextUtils.isEmpty(sb)) {
                    sb.append(packageInfo.packageName);
                    sb.append(",");
                    sb.append(packageInfo.versionCode);
                    sb.append(",");
                } else {
                    sb.append(";");
                    sb.append(packageInfo.packageName);
                    sb.append(",");
                    sb.append(packageInfo.versionCode);
                    sb.append(",");
                }
                sb.append(packageInfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                SystemCompatUtils.errorLog("AppInfoUtils", "e = " + e.getMessage());
            }
        }
        SystemCompatUtils.verboseLog("AppInfoUtils", "appinfo = " + sb.toString());
        return sb.toString();
    }

    /**
     * Returns a list only for non-empty JSON whose stat reads as 200 and which has a data array;
     * every other case, including malformed JSON, returns null. E.g. {stat:200,
     * data:[{appPackage:p, independentApp:1, specialTag:0}]} yields one DataEntry for p, which
     * loadAppPackages then adds to independentPackages only.
     */
    public static ArrayList parseDataEntries(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(str);
            if (TextUtils.equals("200", jsonObject.optString("stat"))) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Missing fields fall back to the opt defaults: 0 for numbers and an empty
                    // string for text.
                    JSONObject item = jsonArray.optJSONObject(i);
                    DataEntry dataEntry = new DataEntry();
                    dataEntry.setId(item.optInt("id"));
                    dataEntry.setAppName(item.optString("appName"));
                    dataEntry.setAppPackage(item.optString("appPackage"));
                    dataEntry.setIndependentApp(item.optInt("independentApp"));
                    dataEntry.setSpecialTag(item.optInt("specialTag"));
                    arrayList.add(dataEntry);
                }
                return arrayList;
            }
            return null;
        } catch (JSONException e) {
            SystemCompatUtils.errorLogThrowable("AppInfoUtils", e);
            return null;
        }
    }

    /**
     * Walks the tree depth-first. A file ending in .apk, in any letter case, is parsed for its
     * package name and versionCode and kept only if that package is in independentPackages.
     * Directories recurse into their children unless they are hidden or their listing is null or
     * empty; APK files that fail to parse are ignored.
     */
    public static void collectApks(File file, Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (file.isFile()) {
            if (file.getName().toLowerCase().endsWith(".apk")) {
                String absolutePath = file.getAbsolutePath();
                PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(absolutePath, 1);
                Holder holder = new Holder();
                if (packageArchiveInfo != null) {
                    String packageName = packageArchiveInfo.packageName;
                    holder.text = packageName;
                    holder.count = packageArchiveInfo.versionCode;
                    holder.tag = absolutePath;
                    CopyOnWriteArrayList apkList = apkInfos;
                    if (!apkList.contains(packageArchiveInfo) && independentPackages.contains(packageName)) {
                        apkList.add(holder);
                    }
                }
            }
            return;
        }
        File[] listFiles = file.listFiles();
        if (!file.isHidden() && listFiles != null && listFiles.length > 0) {
            for (File child : listFiles) {
                collectApks(child, context);
            }
        }
    }
}
