package app.imageloader;

import android.content.Context;

import java.util.Calendar;

/** Device facts and the notification time rules of the tips SDK. */
public final class DeviceUtils {
    /** A smart notification waits at least three days after the last one. */
    public static final long MIN_NOTIFY_INTERVAL = 3L * 24 * 60 * 60 * 1000;

    public static boolean isOverseas() {
        return "yes".equalsIgnoreCase(ReflectUtil.getSystemProperty("ro.vivo.product.overseas"));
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
}
