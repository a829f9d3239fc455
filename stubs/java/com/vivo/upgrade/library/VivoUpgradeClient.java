/*
 * Stand-in for the upgrade SDK's client, which is not served; its upgrade service can't be had.
 * A check answers "already the newest version" (code 2), a download fails (code 8) and an
 * install reports failure, each on the main thread as the SDK answers.
 */
package com.vivo.upgrade.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.upgrade.library.callback.OnCheckUpgradeListener;
import com.vivo.upgrade.library.callback.OnDownloadListener;
import com.vivo.upgrade.library.callback.OnInstallListener;
import com.vivo.upgradelibrary.common.bean.Identifier;

public final class VivoUpgradeClient {
    public static final int CODE_NEWEST_VERSION = 2;
    public static final int CODE_DOWNLOAD_FAILED = 8;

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
        if (listener != null) {
            HANDLER.post(() -> listener.onCheckUpgrade(CODE_NEWEST_VERSION, null));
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
