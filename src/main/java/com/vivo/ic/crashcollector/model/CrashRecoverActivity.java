/*
 * Activity that hosts the dialog shown after a repeated crash, offering reinstall, clear data,
 * update and exit. Each choice posts a SaveWayReporter with way 1, 2 or 3 to the worker executor.
 * Exit, reinstall, home and user dismissal all end in exitApp, which dismisses the dialog,
 * finishes and kills the process 500 ms later. The actionDismissing flag separates user
 * dismissals, which exit through ActivityDismissListener, from dismissals done by clear or update
 * to move to their next step. Helpers in the package reach private state through the static
 * accessors.
 */
package com.vivo.ic.crashcollector.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.factory.OsFactory;
import com.vivo.ic.crashcollector.report.WorkerExecutor;
import com.vivo.ic.crashcollector.reflectupgrade.UpgradeReflector;
import com.vivo.ic.crashcollector.reflectupgrade.UpgradeReflectorSdk600;
import com.vivo.ic.crashcollector.utils.AppInfo2;
import com.vivo.ic.crashcollector.utils.AppInfoHolder;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtil;
import com.vivo.ic.crashcollector.utils.IUserConfig;
import com.vivo.ic.crashcollector.utils.LogUtils2;
import com.vivo.ic.crashcollector.utils.NetworkChangeReceiver;
import com.vivo.ic.crashcollector.utils.NetworkReceiverManager;
import com.vivo.ic.crashcollector.vivostyledialog.DialogFactory;
import com.vivo.ic.crashsdk.R;

import java.util.HashSet;

import vivo.util.VLog;

/**
 * 二次崩溃主界面
 *
 */
public class CrashRecoverActivity extends Activity {
    private static final String TAG = "CrashRecoverActivity";

    /**
     * Filled from the launching intent's pathCache extra, and null when that extra is absent.
     */
    private HashSet pathCache;
    private Dialog mainDialog;
    private Dialog clearDialog;
    /**
     * Set true just before clearDateClick or updateClick dismisses the main dialog, so
     * ActivityDismissListener skips the exit; that listener then resets it to false.
     */
    private boolean actionDismissing = false;
    private View mainView;
    /**
     * Set by UpdateRecommendHandler when an update is offered; the next onResume consumes it and
     * exits.
     */
    private boolean pendingHome = false;
    /**
     * Held in a field so that onDestroy removes the same instance that onCreate added to the
     * network manager.
     */
    final HomeAction homeListener = new HomeAction(this);
    /**
     * Opaque result from the upgrade query. It stays null until UpdateRecommendHandler sees status
     * 210, and updateClick starts no download while it is null.
     */
    private Object updateInfo;
    private UpgradeReflector upgradeClient;
    private NetworkReceiverManager networkManager;

    private void exitApp() {
        if (mainDialog != null)
            mainDialog.dismiss();//先让对话框消失
        finish();

        Handler mainHandler = new Handler(getMainLooper());
        // The kill is posted 500 ms later on the main looper, so finish() and the callbacks
        // already queued can run first.
        mainHandler.postDelayed(new ProcessKiller(), 500);
    }

    // 供同包内的辅助类访问私有状态
    public static void requestExit(CrashRecoverActivity activity) {
        activity.exitApp();
    }

    public static void setUpdateInfo(CrashRecoverActivity activity, Object updateInfo) {
        activity.updateInfo = updateInfo;
    }

    public static boolean isActionDismissing(CrashRecoverActivity activity) {
        return activity.actionDismissing;
    }

    public static void resetActionDismissing(CrashRecoverActivity activity) {
        activity.actionDismissing = false;
    }

    public static UpgradeReflector getUpgradeClient(CrashRecoverActivity activity) {
        return activity.upgradeClient;
    }

    public static void markPendingHome(CrashRecoverActivity activity) {
        activity.pendingHome = true;
    }

    public static View getMainView(CrashRecoverActivity activity) {
        return activity.mainView;
    }

    public static HashSet getPathCache(CrashRecoverActivity activity) {
        return activity.pathCache;
    }

    /**
     * Shows the main dialog again only when it exists and is hidden.
     */
    public static void showMainDialog(CrashRecoverActivity activity) {
        Dialog dialog = activity.mainDialog;
        if (dialog != null && !dialog.isShowing()) {
            activity.mainDialog.show();
        }
    }

    private DialogFactory dialogFactory;

    /**
     * Records way 2, then hides the main dialog under actionDismissing so the dismissal does not
     * exit the app. Without a dialog factory no tip dialog can be built, and the method stops
     * there.
     */
    public void clearDateClick(View v) {
        WorkerExecutor.post(new SaveWayReporter(this, 2));
        if (mainDialog != null && mainDialog.isShowing()) {
            actionDismissing = true;
            mainDialog.dismiss();
        }
        if (dialogFactory == null)
            return;
        // The tip dialog is built once and reused; if inflation fails, the factory receives a null
        // view.
        if (clearDialog == null) {
            Context context = this;
            int res = R.layout.vivo_crash_clear_tip_dialog;
            View view = null;
            try {
                view = LayoutInflater.from(context).inflate(res, null);
            } catch (Exception e) {
                LogUtils2.logError(TAG, e.getMessage());
            }
            clearDialog = dialogFactory.createDialogWithCallback(this, view, new CrashClearHelper(this));
        }
        if (clearDialog != null && !clearDialog.isShowing()) {
            clearDialog.setCanceledOnTouchOutside(false);
            clearDialog.show();
        }
    }

    public void exitClick(View v) {
        exitApp();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils2.logInfo(TAG, "onCreate OsName:"+OsFactory.getInstance().getOsType());
        Intent intent = getIntent();
        pathCache = (HashSet) intent.getSerializableExtra("pathCache");
        dialogFactory = OsFactory.getInstance().createDialog();
        // The theme is applied before the layout is inflated, so the dialog view picks it up.
        OsFactory.getInstance().applyTheme(this);
        View view = null;
        try {
            view = LayoutInflater.from(this).inflate(R.layout.vivo_crash_main_dialog, null);
        } catch (Exception e) {
            LogUtils2.logError(TAG, e.getMessage());
        }
        mainView = view;
        mainDialog = dialogFactory.createDialog(this, mainView);
        // Without a main dialog there is nothing to show, so the activity finishes at once and
        // skips the listener, network and upgrade setup below.
        if (mainDialog == null) {
            finish();
            return;
        }
        mainDialog.show();
        mainDialog.setCanceledOnTouchOutside(true);
        mainDialog.setOnKeyListener(new BackKeyListener(this));
        // Any dismissal not marked by actionDismissing ends the app through this listener.
        mainDialog.setOnDismissListener(new ActivityDismissListener(this));

        LinearLayout reInstallLayout = mainView.findViewById(R.id.reInstallLayout);

        // The reinstall row stays hidden for system-uid apps and for ordinary apps. It is shown
        // only for an updated system app, and it is hidden when the lookup throws.
        boolean isSystemUid = CrashCollectorUtil.isSystemUid(CrashCollector.getInstance().getContext());
        if (isSystemUid) {
            reInstallLayout.setVisibility(View.GONE);
        } else {
            try {
                PackageManager packageManager = getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
                boolean isUpdatedSystemApp = (applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
                if (isUpdatedSystemApp) {
                    reInstallLayout.setVisibility(View.VISIBLE);
                } else {
                    reInstallLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                reInstallLayout.setVisibility(View.GONE);
            }
        }
        TextView textView = mainView.findViewById(R.id.title);
        StringBuilder sb = new StringBuilder();
        CharSequence text = textView.getText();
        // The app name is appended in brackets; for example, title "X" and label "Foo" become
        // "X(Foo)".
        sb.append(text).append("(");
        ApplicationInfo ai = getApplicationInfo();
        int labelRes = ai.labelRes;
        String appName;
        // When there is no label resource, the non-localized label (or else the package name) is used instead.
        if (labelRes == 0) {
            appName = ai.nonLocalizedLabel != null ? ai.nonLocalizedLabel.toString() : ai.packageName;
        } else {
            appName = getString(labelRes);
        }
        sb.append(appName).append(")");
        textView.setText(sb.toString());

        // The HomeAction listener is added before register(), so it is in place for the first
        // broadcast.
        networkManager = new NetworkReceiverManager(this);
        HomeAction listener = homeListener;
        networkManager.listeners.add(listener);
        networkManager.register();

        Handler handler = CrashCollector.getInstance().getSendHandler();
        if(handler != null){
            // Drops any queued message with code 1004 from the collector's send handler.
            handler.removeMessages(1004);
            LogUtils2.logInfo(TAG, "clear CHECK_IS_SAVED");
        }

        IUserConfig iUserConfig = CrashCollector.getInstance().getIUserConfig();
        // The upgrade client is always created, so onDestroy can stop it, but the query starts
        // only when the user config allows network access.
        upgradeClient = new UpgradeReflectorSdk600(this);
        if (iUserConfig != null && iUserConfig.isUserAllowAccessNet()
                && upgradeClient != null) {
            upgradeClient.startQuery(new UpdateRecommendHandler(this));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LogUtils2.logInfo(TAG, "onDestroy");
        // registered is cleared before unregisterReceiver, so a later check does not try to
        // unregister the same receiver again.
        if (networkManager != null) {
            HomeAction listener = homeListener;
            networkManager.listeners.remove(listener);
            // 注销仍处于注册状态的网络广播接收器
            NetworkReceiverManager manager = networkManager;
            NetworkChangeReceiver receiver = manager.receiver;
            if (receiver != null && manager.registered) {
                manager.registered = false;
                manager.context.unregisterReceiver(receiver);
            }
        }
        if (upgradeClient != null) {
            upgradeClient.stopQuery();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        LogUtils2.logInfo(TAG, "onPause");
    }

    @Override
    public final void onResume() {
        super.onResume();
        LogUtils2.logInfo(TAG, "onResume");
        // The flag is cleared before exitApp runs, so an exit is triggered only once per
        // recommendation.
        if (pendingHome) {
            pendingHome = false;
            exitApp();
        }
    }

    public void reInstallClick(View v) {
        WorkerExecutor.post(new SaveWayReporter(this, 1));
        AppInfo2 appInfo = AppInfoHolder.sharedInfo;
        // Package info is looked up lazily and cached in the shared AppInfo2. A failed lookup is
        // logged and leaves it null.
        if (appInfo.packageInfo == null) {
            try {
                appInfo.packageInfo = appInfo.context.getPackageManager()
                        .getPackageInfo(appInfo.context.getPackageName(), 0);
            } catch (Exception e) {
                VLog.e("CrashSDK PackageInfoManager", "Exception:" + e, e);
            }
        }
        PackageInfo packageInfo = appInfo.packageInfo;
        // When package info is unavailable, an empty path is passed to installApk.
        String sourceDir = "";
        if (packageInfo != null) {
            sourceDir = packageInfo.applicationInfo.sourceDir;
        }
        CrashCollectorUtil.installApk(this, sourceDir);
        exitApp();
    }

    public void updateClick(View v) {
        WorkerExecutor.post(new SaveWayReporter(this, 3));
        if (mainDialog != null && mainDialog.isShowing()) {
            actionDismissing = true;
            mainDialog.dismiss();
        }
        // The download starts only after the upgrade query has delivered an update result.
        if (upgradeClient != null && updateInfo != null) {
            upgradeClient.downloadProgress(updateInfo);
        }
    }
}
