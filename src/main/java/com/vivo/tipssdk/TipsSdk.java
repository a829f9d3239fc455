/*
 * Exposes the SDK as a lazily created singleton; init must be given a context before most methods
 * run, because getAppContext throws while sAppContext is unset. Most entry points forward to
 * LibUtil, ExperienceIntentUtils or AppUtils, and several of them write static fields there
 * (network switch, environment, notification text, log level, host package data), so these
 * settings apply to the whole process. The features dialog checks a once-only flag in the
 * sp_name_module_show preferences, posts a request through NetTaskManager, builds the dialog in
 * the response callback and then sets that flag. The receiver register and unregister methods
 * share mPackageAddedReceiver to track whether a PackageAddedReceiver is registered.
 */
package com.vivo.tipssdk;

import app.imageloader.AppInfoUtils;
import app.imageloader.DeviceUtils;
import app.imageloader.ExperienceIntentUtils;
import app.imageloader.IntentUtils;
import app.imageloader.LibUtil;
import app.imageloader.ReflectUtil;
import app.imageloader.SmartNotiServiceConnection;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import androidx.core.content.FileProvider;

import app.text.AppUtils;

import app.logging.SystemCompatUtils;

import nettask.NetTaskManager;
import nettask.SkillIdHolder;

import com.vivo.tipssdk.callback.CallBack;
import com.vivo.tipssdk.callback.DialogReportListener;
import com.vivo.tipssdk.callback.FeaturesDialogCallback;
import com.vivo.tipssdk.callback.OnSmartNotiConditionListener;
import com.vivo.tipssdk.callback.PackageInstallCallback;
import com.vivo.tipssdk.data.NetEnv;
import com.vivo.tipssdk.data.bean.ContentInfo;
import com.vivo.tipssdk.data.bean.FeatureInfo;
import com.vivo.tipssdk.data.bean.Function;
import com.vivo.tipssdk.data.bean.IntentInfo;
import com.vivo.tipssdk.data.bean.RecallInfo;
import com.vivo.tipssdk.statistics.VCodeConfig;

import app.tips.AppInfoFetcher;
import app.tips.ExperienceTypeFetcher;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tips.dialog.FeaturesAdapter;
import tips.dialog.FeaturesDialog;

public final class TipsSdk {
    private static final String TAG = "TipsSdk";

    /**
     * Holder idiom: the JVM creates the instance when SingletonHolder is first initialized, which
     * happens on the first getInstance call, and class initialization is serialized by the JVM.
     */
    public static final class SingletonHolder {
        public static final TipsSdk instance = new TipsSdk();
    }

    private TipsSdk(){}

    public static TipsSdk getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Non-null while a receiver registered by registerAppInstallReceiver is active; it is cleared
     * only after unregisterReceiver succeeds.
     */
    private BroadcastReceiver mPackageAddedReceiver;
    /**
     * Null until init receives a non-null context; every method that calls getAppContext depends
     * on it.
     */
    private Context sAppContext;

    /**
     * Writes a static LibUtil field, so the setting affects all later SDK calls in the process,
     * not just this instance.
     */
    public void allowNet(boolean allow) {
        LibUtil.requireSupportCheck = allow;
    }

    @Deprecated
    public boolean enterTips() {
        return LibUtil.enterTips(getAppContext(), LibUtil.getModuleId(getAppContext()), true);
    }

    /**
     * Reads the sp_noti_status preferences and returns false for a key that was never stored;
     * nothing in this class writes that file.
     */
    public boolean getLastNotiStatus(String key) {
        Context appContext = getAppContext();
        boolean z = LibUtil.DEBUG;
        return appContext.getSharedPreferences("sp_noti_status", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    /**
     * Blocks the calling thread on the request, so it refuses the main thread and returns an empty
     * string when no fetcher comes back.
     */
    public String getTipsParamsSync() {
        // A worker thread with no Looper gets null from myLooper, which also differs from the main
        // looper, so such threads are allowed.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            AppInfoFetcher requestTipsParams = LibUtil.requestTipsParams(true, null);
            return requestTipsParams != null ? requestTipsParams.appInfoJson : "";
        }
        throw new IllegalArgumentException("Don't call getTipsParamsSync on the main thread");
    }

    /**
     * Stores the application context rather than the given one, through the two-argument overload.
     */
    public boolean init(Context context) {
        return init(context, true);
    }

    /**
     * Outside the overseas case, this is true until a false value is stored under the slot-0 key
     * from LibUtil.getSpKey. The features dialog uses slot 1 of the same preferences file.
     */
    public boolean isRedShow() {
        Context appContext = getAppContext();
        if (DeviceUtils.isOverseas()) {
            return false;
        }
        return appContext.getSharedPreferences("sp_name_module_show", Context.MODE_PRIVATE).getBoolean(LibUtil.getSpKey(0, appContext), true);
    }

    /**
     * Launches only when the parsed content matches both the given id and type and carries intent
     * info. The event is reported either way, with -1 as the install type. For example, arguments
     * type 1, id 5 against parsed type 1, id 6 return false and report false.
     */
    public boolean jumpToExperience(int contentType, int contentId, String content) {
        Context appContext = getAppContext();
        ContentInfo parseContentInfo = ExperienceIntentUtils.parseContentInfo(content);
        boolean launched = false;
        if (parseContentInfo != null) {
            if (parseContentInfo.getId() == contentId && parseContentInfo.getType() == contentType && parseContentInfo.getIntentInfo() != null) {
                launched = ExperienceIntentUtils.launchIntent(appContext, parseContentInfo.getIntentInfo(), parseContentInfo.getIntentInfo().getType());
            }
        }
        ExperienceIntentUtils.reportExperienceEvent(contentType, contentId, launched, parseContentInfo, -1);
        return launched;
    }

    /**
     * Recall info takes priority over intent info. A parse failure or a type or id mismatch
     * returns the empty string, as does matching content that has neither kind of info.
     */
    public String pickupPackageName(int contentType, int contentId, String content) {
        String packageName;
        ContentInfo parseContentInfo = ExperienceIntentUtils.parseContentInfo(content);
        String str2 = "";
        if (parseContentInfo == null || parseContentInfo.getType() != contentType || parseContentInfo.getId() != contentId) {
            packageName = str2;
        } else {
            SystemCompatUtils.infoLog("ExperienceUtils", "pickUpPackageName contentInfo type:" + contentType + "  id:" + contentId);
            RecallInfo recallInfo = parseContentInfo.getRecallInfo();
            packageName = str2;
            if (recallInfo != null) {
                packageName = recallInfo.getAppPackage();
            } else {
                IntentInfo intentInfo = parseContentInfo.getIntentInfo();
                if (intentInfo != null) {
                    packageName = intentInfo.getPackageName();
                }
            }
        }
        SystemCompatUtils.infoLog("ExperienceUtils", "pickUpPackageName packageName:" + packageName);
        return packageName;
    }

    /**
     * Writes the shared static log level used by SystemCompatUtils, so it affects logging for the
     * whole process.
     */
    public void setDebugMode(boolean debug) {
        SystemCompatUtils.logLevel = debug ? 6 : 0;
    }

    /**
     * In the overseas case it returns before storing anything, so netEnv and baseUrl keep their
     * earlier values. ENV_PRE and ENV_TEST pick their own host, and any other value picks the
     * default one.
     */
    public void setNetEnv(NetEnv netEnv) {
        String baseUrl;
        if (DeviceUtils.isOverseas()) {
            return;
        }
        LibUtil.netEnv = netEnv;
        switch (netEnv) {
            case ENV_PRE:
                baseUrl = "https://tips-pre.example";
                break;
            case ENV_TEST:
                baseUrl = "https://tips-api-test.example";
                break;
            default:
                baseUrl = "https://tips.example";
                break;
        }
        LibUtil.baseUrl = baseUrl;
    }

    /**
     * Both values go into static LibUtil fields and replace whatever any earlier call set.
     */
    public void setNotifyTitleAndContent(String title, String content) {
        LibUtil.title = title;
        LibUtil.content = content;
    }

    /**
     * Replaces the static config held in AppUtils for every later caller.
     */
    public void setVCodeConfig(VCodeConfig vCodeConfig) {
        AppUtils.vCodeConfig = vCodeConfig;
    }

    /**
     * Forwards with inTips fixed to true; the five-argument overload lets the caller choose it.
     */
    public boolean showDetailsByDeepLink(Context context, String deepLink, int moduleId, boolean checkSupport) {
        return LibUtil.showDetailsByDeepLink(context, deepLink, moduleId, checkSupport, true);
    }

    /**
     * Same threading rule as getTipsParamsSync; a null fetcher result gives 0.
     */
    public int showExperienceTypeSync(int contentType, int contentId, String contentKey, boolean recallEnabled) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ExperienceTypeFetcher requestExperienceType = LibUtil.requestExperienceType(true, null, contentType, contentId, contentKey, recallEnabled);
            return requestExperienceType != null ? requestExperienceType.experienceType : 0;
        }
        throw new IllegalArgumentException("Don't call showExperienceTypeSync on the main thread");
    }

    /**
     * Shows the dialog at most once per stored flag. The device must have the Tips app installed,
     * must not report itself as a tablet, and must have a Tips version code of 3200 or more. The
     * network response arrives later on the callback, so this method returns before any dialog
     * appears.
     */
    public void showFeaturesDialog(Activity activity, FeaturesDialogCallback featuresDialogCallback, DialogReportListener dialogReportListener) {
        String obj;
        Context appContext = getAppContext();
        // The default is false, so the first call goes ahead; the flag is set only after a
        // successful show inside the callback.
        if (appContext.getSharedPreferences("sp_name_module_show", Context.MODE_PRIVATE).getBoolean(LibUtil.getSpKey(1, appContext), false)) {
            obj = "dialog already showed";
        } else {
            Context appContext2 = getAppContext();
            // Stays false unless every check passes. When the device-type property is absent it
            // defaults to "phone", so a missing property counts as not a tablet.
            boolean z3 = false;
            // Articles need the Tips app at version 3200 or later, and no tablet
            if (LibUtil.isTipsInstalled(appContext2)
                    && !TextUtils.equals("tablet", (String) ReflectUtil.getSystemPropertyOr("phone", "ro.vivo.device.type"))) {
                try {
                    PackageInfo packageInfo = appContext2.getPackageManager().getPackageInfo("com.vivo.Tips", 256);
                    z3 = packageInfo.versionCode >= 3200;
                } catch (Exception e) {
                    // A lookup failure leaves z3 false, which ends in the "not support article"
                    // log.
                    SystemCompatUtils.errorLogThrowable("LibUtil", e);
                }
            }
            if (z3) {
                // A null FeatureInfo creates no dialog and leaves the flag unset, so a later call
                // will request again.
                CallBack<FeatureInfo> callback = new CallBack<FeatureInfo>() {
                    @Override
                    public void onResponse(FeatureInfo featureInfo) {
                        int i2;
                        SystemCompatUtils.infoLog("TipsSdk", "onResponse info == null ? " + (featureInfo == null));
                        if (featureInfo != null) {
                            SystemCompatUtils.infoLog("TipsSdk", "info = " + featureInfo);
                            List<Function> functions = featureInfo.getFunctions();
                            // Only type 2 passes its typeId on as the dialog's contentId; any
                            // other type uses 0.
                            if (featureInfo.getType() == 2) {
                                i2 = featureInfo.getTypeId();
                            } else {
                                i2 = 0;
                            }
                            // The fields are filled here before anything reads them, because the
                            // code below clears and fills features and the adapter's item list.
                            FeaturesDialog featuresDialog = new FeaturesDialog(activity, LibUtil.getResourceId(activity, "style", "tips_sdk_dialog_features"));
                            featuresDialog.features = new ArrayList<>();
                            FeaturesAdapter featuresAdapter = new FeaturesAdapter();
                            featuresAdapter.mItems = new ArrayList<>();
                            featuresDialog.adapter = featuresAdapter;
                            featuresDialog.knowMoreListener = new tips.dialog.KnowMoreClickListener(featuresDialog);
                            featuresDialog.continueListener = new tips.dialog.ContinueClickListener(featuresDialog);
                            featuresDialog.activityRef = new WeakReference<>(activity);
                            Object invoke;
                            try {
                                // Calls a hidden Dialog method through reflection. If it is
                                // missing or fails, the exception message takes the place of the
                                // return value in the log, and the dialog is still built and
                                // shown.
                                Method declaredMethod = Dialog.class.getDeclaredMethod("setWindowSlide", Boolean.TYPE);
                                declaredMethod.setAccessible(true);
                                invoke = declaredMethod.invoke(featuresDialog, Boolean.FALSE);
                                SystemCompatUtils.infoLog("ReflectUtil", "setWindowSlide invoke excuted = " + invoke);
                            } catch (Exception e2) {
                                invoke = e2.getMessage();
                                SystemCompatUtils.errorLogThrowable("ReflectUtil", e2);
                            }
                            SystemCompatUtils.infoLog("FeaturesDialog", "FeaturesDialog constructor excuted = " + invoke);
                            // A null report listener leaves reportListener at whatever the dialog
                            // already holds.
                            if (dialogReportListener != null) {
                                featuresDialog.reportListener = dialogReportListener;
                            }
                            // All three listeners wrap the same callback, so it receives show,
                            // cancel and dismiss events. A null callback attaches none of them.
                            if (featuresDialogCallback != null) {
                                featuresDialog.setOnShowListener(new FeaturesShowListener(featuresDialogCallback));
                                featuresDialog.setOnCancelListener(new FeaturesCancelListener(featuresDialogCallback));
                                featuresDialog.setOnDismissListener(new FeaturesDismissListener(featuresDialogCallback));
                            }
                            List<Function> list = featuresDialog.features;
                            // Null or empty functions leave features as the empty list created
                            // above, and the adapter is then left unchanged.
                            if (functions != null && functions.size() > 0) {
                                list.clear();
                                list.addAll(functions);
                            }
                            featuresDialog.contentId = i2;
                            FeaturesAdapter featuresAdapter2 = featuresDialog.adapter;
                            // The dialog shows at most three features
                            if (list != null && !list.isEmpty()) {
                                List<Function> list2 = featuresAdapter2.mItems;
                                list2.clear();
                                // For example, five functions put items 0, 1 and 2 in the adapter,
                                // because subList's end index 3 is exclusive.
                                if (list.size() > 3) {
                                    list2.addAll(list.subList(0, 3));
                                } else {
                                    list2.addAll(list);
                                }
                                featuresAdapter2.notifyDataSetChanged();
                            }
                            SystemCompatUtils.infoLog("FeaturesDialog", "setData id = " + featuresDialog.contentId + ",info = " + list);
                            // The flag is written only when this call shows the dialog; if it is
                            // already showing, the flag is left as it is.
                            if (!featuresDialog.isShowing()) {
                                featuresDialog.show();
                                Context context = TipsSdk.this.getAppContext();
                                context.getSharedPreferences("sp_name_module_show", Context.MODE_PRIVATE).edit()
                                        .putBoolean(LibUtil.getSpKey(1, context), true).apply();
                            }
                        }
                    }
                };
                SystemCompatUtils.infoLog("TipsSdk", "callback = " + callback);
                // In the overseas case no request is posted, so the callback never runs and
                // nothing is logged before the return.
                if (!DeviceUtils.isOverseas()) {
                    NetTaskManager instance = NetTaskManager.getInstance();
                    AsyncTask asyncTask = instance.task;
                    // Only a RUNNING task is cancelled, with interruption; whatever task was there
                    // is then replaced in instance.task by the new one.
                    if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                        instance.task.cancel(true);
                    }
                    NetTaskManager.RequestTask requestTask = new NetTaskManager.RequestTask();
                    // The weak reference keeps the pending request from holding the Activity in
                    // memory.
                    requestTask.activityRef = new WeakReference<>(activity);
                    requestTask.callback = callback;
                    instance.task = requestTask;
                    SystemCompatUtils.infoLog("NetTask", "postRequest callback = " + callback + ",task = " + instance.task);
                    AsyncTask asyncTask2 = instance.task;
                    Void[] voidArr = new Void[0];
                    // Runs on the manager's own executor with no parameters; the callback is given
                    // the result.
                    asyncTask2.executeOnExecutor(instance.executor, voidArr);
                }
                return;
            }
            // Reached when any support check failed, including a Tips version code below 3200.
            obj = "not support article";
        }
        SystemCompatUtils.infoLog("TipsSdk", obj);
    }

    /**
     * The checks run in a fixed order: support, allowed time, interval since the last
     * notification, AppUtils.shouldNotify, then the Tips version. Each rejection answers the
     * listener with false and stops. When the listener or context is null, nothing is answered. A
     * successful bind returns without answering here, after handing the listener to
     * SmartNotiServiceConnection.
     */
    public void smartNotiCondition(Context context, String str, String type, OnSmartNotiConditionListener onSmartNotiConditionListener) {
        boolean z2 = LibUtil.DEBUG;
        if (onSmartNotiConditionListener != null && context != null) {
            // str is only checked for being non-empty; nothing else in this method reads it.
            if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(type)) {
                String tag = "LibUtil_smartNotiCondition";
                SystemCompatUtils.infoLog(tag, "processId = " + Process.myPid() + ",threadName = "
                        + Thread.currentThread().getName());
                String message;
                if (!LibUtil.isTipsSupported(context)) {
                    LibUtil.notifyConditionListener(onSmartNotiConditionListener, false);
                    message = "not support tips...";
                    SystemCompatUtils.infoLog(tag, message);
                    return;
                }
                long currentTimeMillis = System.currentTimeMillis();
                if (!DeviceUtils.isAllowedTime(context, type, currentTimeMillis)) {
                    LibUtil.notifyConditionListener(onSmartNotiConditionListener, false);
                    message = "now is during disturb time!";
                    SystemCompatUtils.infoLog(tag, message);
                    return;
                }
                // 0 when no timestamp was ever stored; nothing in this class writes that key.
                long lastNotifyTime = context.getSharedPreferences("sp_noti_timestamp", Context.MODE_PRIVATE).getLong("sp_noti_timestamp_key", 0L);
                if (!DeviceUtils.isIntervalAllowed(context, type, currentTimeMillis, lastNotifyTime)) {
                    LibUtil.notifyConditionListener(onSmartNotiConditionListener, false);
                    message = "time interval is less than 3 days!,timeStamp = " + currentTimeMillis + ",lastNotiTimeStamp = " + lastNotifyTime;
                    SystemCompatUtils.infoLog(tag, message);
                    return;
                }
                SystemCompatUtils.infoLog(tag, "NotifyPolicy.allow(context) = " + AppUtils.shouldNotify(context));
                // shouldNotify is evaluated twice, once for the log and once for the decision, so
                // the two can differ.
                if (AppUtils.shouldNotify(context)) {
                    // Newer Tips versions decide through their own service
                    if (!DeviceUtils.isOverseas() && LibUtil.getTipsVersionCode(context) >= 11100
                            || DeviceUtils.isOverseas() && LibUtil.getTipsVersionCode(context) > 1000000) {
                        // Reached because && binds tighter than ||. For example, a non-overseas
                        // device with version code 11100 takes this path, while an overseas device
                        // with the same code does not, since 11100 is not above 1000000. The new
                        // connection replaces the static LibUtil.helperRef on each call.
                        LibUtil.helperRef = new SmartNotiServiceConnection(context, onSmartNotiConditionListener);
                        try {
                            Intent intent = new Intent();
                            intent.setAction("com.vivo.Tips.service.SmartNotiService");
                            intent.setPackage("com.vivo.Tips");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            // If bind fails or throws, the listener is answered with false.
                            boolean bindService = context.bindService(intent, LibUtil.helperRef, Context.BIND_AUTO_CREATE);
                            SystemCompatUtils.infoLog(tag, "bind success ? " + bindService);
                            // A false return from bindService means no connection will be made, so
                            // the listener is answered here.
                            if (!bindService) {
                                LibUtil.notifyConditionListener(onSmartNotiConditionListener, false);
                            }
                            return;
                        } catch (Exception e) {
                            SystemCompatUtils.errorLogThrowable("LibUtil", e);
                            LibUtil.notifyConditionListener(onSmartNotiConditionListener, false);
                            return;
                        }
                    }
                    // Older Tips versions get an immediate true, without asking the service.
                    LibUtil.notifyConditionListener(onSmartNotiConditionListener, true);
                    return;
                }
            }
            // Reached when str or type is empty, or when shouldNotify returns false.
            LibUtil.notifyConditionListener(onSmartNotiConditionListener, false);
        }
    }

    /**
     * Uses module id 1.
     */
    public void smartNotiExcute(String notifyTitle, String notifyContent) {
        smartNotiExcute(notifyTitle, notifyContent, 1);
    }

    /**
     * Needs content whose type and id match the arguments and which carries recall info. The
     * install type is reported as -1 when these do not hold, 0 for the store page and 1 for a
     * local apk. The event is reported in every case.
     */
    public boolean toInstallExperience(int contentType, int contentId, String content) {
        boolean tryStartActivity = false;
        int installType;
        Context appContext = getAppContext();
        ContentInfo parseContentInfo = ExperienceIntentUtils.parseContentInfo(content);
        if (parseContentInfo != null && parseContentInfo.getType() == contentType && parseContentInfo.getId() == contentId && parseContentInfo.getRecallInfo() != null) {
            SystemCompatUtils.infoLog("ExperienceUtils", "toInstallExperience type_id:" + parseContentInfo.getType() + "_" + parseContentInfo.getId());
            // The apk path is looked up by the recall info's package name; an empty result sends
            // the user to the store page.
            String apkPath = AppInfoUtils.getApkPath(parseContentInfo.getRecallInfo().getAppPackage());
            String thirdAppId = parseContentInfo.getRecallInfo().getThirdAppId();
            String appPackage = parseContentInfo.getRecallInfo().getAppPackage();
            String thirdParam = parseContentInfo.getRecallInfo().getThirdParam();
            if (TextUtils.isEmpty(apkPath)) {
                // No local apk: open the app store page instead
                Intent intent2 = new Intent("android.intent.action.VIEW");
                Uri build = new Uri.Builder().scheme("market").authority("details").appendQueryParameter("id", appPackage)
                        .build();
                intent2.setPackage("com.evmerel.appstore");
                intent2.setData(build);
                HashMap hashMap = new HashMap();
                hashMap.put("id", thirdAppId);
                hashMap.put("is_auto_down", "true");
                hashMap.put("th_name", "com.vivo.Tips");
                hashMap.put("th_version", String.valueOf(LibUtil.getTipsVersionCode(appContext)));
                hashMap.put("third_param", thirdParam);
                // HashMap is Serializable, so the whole map travels as one extra under "param".
                intent2.putExtra("param", hashMap);
                // FLAG_ACTIVITY_NEW_TASK is required because the launch uses the application
                // context, not an Activity.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                tryStartActivity = IntentUtils.tryStartActivity(appContext, intent2);
                installType = 0;
            } else {
                File file = new File(apkPath);
                Intent intent = new Intent("android.intent.action.VIEW");
                // The authority is the host package name plus ".sdk.FileProvider", so the host
                // manifest must declare a FileProvider with exactly that authority, or
                // getUriForFile throws.
                intent.setDataAndType(FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".sdk.FileProvider", file), "application/vnd.android.package-archive");
                // Grants the installer read access to the content URI, which it needs to open the
                // apk through the FileProvider.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                tryStartActivity = IntentUtils.tryStartActivity(appContext, intent);
                installType = 1;
            }
        } else {
            installType = -1;
        }
        ExperienceIntentUtils.reportExperienceEvent(contentType, contentId, tryStartActivity, parseContentInfo, installType);
        SystemCompatUtils.infoLog("ExperienceUtils", "toInstallExperience:" + tryStartActivity);
        return tryStartActivity;
    }


    /**
     * Unlike the skillId overloads, this one does not write SkillIdHolder; it takes the module id
     * from LibUtil.getModuleId.
     */
    public boolean enterTips(Activity activity) {
        return LibUtil.enterTips(activity, LibUtil.getModuleId(getAppContext()), true);
    }

    /**
     * With useApplicationContext true, the application context is stored so the singleton does not
     * hold an Activity. With it false, the given context is kept as is.
     */
    public boolean init(Context context, boolean useApplicationContext) {
        // A null context returns false before anything is stored, so getAppContext keeps throwing
        // if init was never given a context.
        Context applicationContext;
        if (context == null) {
            return false;
        }
        if (useApplicationContext) {
            applicationContext = context.getApplicationContext();
        } else {
            applicationContext = context;
        }
        // Stored before the overseas and package checks, so getAppContext works even when init
        // then returns false.
        this.sAppContext = applicationContext;
        Context appContext = this.sAppContext;
        if (DeviceUtils.isOverseas()) {
            return false;
        }
        try {
            String packageName = appContext.getPackageName();
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(packageName, 0);
            String versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            // Records the host package name, version code and version name in the static LibUtil
            // fields sourceFrom, sdkType and dialogShowKey.
            LibUtil.sourceFrom = packageName;
            LibUtil.sdkType = versionCode;
            LibUtil.dialogShowKey = versionName;
            SystemCompatUtils.infoLog("LibUtil", "pkg = " + LibUtil.sourceFrom + ",verName = " + LibUtil.dialogShowKey + ",verCode = " + LibUtil.sdkType);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            SystemCompatUtils.errorLogThrowable("LibUtil", e);
            return false;
        }
    }

    /**
     * Forwards all five arguments unchanged.
     */
    public boolean showDetailsByDeepLink(Context context, String deepLink, int moduleId, boolean checkSupport, boolean inTips) {
        return LibUtil.showDetailsByDeepLink(context, deepLink, moduleId, checkSupport, inTips);
    }

    /**
     * Uses the stored context, so init must have run.
     */
    public void smartNotiExcute(String notifyTitle, String notifyContent, int moduleId) {
        LibUtil.showSmartNotification(getAppContext(), notifyTitle, notifyContent, moduleId);
    }


    /**
     * Stores the skill id in the static SkillIdHolder.skillId before launching and passes it where
     * other overloads pass LibUtil.getModuleId.
     */
    public boolean enterTips(Activity activity, int skillId) {
        SkillIdHolder.getInstance();
        SkillIdHolder.skillId = skillId;
        return LibUtil.enterTips(activity, skillId, true);
    }

    /**
     * checkSupport defaults to true; the call then goes through the three-argument overload, which
     * supplies the application context, and the four-argument one, which fixes inTips to true.
     */
    public boolean showDetailsByDeepLink(String deepLink, int moduleId) {
        return showDetailsByDeepLink(deepLink, moduleId, true);
    }

    /**
     * str and str2 are ignored; only notifyTitle, notifyContent and moduleId are used.
     */
    public void smartNotiExcute(String str, String str2, String notifyTitle, String notifyContent, int moduleId) {
        LibUtil.showSmartNotification(getAppContext(), notifyTitle, notifyContent, moduleId);
    }

    /**
     * Uses the stored context, so this overload needs init first.
     */
    public boolean showDetailsByDeepLink(String deepLink, int moduleId, boolean checkSupport) {
        return showDetailsByDeepLink(getAppContext(), deepLink, moduleId, checkSupport);
    }


    /**
     * Same as the two-argument skillId overload, but the caller picks checkSupport.
     */
    public boolean enterTips(Activity activity, int skillId, boolean checkSupport) {
        SkillIdHolder.getInstance();
        SkillIdHolder.skillId = skillId;
        return LibUtil.enterTips(activity, skillId, checkSupport);
    }

    public boolean enterTips(Activity activity, boolean checkSupport) {
        return LibUtil.enterTips(activity, LibUtil.getModuleId(getAppContext()), checkSupport);
    }

    /**
     * getAppContext is still needed for the module id, so init must have run even though a context
     * is passed in.
     */
    public boolean enterTips(Context context) {
        return LibUtil.enterTips(context, LibUtil.getModuleId(getAppContext()), true);
    }

    /**
     * Records the skill id statically, as the Activity overloads do.
     */
    public boolean enterTips(Context context, int skillId) {
        SkillIdHolder.getInstance();
        SkillIdHolder.skillId = skillId;
        return LibUtil.enterTips(context, skillId, true);
    }

    public boolean enterTips(Context context, int skillId, boolean checkSupport) {
        SkillIdHolder.getInstance();
        SkillIdHolder.skillId = skillId;
        return LibUtil.enterTips(context, skillId, checkSupport);
    }

    /**
     * The module id comes from the stored context, while the launch uses the given one.
     */
    public boolean enterTips(Context context, boolean checkSupport) {
        return LibUtil.enterTips(context, LibUtil.getModuleId(getAppContext()), checkSupport);
    }

    /**
     * Throws IllegalArgumentException before a successful store in init; every method that reaches
     * this call shares that precondition.
     */
    public Context getAppContext() {
        Context context = this.sAppContext;
        if (context != null) {
            return context;
        }
        throw new IllegalArgumentException("tips sdk must be initialized");
    }

    /**
     * 1 and 2 map to the two string resources; any other value, such as 0 or 3, returns the empty
     * string without reading resources or requiring init.
     */
    public String getExperienceTips(int experienceType) {
        int tipsResId = -1;
        if (experienceType == 1) {
            tipsResId = R.string.tips_sdk_click_to_experience;
        } else if (experienceType == 2) {
            tipsResId = R.string.tips_sdk_click_to_install_experience;
        }
        if (tipsResId == -1) {
            return "";
        }
        return getAppContext().getResources().getString(tipsResId);
    }

    /**
     * Asynchronous counterpart of getTipsParamsSync; the result goes to callBack instead of being
     * returned.
     */
    public void getTipsParams(CallBack<String> callBack) {
        LibUtil.requestTipsParams(false, callBack);
    }

    public boolean isMainThreadWork() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * The resource is found by name at runtime through LibUtil.getResourceId, not through a
     * generated R constant.
     */
    public String moduleName() {
        return getAppContext().getString(LibUtil.getResourceId(getAppContext(), "string", "tips_sdk_features"));
    }

    /**
     * Only the first registration takes effect; later calls ignore their list and callback until
     * unregisterPackageAddedReceiver clears the field. An empty list makes the receiver report
     * every added package.
     */
    public void registerAppInstallReceiver(List<String> list, PackageInstallCallback packageInstallCallback) {
        if (this.mPackageAddedReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
            intentFilter.addDataScheme("package");
            this.mPackageAddedReceiver = new PackageAddedReceiver(list, packageInstallCallback);
            SystemCompatUtils.infoLog("TipsSdk", "registerAppInstallReceiver:" + list);
            getAppContext().registerReceiver(this.mPackageAddedReceiver, intentFilter);
        }
    }

    @Deprecated
    public void releaseConnection() {
    }

    /**
     * Asynchronous counterpart of showExperienceTypeSync; the result goes to callBack.
     */
    public void showExperienceType(int contentType, int contentId, String contentKey, boolean recallEnabled, CallBack<Integer> callBack) {
        LibUtil.requestExperienceType(false, callBack, contentType, contentId, contentKey, recallEnabled);
    }


    /**
     * Checks against the stored context, so init must have run.
     */
    public boolean supportTips() {
        return LibUtil.isTipsSupported(getAppContext());
    }

    /**
     * When unregistering throws, the field stays set, so a new registration is blocked and a later
     * call here tries again.
     */
    public void unregisterPackageAddedReceiver() {
        if (this.mPackageAddedReceiver != null) {
            try {
                getAppContext().unregisterReceiver(this.mPackageAddedReceiver);
                this.mPackageAddedReceiver = null;
                SystemCompatUtils.infoLog("TipsSdk", "unregisterPackageAddedReceiver");
            } catch (Exception e) {
                SystemCompatUtils.infoLog("TipsSdk", "unregisterPackageAddedReceiver:" + e.toString());
            }
        }
    }
}
