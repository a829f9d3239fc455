/*
 * Intercepts the app's main-thread message handler so that, when one of several framework message
 * codes throws, a version-specific collector is told before the exception continues. init picks
 * the collector from the SDK level and only then calls installHandlerHook. installHandlerHook uses
 * reflection to reach the ActivityThread's mH handler and replace its mCallback field. The
 * callback reads the static collector when a message fails, so collector must already be set by
 * then; init guarantees this.
 */
package app.crash.hook;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.vivo.ic.crashcollector.compat.CrashCompat;
import com.vivo.ic.crashcollector.compat.CrashCompatV24;
import com.vivo.ic.crashcollector.compat.CrashCompatV26;
import com.vivo.ic.crashcollector.compat.CrashCompatV28;
import com.vivo.ic.crashcollector.utils.LogUtils2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class CrashHookInstaller {
    /**
     * Stays null when init finds an SDK level below the checked ones; the hook is then not
     * installed.
     */
    public static CrashCompat collector;

    /**
     * Reflection failures while looking up the members are logged and end the method without
     * installing anything. Only the later Field.get can throw IllegalAccessException out to the
     * caller, and init catches it.
     */
    public static void installHandlerHook() throws IllegalAccessException {
        Field mHField = null;
        Object currentActivityThread = null;
        Field mCallback = null;
        try {
            // currentActivityThread is a static method, so it is invoked with a null receiver to
            // get the running instance whose mH field is read below.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThread = method.invoke(null);
            mHField = activityThreadClass.getDeclaredField("mH");
            if (mHField == null) {
                return;
            }
            mHField.setAccessible(true);
            mCallback = Handler.class.getDeclaredField("mCallback");
        } catch (Exception e) {
            LogUtils2.logError("Cockroach", "reflect exception", e);
        }
        if (mHField == null) {
            return;
        }
        final Handler mainHandler = (Handler) mHField.get(currentActivityThread);
        if (mainHandler == null) {
            return;
        }
        // Null here when only the mCallback lookup on Handler failed; the handler is then left
        // untouched.
        if (mCallback == null) {
            return;
        }
        // Setting mCallback replaces whatever callback the handler held, so calling this method
        // again swaps in a new callback rather than chaining onto the old one.
        mCallback.setAccessible(true);
        // Runs the main handler's lifecycle messages itself so a crash can be reported before it is rethrown
        mCallback.set(mainHandler, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Codes 100 and 159 report through finishLaunchActivity, 101 and 102 through
                // finishPauseActivity, 104 through finishStopActivity and 107 through
                // finishResumeActivity. Each reports only after the handler threw, then rethrows
                // the same Throwable.
                switch (msg.what) {
                    case 100:
                        try {
                            mainHandler.handleMessage(msg);
                        } catch (Throwable e) {
                            collector.finishLaunchActivity(msg);
                            throw e;
                        }
                        // Returning true tells Handler.dispatchMessage the message is handled, so
                        // the handler's own handleMessage does not run a second time.
                        return true;
                    case 101:
                        try {
                            mainHandler.handleMessage(msg);
                        } catch (Throwable e) {
                            collector.finishPauseActivity(msg);
                            throw e;
                        }
                        return true;
                    case 102:
                        try {
                            mainHandler.handleMessage(msg);
                        } catch (Throwable e) {
                            collector.finishPauseActivity(msg);
                            throw e;
                        }
                        return true;
                    case 104:
                        try {
                            mainHandler.handleMessage(msg);
                        } catch (Throwable e) {
                            collector.finishStopActivity(msg);
                            throw e;
                        }
                        return true;
                    case 107:
                        try {
                            mainHandler.handleMessage(msg);
                        } catch (Throwable e) {
                            collector.finishResumeActivity(msg);
                            throw e;
                        }
                        return true;
                    // Code 109 runs directly with no report, so a throw here propagates without
                    // reaching the collector.
                    case 109:
                        mainHandler.handleMessage(msg);
                        return true;
                    case 159:
                        try {
                            mainHandler.handleMessage(msg);
                        } catch (Throwable e) {
                            collector.finishLaunchActivity(msg);
                            throw e;
                        }
                        return true;
                }
                // Any other code returns false, letting the Handler dispatch the message to its
                // own handleMessage as usual.
                return false;
            }
        });
    }

    /**
     * Picks a collector for the running SDK level and, when one is found, installs the hook; any failure during
     * install is only printed, never rethrown.
     */
    public static void init() {
        int sdkInt = Build.VERSION.SDK_INT;
        // Levels 28 and up get CrashCompatV28, 26 and 27 get CrashCompatV26, and 24 and 25 get
        // CrashCompatV24. For example, SDK 27 fails the P test and passes the O test.
        if (sdkInt >= Build.VERSION_CODES.P) {
            collector = new CrashCompatV28();
        } else if (sdkInt >= Build.VERSION_CODES.O) {
            collector = new CrashCompatV26();
        } else if (sdkInt == 25 || sdkInt == Build.VERSION_CODES.N) {
            collector = new CrashCompatV24();
        }
        if (collector == null) {
            return;
        }
        try {
            installHandlerHook();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
