package com.vivo.push;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Stand-in for the push SDK's notification-permission window (the push SDK is not served): a()
 * would show it over the activity, b() answers from the system whether the
 * app's notifications are on (0) or off (1). The system window itself is not rebuilt.
 */
public final class e_2 {
    private e_2() {
    }

    public static void a(Activity activity) {
        // The window would be the push service's own, over this activity; there is none here.
    }

    public static int b(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled() ? 0 : 1;
    }
}
