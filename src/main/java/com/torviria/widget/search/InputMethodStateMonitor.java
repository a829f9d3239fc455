/*
 * Watches the system setting "input_method_state" and reports whether an input method is open. The
 * constructor resolves the setting's URI and builds a content observer that runs on the main
 * looper. registerListener stores the callback and registers that observer again, and each change
 * to the setting makes the observer read the value and pass the result to the stored listener. The
 * monitor holds only a weak reference to the application context.
 */
package com.torviria.widget.search;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.torviria.core.utils.VSettingSystemUtils;

import java.lang.ref.WeakReference;

/**
 * 输入法状态监听器
 */
public final class InputMethodStateMonitor {
    public interface StateChangeCallback {
        /**
         * 输入法状态发生变化
         *
         * @param isOpening 输入法是否处于打开状态
         */
        void onChange(boolean isOpening);
    }

    /**
     * The observer reads this field on every notification, so a replaced listener takes effect
     * from the next change.
     */
    public StateChangeCallback listener;

    public final InputMethodContentObserver observer;

    public Uri inputMethodStateUri;

    public final WeakReference<Context> contextRef;

    public InputMethodStateMonitor(Context context) {
        // The application context outlives any activity, and the weak reference lets the monitor
        // go quiet once that context is collected.
        contextRef = new WeakReference<>(context.getApplicationContext());
        inputMethodStateUri = Settings.System.getUriFor("input_method_state");
        observer = new InputMethodContentObserver(new Handler(Looper.getMainLooper()));
    }

    /**
     * Replaces any earlier listener. Registration is skipped once the context has been collected,
     * and the listener then never fires. Passing null stops listening.
     */
    public final void registerListener(StateChangeCallback l) {
        listener = l;
        Context context = contextRef.get();
        if (context != null) {
            // Unregistering first keeps the same observer from being registered twice when the
            // listener is replaced, and also stops delivery when null is passed.
            context.getContentResolver().unregisterContentObserver(observer);
            if (l != null) {
                context.getContentResolver().registerContentObserver(inputMethodStateUri, false, observer);
            }
        }
    }

    private class InputMethodContentObserver extends ContentObserver {

        public InputMethodContentObserver(Handler handler) {
            super(handler);
        }

        /**
         * 输入法状态发生变化时进入此回调
         */
        @Override
        public final void onChange(boolean selfChange) {
            Context context = contextRef.get();
            if (context != null) {
                // The setting is read again on each change rather than taken from the
                // notification; any nonzero value is reported as open and zero as closed.
                final int currentInputType = VSettingSystemUtils.getInt(context, "input_method_state", 0);
                if (listener != null) {
                    listener.onChange(currentInputType != 0);
                }
            }
        }
    }
}
