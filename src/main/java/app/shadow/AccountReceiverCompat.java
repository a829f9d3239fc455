/*
 * Static one-call wrappers over platform APIs: reading a color component, registering broadcast
 * receivers with export flags, opening a typeface builder, listening for account changes and
 * setting the decode color space of bitmap options. The class keeps no state, so the methods can
 * be called in any order.
 */
package app.shadow;

import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.graphics.Typeface;

import com.vivo.familycare.activity.MainActivity;

public final class AccountReceiverCompat {

    public static float getBlueComponent(Color c) {
        // Index 2 is blue only when the color's model has RGB components; in a Lab color it is the
        // b axis instead.
        return c.getComponent(2);
    }

    /** Passing a null receiver only returns the current sticky intent matching the filter. */
    public static Intent registerStickyReceiver(Context ctx, IntentFilter filter) {
        return ctx.registerReceiver(null, filter, Context.RECEIVER_EXPORTED);
    }

    public static Typeface.Builder newTypefaceBuilder(String ttcPath) {
        return new Typeface.Builder(ttcPath);
    }

    public static void addAccountsListener(AccountManager am, OnAccountsUpdateListener l, String[] types) {
        // The null handler delivers callbacks on the main thread, and false means the listener is
        // not called at once with the current accounts, unlike addAccountsListenerImmediately in
        // SystemApiCompat; only changes to accounts of the given types are reported.
        am.addOnAccountsUpdatedListener(l, null, false, types);
    }

    public static void registerExportedReceiver(Context ctx, BroadcastReceiver r, IntentFilter f) {
        // Exported, so broadcasts sent by other apps reach the receiver as well.
        ctx.registerReceiver(r, f, Context.RECEIVER_EXPORTED);
    }

    public static void registerNotExportedReceiver(Context ctx, BroadcastReceiver r, IntentFilter f, String p) {
        // Not exported, so only broadcasts from this app or the system reach it; senders must also
        // hold permission p, and the null scheduler runs onReceive on the main thread.
        ctx.registerReceiver(r, f, p, null, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerNotExportedLibReceiver(Context ctx, BroadcastReceiver r, IntentFilter f, String p) {
        // Same call as registerNotExportedReceiver.
        ctx.registerReceiver(r, f, p, null, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options opts) {
        // Null leaves the choice of decode color space to the decoder.
        opts.inPreferredColorSpace = null;
    }

    public static void setPreferredColorSpace(BitmapFactory.Options opts, ColorSpace cs) {
        opts.inPreferredColorSpace = cs;
    }

    public static void registerActivityReceiver(com.vivo.familycare.activity.MainActivity a, BroadcastReceiver r, IntentFilter f) {
        // Registered on the activity's context and exported, like registerExportedReceiver.
        a.registerReceiver(r, f, Context.RECEIVER_EXPORTED);
    }
}
