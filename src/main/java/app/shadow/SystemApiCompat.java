/*
 * Stateless one-call wrappers over color, configuration, account, activity launch, job, receiver,
 * bitmap and font APIs.
 */
package app.shadow;

import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.app.ActivityOptions;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Display;


public final class SystemApiCompat {

    public static float getAlphaComponent(Color c) {
        // Alpha is the last component: index 3 only in three-component models such as RGB, while a
        // CMYK color keeps it at 4.
        return c.getComponent(3);
    }

    public static float getGreenComponent(Color c) {
        return c.getComponent(1);
    }

    public static void noOp() {
    }

    public static void setColorMode(int mode, Configuration conf) {
        // colorMode packs the wide gamut and HDR bits together, so this replaces both at once.
        conf.colorMode = mode;
    }

    public static void addAccountsListenerImmediately(AccountManager am, OnAccountsUpdateListener l, String[] types) {
        // true calls the listener once right away with the current accounts, then again on each
        // change.
        am.addOnAccountsUpdatedListener(l, null, true, types);
    }

    public static void setDefaultLaunchDisplay(ActivityOptions opts) {
        // Display.DEFAULT_DISPLAY is the built-in primary display.
        opts.setLaunchDisplayId(Display.DEFAULT_DISPLAY);
    }

    public static void setStorageNotLowRequired(JobInfo.Builder builder, boolean v) {
        builder.setRequiresStorageNotLow(v);
    }

    public static void registerHiddenReceiver(Context ctx, BroadcastReceiver r, IntentFilter f, String p) {
        // Same not-exported registration as in AccountReceiverCompat, with sender permission p.
        ctx.registerReceiver(r, f, p, null, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void clearOutColorSpace(BitmapFactory.Options opts) {
        opts.outColorSpace = null;
    }

    public static void setFontVariations(Paint p, String settings) {
        // Takes a CSS-style axis list such as "'wght' 700, 'wdth' 90".
        p.setFontVariationSettings(settings);
    }
}
