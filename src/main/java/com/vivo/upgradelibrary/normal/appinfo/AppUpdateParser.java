/*
 * Turns the upgrade server's query response into an AppUpdateInfo, and adds the installed APK's
 * SHA-256 to the outgoing query parameters. parse optionally decodes the body, praseAppUpdateInfo
 * maps the JSON fields and status, and buildUpdateInfo then stamps the current mode flags and
 * decides whether the update goes through the app store. Two static fields are shared.
 * UpgradeHandler.appSha256 is computed once and reused by buildParams. HttpDnsHelper.serverIps is
 * replaced or cleared after a successful response, so later host lookups use the new server list.
 */
package com.vivo.upgradelibrary.normal.appinfo;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.upgradelibrary.common.network.UpgradeHandler;
import com.vivo.upgradelibrary.common.upgrade.install.helper.PackageVersionHelper;
import com.vivo.upgradelibrary.common.logging.Logger;
import com.vivo.upgradelibrary.common.manager.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.manager.PackageInfoManager;
import com.vivo.upgradelibrary.common.manager.UpgradeFlags;
import com.vivo.upgradelibrary.common.manager.security.SecurityCipher2;
import com.vivo.upgradelibrary.common.task.query.AppRequestTask;
import com.vivo.upgradelibrary.common.utils.DeviceUtils;
import com.vivo.upgradelibrary.common.utils.FileUtils2;
import com.vivo.upgradelibrary.common.utils.JsonUtils;
import com.vivo.upgradelibrary.normal.FileHashProvider;
import com.vivo.upgradelibrary.normal.httpdns.HttpDnsHelper;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateParser extends AppRequestTask {

    /**
     * Extends the parent's parameters with "appSha256". The hash is computed only while the static
     * cache is empty, so the APK file is read once and reused by later requests. When the package
     * source directory is unknown, a fixed constant string is sent instead of a hash.
     */
    @Override
    public final Map<String, String> buildParams(AppUpdateInfo appUpdateInfo) {
        Map<String, String> buildParams = super.buildParams(appUpdateInfo);
        if (TextUtils.isEmpty(UpgradeHandler.appSha256)) {
            FileHashProvider fileHashProvider = new FileHashProvider();
            String sourceDir = PackageInfoManager.getInstance().getSourceDir();
            UpgradeHandler.appSha256 = TextUtils.isEmpty(sourceDir) ? "000000" : FileUtils2.fileSha256(sourceDir);
        }
        buildParams.put("appSha256", UpgradeHandler.appSha256);
        return buildParams;
    }

    /**
     * Builds a new silent-install config and always replaces appUpdateInfo.sic with it. insTime is
     * set only when the "insTime" array is present. An entry that cannot be read as an object is
     * logged and skipped, so a three-element array with one bad entry yields a two-element list.
     */
    private static void parseSilentInstallConfig(AppUpdateInfo appUpdateInfo, JSONObject jSONObject) {
        AppUpdateInfo.SilentInstallConfig silentInstallConfig = new AppUpdateInfo.SilentInstallConfig();
        silentInstallConfig.condition = JsonUtils.getOptString("condition", jSONObject);
        silentInstallConfig.regainCount = JsonUtils.getInt("regainCount", jSONObject);
        silentInstallConfig.regainTime = JsonUtils.getInt("regainTime", jSONObject);
        JSONArray jsonArray = JsonUtils.getJsonArray("insTime", jSONObject);
        if (jsonArray != null) {
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jSONObject2 = jsonArray.getJSONObject(i);
                    AppUpdateInfo.SilentInstallConfig.InstallTime installTime = new AppUpdateInfo.SilentInstallConfig.InstallTime();
                    installTime.insTiming = JsonUtils.getInt("insTiming", jSONObject2);
                    installTime.insExtra = JsonUtils.getInt("insExtra", jSONObject2);
                    arrayList.add(installTime);
                } catch (JSONException e2) {
                    Logger.error("NormalRequestApp", "parse insTime error", e2);
                }
            }
            silentInstallConfig.insTime = arrayList;
        }
        appUpdateInfo.sic = silentInstallConfig;
    }

    /**
     * Runs only for a successful response that carries data (stat 210); the null check also lets
     * it run without a target object. An absent or empty array, or one where no entry passes the
     * IP check, sets HttpDnsHelper.serverIps to null, which makes later host resolution return
     * null. An exception is logged and leaves the previous server list in place.
     */
    private static void parseHttpDnsIps(AppUpdateInfo appUpdateInfo, JSONObject jSONObject) {
        if (appUpdateInfo == null || appUpdateInfo.stat == 210) {
            try {
                JSONArray jsonArray = JsonUtils.getJsonArray("httpDnsIp", jSONObject);
                if (jsonArray == null || jsonArray.length() <= 0) {
                    HttpDnsHelper.serverIps = null;
                    return;
                }
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String string = jsonArray.getString(i);
                    if (DeviceUtils.isIpAddress(string)) {
                        arrayList.add(string);
                    }
                }
                // the whole array is stored; entries are filtered again when it is read
                if (arrayList.isEmpty()) {
                    HttpDnsHelper.serverIps = null;
                } else {
                    HttpDnsHelper.serverIps = jsonArray.toString();
                }
            } catch (Exception e2) {
                Logger.error("NormalRequestApp", e2.getMessage());
            }
        }
    }

    /**
     * Entry point from the request task; obj must be an AppUpdateInfo or null, or the cast throws.
     */
    @Override
    public final Object parse(String str, Object obj) {
        return buildUpdateInfo(str, (AppUpdateInfo) obj);
    }

    /**
     * Completes a parsed result with the current mode and the store decision. z ends true only
     * when all of these hold: the server asked for a store update without patch data, the device
     * check passes, and an apkId could be turned into the third-party parameter. A null parse
     * result is returned unchanged.
     */
    private AppUpdateInfo buildUpdateInfo(String str, AppUpdateInfo appUpdateInfo) {
        boolean z = false;
        // A decode failure is logged, and the body is then parsed as it arrived.
        if (this.needDecode) {
            try {
                SecurityCipher2 cipher = ModuleBridgeManager.getInstance().getCipher();
                ModuleBridgeManager.getInstance().getContext();
                str = cipher.decode();
            } catch (Exception e2) {
                Logger.error("NormalRequestApp", "parse decode error ", e2);
            }
        }
        AppUpdateInfo praseAppUpdateInfo = praseAppUpdateInfo(str, appUpdateInfo);
        if (praseAppUpdateInfo != null) {
            // userMode is true when the shared mode flags include bit 67108864 (1 << 26); modeFlag
            // keeps the full flag value.
            praseAppUpdateInfo.userMode = UpgradeFlags.containsFlag(UpgradeHandler.modeHolder.get(), 67108864);
            praseAppUpdateInfo.modeFlag = UpgradeHandler.modeHolder.get().intValue();
            // updating through the app store needs a matching device and a recent enough store app
            if (praseAppUpdateInfo.appstoreUpdate == 1 && praseAppUpdateInfo.patchProperties == null) {
                // The manufacturer name is compared in lower case, by substring for one name and
                // by prefix for the other. The store package must also report version code 3100 or
                // higher.
                String str2 = Build.MANUFACTURER;
                if (TextUtils.isEmpty(str2)) {
                    Logger.info("Device", "Build.MANUFACTURER is null");
                } else if ((str2.toLowerCase().contains("bbk") || str2.toLowerCase().startsWith("vivo")) && 3100 <= PackageVersionHelper.getPackageVersionCode(ModuleBridgeManager.getInstance().getContext(), "com.evmerel.appstore")) {
                    z = true;
                }
            }
            // The store learns which APK to fetch from the "apkId" query parameter of the download
            // URL. For a durl ending in "?apkId=123", the third-party parameter becomes
            // {"self_update_apk_id":"123"}. A URL that cannot be handled is ignored, and if no
            // parameter results, the store route is dropped.
            if (z) {
                try {
                    Uri parse = Uri.parse(praseAppUpdateInfo.durl);
                    String queryParameter = parse.getQueryParameter("apkId");
                    if (!TextUtils.isEmpty(queryParameter)) {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("self_update_apk_id", queryParameter);
                        praseAppUpdateInfo.setThParam(jSONObject.toString());
                    }
                } catch (Exception unused) {
                }
                if (TextUtils.isEmpty(praseAppUpdateInfo.getThParam())) {
                    z = false;
                }
            } else {
                // When the store route is not taken, any third-party parameter already on the
                // object is cleared.
                praseAppUpdateInfo.setThParam(null);
            }
            praseAppUpdateInfo.setJumpToStore(z);
        }
        return praseAppUpdateInfo;
    }

    /**
     * Maps the response JSON onto appUpdateInfo, creating one through the module bridge when none
     * is passed. Any exception, such as a body that is not valid JSON, is logged and yields null.
     */
    private static AppUpdateInfo praseAppUpdateInfo(String str, AppUpdateInfo appUpdateInfo) {
        JSONObject jSONObject;
        try {
            if (appUpdateInfo == null) {
                appUpdateInfo = ModuleBridgeManager.getInstance().createUpgradeInfo();
            }
            JSONObject jSONObject2 = new JSONObject(str);
            appUpdateInfo.stat = JsonUtils.getInt("retcode", jSONObject2);
            appUpdateInfo.msg = JsonUtils.getString("message", jSONObject2);
            Logger.info("NormalRequestApp", "praseAppUpdateInfo state>> " + appUpdateInfo.stat);
            // A nonzero retcode becomes 300, and no data object is read. A retcode of 0 with a
            // "data" object becomes 210, and a retcode of 0 without one becomes 200. For example,
            // {"retcode":0,"data":{...}} ends with stat 210, and the raw retcode survives only in
            // the log line above.
            if (appUpdateInfo.stat != 0) {
                appUpdateInfo.stat = 300;
                Logger.info("NormalRequestApp", "praseAppUpdateInfo server failed");
                jSONObject = null;
            } else {
                appUpdateInfo.stat = 210;
                jSONObject = JsonUtils.getJsonObject("data", jSONObject2);
                if (jSONObject == null) {
                    appUpdateInfo.stat = 200;
                }
            }
            // Each field below is read from the data object, which is null unless stat is 210.
            appUpdateInfo.filename = JsonUtils.getString("pkgName", jSONObject);
            appUpdateInfo.vercode = JsonUtils.getInt("versionCode", jSONObject);
            appUpdateInfo.vername = JsonUtils.getString("versionName", jSONObject);
            appUpdateInfo.durl = JsonUtils.getString("downloadUrl", jSONObject);
            appUpdateInfo.patch = JsonUtils.getString("patch", jSONObject);
            AppRequestTask.parsePatchInfo(appUpdateInfo);
            appUpdateInfo.size = JsonUtils.getInt("apkSize", jSONObject);
            appUpdateInfo.setSha256(JsonUtils.getString("apkSha256", jSONObject));
            appUpdateInfo.patchSize = JsonUtils.getInt("patchSize", jSONObject);
            appUpdateInfo.setPatchSha256(JsonUtils.getString("patchSha256", jSONObject));
            int i = JsonUtils.getInt("level", jSONObject);
            appUpdateInfo.level = i;
            // level and originalLevel start equal; originalLevel keeps the server's value beside
            // level.
            appUpdateInfo.originalLevel = i;
            appUpdateInfo.description = JsonUtils.getString("notifyContent", jSONObject);
            appUpdateInfo.showSilentGuide = JsonUtils.getInt("showSilentGuide", jSONObject);
            // Read with a default of 1 through getIntOrDefault, while filterSilentUpgradeNet below
            // defaults to 0.
            appUpdateInfo.showAppstoreGuide = JsonUtils.getIntOrDefault("showAppstoreGuide", jSONObject, 1);
            // isInstallOptimal is true only when silentInstall equals exactly 1; any other value
            // gives false.
            boolean z = true;
            if (JsonUtils.getInt("silentInstall", jSONObject) != 1) {
                z = false;
            }
            appUpdateInfo.isInstallOptimal = z;
            appUpdateInfo.appstoreUpdate = JsonUtils.getInt("appstoreUpdate", jSONObject);
            appUpdateInfo.allowSiUpdate = JsonUtils.getInt("allowSiUpdate", jSONObject);
            appUpdateInfo.silentUpgradeNetConfig = JsonUtils.getIntOrDefault("filterSilentUpgradeNet", jSONObject, 0);
            // Both helpers run last, once stat is final, because parseHttpDnsIps checks stat for
            // 210.
            parseSilentInstallConfig(appUpdateInfo, JsonUtils.getJsonObject("sic", jSONObject));
            parseHttpDnsIps(appUpdateInfo, jSONObject);
            return appUpdateInfo;
        } catch (Exception e2) {
            Logger.error("NormalRequestApp", "Exception:" + e2, e2);
            return null;
        }
    }
}
