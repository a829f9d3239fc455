/*
 * Stand-in for the upgrade SDK's client, which is not served; its upgrade service can't be had.
 * A check asks the upgrade server's stand-in (SdksEndpoints' "/appSelfUpgrade" on the backend
 * stand-in, at the address the system property familycare.backend.url names) for the newest
 * version it keeps for this package, off the main thread: a newer version code than the installed
 * one answers code 0 with its info, an equal or older one or none answers "already the newest
 * version" (code 2), and no server or a failed answer code 3. A download fetches the new version's
 * file from the address the last check's answer gave (the stand-in's "downloadUrl"), off the main
 * thread, telling its progress (0 to 1), into the app's own files ("upgrade/<pkgName>.apk"), and
 * answers code 0 with its path; a refused or failed answer code 8, no active network or no
 * connection code 2, a file larger than the free space code 7; a cancelled one answers nothing.
 * An install reports failure (installing is a device's job). Each answer comes on the main
 * thread, as the SDK answers.
 */
package com.vivo.upgrade.library;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class VivoUpgradeClient {
    public static final int CODE_NEW_VERSION = 0;
    public static final int CODE_NEWEST_VERSION = 2;
    public static final int CODE_CHECK_FAILED = 3;
    public static final int CODE_DOWNLOADED = 0;
    public static final int CODE_NETWORK_FAILED = 2;
    public static final int CODE_DISK_NOT_ENOUGH = 7;
    public static final int CODE_DOWNLOAD_FAILED = 8;
    /** The dispatcher's mode of a check-upgrade answer. */
    private static final int MODE_CHECK_UPGRADE = 4;

    private static Context sContext;
    private static Identifier sIdentifier;
    private static boolean sDebugMode;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /** The last check's new version, whose file a download fetches. */
    private static volatile AppUpdateInfo sNewVersion;
    /** The running download's thread, which cancelDownload interrupts. */
    private static volatile Thread sDownload;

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
            if (code == CODE_NEW_VERSION) {
                sNewVersion = info;
            }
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
        if (listener == null) {
            return;
        }
        Context context = sContext;
        AppUpdateInfo info = sNewVersion;
        Thread download = new Thread(() -> {
            int code = context == null || info == null ? CODE_DOWNLOAD_FAILED : download(context, info, listener);
            if (!Thread.currentThread().isInterrupted()) {
                String path = code == CODE_DOWNLOADED ? apkFile(context, context.getPackageName()).getPath() : null;
                HANDLER.post(() -> listener.onApkDownload(code, path));
            }
        }, "upgrade-download");
        sDownload = download;
        download.start();
    }

    /** Fetches the version's file into a part file, renamed to the package's file once whole; the answer's code. */
    private static int download(Context context, AppUpdateInfo info, OnDownloadListener listener) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return CODE_NETWORK_FAILED;
        }
        File apk = apkFile(context, context.getPackageName());
        File part = new File(apk.getPath() + ".part");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(info.durl).openConnection();
            int status;
            try {
                status = conn.getResponseCode();
            } catch (IOException e) {
                return CODE_NETWORK_FAILED;
            }
            if (status != HttpURLConnection.HTTP_OK) {
                return CODE_DOWNLOAD_FAILED;
            }
            long length = conn.getContentLengthLong();
            apk.getParentFile().mkdirs();
            if (length > apk.getParentFile().getUsableSpace()) {
                return CODE_DISK_NOT_ENOUGH;
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (Thread.currentThread().isInterrupted()) {
                        return CODE_DOWNLOAD_FAILED;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    float progress = length > 0 ? (float) done / length : 0f;
                    HANDLER.post(() -> listener.onProgress(progress));
                }
            }
            return part.renameTo(apk) ? CODE_DOWNLOADED : CODE_DOWNLOAD_FAILED;
        } catch (Exception e) {
            return CODE_DOWNLOAD_FAILED;
        } finally {
            part.delete();
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static File apkFile(Context context, String packageName) {
        return new File(context.getFilesDir(), "upgrade/" + packageName + ".apk");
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

    /** Whether the package's downloaded file is there. */
    public static boolean isApkExists(Context context, String packageName) {
        return apkFile(context, packageName).isFile();
    }

    public static void deleteApk(Context context, String packageName) {
        apkFile(context, packageName).delete();
    }

    /** Stops the running download, which then answers nothing and leaves no file. */
    public static void cancelDownload() {
        Thread download = sDownload;
        if (download != null) {
            download.interrupt();
        }
    }
}
