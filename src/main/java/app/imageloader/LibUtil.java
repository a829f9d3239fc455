package app.imageloader;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.tipssdk.ISmartNotiHelper;
import com.vivo.tipssdk.callback.CallBack;
import com.vivo.tipssdk.callback.OnSmartNotiConditionListener;
import com.vivo.tipssdk.data.NetEnv;

import java.util.Calendar;

import app.logging.SystemCompatUtils;
import app.tips.AppInfoFetcher;
import app.tips.ExperienceTypeFetcher;
import nettask.SkillIdHolder;

/**
 * The tips SDK's shared state (server, host package and version, the smart notification binding)
 * and its ways into the Tips app.
 */
public final class LibUtil {
    public static final String TIPS_PACKAGE = "com.vivo.Tips";

    public static boolean DEBUG = false;
    /** Set by TipsSdk.allowNet: whether the Tips app is checked before it is opened. */
    public static boolean requireSupportCheck = true;
    public static NetEnv netEnv = NetEnv.ENV_RELEASE;
    public static String baseUrl = "https://tips.example";
    public static String title;
    public static String content;
    public static SmartNotiServiceConnection helperRef;
    public static ISmartNotiHelper smartNotiHelper;
    /** The host's package, version code and version name, set by TipsSdk.init. */
    public static String sourceFrom;
    public static int sdkType;
    public static String dialogShowKey;
    public static boolean learnMore;

    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** A declare-styleable's attribute ids, looked up by name like the SDK's other resources. */
    public static int[] getStyleable(Context context, String name) {
        try {
            return (int[]) Class.forName(context.getPackageName() + ".R$styleable").getField(name).get(null);
        } catch (Exception e) {
            return new int[0];
        }
    }

    /** The index of attr in the declare-styleable name, looked up by name. */
    public static int getStyleableIndex(Context context, String name, String attr) {
        try {
            return Class.forName(context.getPackageName() + ".R$styleable").getField(name + "_" + attr).getInt(null);
        } catch (Exception e) {
            return -1;
        }
    }

    /** The key of a once-per-version flag: the host's version name and the slot. */
    public static String getSpKey(int slot, Context context) {
        return context.getPackageName() + "_" + (dialogShowKey == null ? "" : dialogShowKey) + "_" + slot;
    }

    /** The module id the host last opened the Tips app with. */
    public static int getModuleId(Context context) {
        return SkillIdHolder.skillId;
    }

    /** The Tips app's version code, or -1 when it is not installed. */
    public static int getTipsVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(TIPS_PACKAGE, 0);
            return info.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    public static boolean isTipsInstalled(Context context) {
        return context != null && getTipsVersionCode(context) != -1;
    }

    public static boolean isTipsSupported(Context context) {
        return !DeviceUtils.isOverseas() && isTipsInstalled(context);
    }

    /** Tips from version 3200 on opens its own entry page for "know more". */
    public static boolean isAosTipsSupported(Context context) {
        return getTipsVersionCode(context) >= 3200;
    }

    public static void notifyConditionListener(OnSmartNotiConditionListener listener, boolean canShow) {
        if (listener != null) {
            listener.canShowSmartNoti(canShow);
        }
    }

    private static Intent tipsIntent(Context context, int moduleId) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(TIPS_PACKAGE);
        if (intent == null) {
            return null;
        }
        intent.putExtra("cfrom", TextUtils.isEmpty(sourceFrom) ? "" : sourceFrom);
        intent.putExtra("skill_id", moduleId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** Opens the Tips app on the module; with checkSupport, only where Tips supports it. */
    public static boolean enterTips(Context context, int moduleId, boolean checkSupport) {
        if (context == null || (checkSupport && requireSupportCheck && !isTipsSupported(context))) {
            SystemCompatUtils.infoLog("LibUtil", "enterTips not supported");
            return false;
        }
        Intent intent = tipsIntent(context, moduleId);
        return intent != null && IntentUtils.tryStartActivity(context, intent);
    }

    /** Opens a Tips deep link in the Tips app, or in any app that takes it when inTips is false. */
    public static boolean showDetailsByDeepLink(Context context, String deepLink, int moduleId, boolean checkSupport, boolean inTips) {
        if (context == null || TextUtils.isEmpty(deepLink)
                || (checkSupport && requireSupportCheck && !isTipsSupported(context))) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        if (inTips) {
            intent.setPackage(TIPS_PACKAGE);
        }
        intent.putExtra("cfrom", TextUtils.isEmpty(sourceFrom) ? "" : sourceFrom);
        intent.putExtra("skill_id", moduleId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return IntentUtils.tryStartActivity(context, intent);
    }

    /**
     * Posts the smart notification that opens the Tips app on the module, and records it: the
     * time ("sp_noti_timestamp_key") and this month's count ("smart_notify_times", as
     * "year,month,count") that TipsSdk.smartNotiCondition and AppUtils.shouldNotify read.
     */
    public static void showSmartNotification(Context context, String notifyTitle, String notifyContent, int moduleId) {
        if (context == null) {
            return;
        }
        String shownTitle = TextUtils.isEmpty(notifyTitle) ? title : notifyTitle;
        String shownContent = TextUtils.isEmpty(notifyContent) ? content : notifyContent;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null || TextUtils.isEmpty(shownTitle)) {
            SystemCompatUtils.infoLog("LibUtil", "smart notification skipped");
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("tips_sdk", "Tips", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "tips_sdk");
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(shownTitle)
                .setContentText(shownContent)
                .setAutoCancel(true);
        Intent intent = tipsIntent(context, moduleId);
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, moduleId, intent, PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify("tips_sdk", moduleId, builder.build());

        long now = System.currentTimeMillis();
        SharedPreferences sp = context.getSharedPreferences("sp_noti_timestamp", Context.MODE_PRIVATE);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        String previous = sp.getString("smart_notify_times", "");
        int count = year == CsvUtil.parseIntAt(previous, 0) && month == CsvUtil.parseIntAt(previous, 1)
                ? Math.max(CsvUtil.parseIntAt(previous, 2), 0) + 1 : 1;
        sp.edit().putLong("sp_noti_timestamp_key", now)
                .putString("smart_notify_times", year + "," + month + "," + count).apply();
    }

    /** The host's tips parameters; run here when sync, else on a background thread. */
    public static AppInfoFetcher requestTipsParams(boolean sync, CallBack<String> callBack) {
        AppInfoFetcher fetcher = new AppInfoFetcher(sync, callBack);
        if (sync) {
            fetcher.run();
        } else {
            BackgroundExecutor.execute(fetcher);
        }
        return fetcher;
    }

    public static ExperienceTypeFetcher requestExperienceType(boolean sync, CallBack<Integer> callBack, int contentType, int contentId, String contentKey, boolean recallEnabled) {
        ExperienceTypeFetcher fetcher = new ExperienceTypeFetcher(sync, callBack, contentType, contentId, contentKey, recallEnabled);
        if (sync) {
            fetcher.run();
        } else {
            BackgroundExecutor.execute(fetcher);
        }
        return fetcher;
    }
}
