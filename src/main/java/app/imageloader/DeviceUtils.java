package app.imageloader;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.HashMap;

/** Device facts and the notification time rules of the tips SDK. */
public final class DeviceUtils {
    /** A smart notification waits at least three days after the last one. */
    public static final long MIN_NOTIFY_INTERVAL = 3L * 24 * 60 * 60 * 1000;

    public static boolean isOverseas() {
        return "yes".equalsIgnoreCase(ReflectUtil.getSystemProperty("ro.vivo.product.overseas"));
    }

    /** A path of the tips server's answers against its base URL; absolute URLs stay. */
    public static String resolveUrl(String baseUrl, String path) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(baseUrl) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return baseUrl.endsWith("/") || path.startsWith("/") ? baseUrl + path : baseUrl + "/" + path;
    }

    /** The parameters that every request to the tips server carries: the host app and the device. */
    public static HashMap<String, String> getCommonParams(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pkgName", context == null ? "" : context.getPackageName());
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // an unknown host version is sent as 0
        }
        params.put("verCode", String.valueOf(versionCode));
        params.put("model", Build.MODEL == null ? "" : Build.MODEL);
        params.put("androidVer", Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
        params.put("romVer", getRomVersion());
        return params;
    }

    /** An iQOO phone: its brand or model names the iQOO line. */
    public static boolean isIqoo() {
        return (Build.BRAND + " " + Build.MODEL).toLowerCase().contains("iqoo");
    }

    public static String getRomVersion() {
        return ReflectUtil.getSystemProperty("ro.vivo.rom.version");
    }

    /** Notifications keep out of the night, 22:00 to 08:00 local time. */
    public static boolean isAllowedTime(Context context, String type, long now) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return hour >= 8 && hour < 22;
    }

    public static boolean isIntervalAllowed(Context context, String type, long now, long lastNotifyTime) {
        return lastNotifyTime <= 0 || now - lastNotifyTime >= MIN_NOTIFY_INTERVAL || now < lastNotifyTime;
    }
    /** The device's kind: "phone", "foldable" or "tablet". */
    public static String getDeviceType() {
        return (String) ReflectUtil.getSystemPropertyOr("phone", "ro.vivo.device.type");
    }

    public static boolean isPad() {
        return "tablet".equals(getDeviceType());
    }

    /** A page's load failed for want of a network: the device has none available. */
    public static boolean isNetworkError() {
        try {
            return !app.util2.AppUtils.isNetworkAvailable(com.vivo.tipssdk.TipsSdk.getInstance().getAppContext());
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Error icons animate (AnimatedVectorDrawable) from Android 5 on. */
    public static boolean supportsAnimatedDrawable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
