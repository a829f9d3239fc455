/*
 * Stand-in for the upgrade SDK's client, which is not served; its upgrade service can't be had.
 * A check asks the upgrade server's stand-in (SdksEndpoints' "/appSelfUpgrade" on the backend
 * stand-in, at the address the system property familycare.backend.url names) for the newest
 * version it keeps for this package, off the main thread: a newer version code than the installed
 * one answers code 0 with its info, an equal or older one or none answers "already the newest
 * version" (code 2), and no server or a failed answer code 3. A download fails (code 8) and an
 * install reports failure. Each answer comes on the main thread, as the SDK answers.
 */
package com.vivo.upgrade.library;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.vivo.upgrade.library.callback.OnCheckUpgradeListener;
import com.vivo.upgrade.library.callback.OnDownloadListener;
import com.vivo.upgrade.library.callback.OnInstallListener;
import com.vivo.upgradelibrary.common.bean.Identifier;
import com.vivo.upgradelibrary.common.task.query.CheckUpgradeDispatcher;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class VivoUpgradeClient {
    public static final int CODE_NEW_VERSION = 0;
    public static final int CODE_NEWEST_VERSION = 2;
    public static final int CODE_CHECK_FAILED = 3;
    public static final int CODE_DOWNLOAD_FAILED = 8;
    /** The dispatcher's mode of a check-upgrade answer. */
    private static final int MODE_CHECK_UPGRADE = 4;

    private static Context sContext;
    private static Identifier sIdentifier;
    private static boolean sDebugMode;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private VivoUpgradeClient() {
    }

    public static void init(Context context, Identifier identifier) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sIdentifier = identifier;
    }

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static void checkUpgrade(OnCheckUpgradeListener listener, boolean manual) {
        if (listener == null) {
            return;
        }
        CheckUpgradeDispatcher dispatcher = new CheckUpgradeDispatcher(listener);
        Context context = sContext;
        new Thread(() -> {
            AppUpdateInfo info = context == null ? null : query(context, manual);
            int code = info == null || info.stat == 300 ? CODE_CHECK_FAILED
                    : info.stat == 210 && info.vercode > installedVersionCode(context) ? CODE_NEW_VERSION : CODE_NEWEST_VERSION;
            HANDLER.post(() -> dispatcher.dispatchResult(code, code == CODE_NEW_VERSION ? info : null, MODE_CHECK_UPGRADE));
        }, "upgrade-check").start();
    }

    /** The server's answer as the SDK reads it: stat 210 with a new version, 200 none, 300 failed. */
    private static AppUpdateInfo query(Context context, boolean manual) {
        String base = System.getProperty("familycare.backend.url");
        if (base == null) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            String url = Uri.parse(base + "/appSelfUpgrade").buildUpon()
                    .appendQueryParameter("pkgName", context.getPackageName())
                    .appendQueryParameter("manual", manual ? "1" : "0").build().toString();
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                in.transferTo(out);
            }
            JSONObject answer = new JSONObject(out.toString(StandardCharsets.UTF_8.name()));
            AppUpdateInfo info = new AppUpdateInfo();
            JSONObject data = answer.optJSONObject("data");
            info.stat = answer.optInt("retcode", -1) != 0 ? 300 : data == null ? 200 : 210;
            info.msg = answer.optString("message");
            if (data != null) {
                info.setPkgName(data.optString("pkgName", context.getPackageName()));
                info.vercode = data.optInt("versionCode");
                info.vername = data.optString("versionName");
                info.durl = data.optString("downloadUrl");
                info.patch = data.optString("patch");
                info.size = data.optLong("apkSize");
                info.patchSize = data.optLong("patchSize");
                info.setSha256(data.optString("apkSha256"));
                info.setPatchSha256(data.optString("patchSha256"));
                info.level = data.optInt("level");
                info.originalLevel = info.level;
                info.allowSiUpdate = data.optInt("allowSiUpdate");
                info.description = data.optString("notifyContent");
            }
            return info;
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static long installedVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }

    public static void downloadApk(OnDownloadListener listener, boolean supportPatch, boolean manual) {
        if (listener != null) {
            HANDLER.post(() -> listener.onApkDownload(CODE_DOWNLOAD_FAILED, null));
        }
    }

    public static void installApk(OnInstallListener listener) {
        installSilent(listener);
    }

    public static void installSilent(OnInstallListener listener) {
        if (listener != null) {
            String packageName = sContext != null ? sContext.getPackageName() : null;
            HANDLER.post(() -> listener.onInstall(packageName, false));
        }
    }

    /** Nothing is downloaded here, so there is no package file to check or delete. */
    public static boolean isApkExists(Context context, String packageName) {
        return false;
    }

    public static void deleteApk(Context context, String packageName) {
    }

    public static void cancelDownload() {
    }
}
