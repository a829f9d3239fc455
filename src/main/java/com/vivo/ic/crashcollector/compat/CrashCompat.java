package com.vivo.ic.crashcollector.compat;

import android.os.IBinder;
import android.os.Message;

import com.vivo.ic.crashcollector.utils.LogUtils2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Finishes the activity whose lifecycle message crashed on the main thread, so the system does
 * not keep a half-started screen. How the activity's token sits in the message and where the
 * activity manager is found depend on the SDK level (the subclasses).
 */
public abstract class CrashCompat {
    /** The system's activity manager service object. */
    protected abstract Object activityManager() throws Exception;

    /** The activity token carried by a lifecycle message. */
    protected IBinder token(Message msg) throws Exception {
        Object obj = msg.obj;
        if (obj instanceof IBinder) {
            return (IBinder) obj;
        }
        return (IBinder) field(obj, "token");
    }

    public void finishLaunchActivity(Message msg) {
        finish(msg);
    }

    public void finishPauseActivity(Message msg) {
        finish(msg);
    }

    public void finishStopActivity(Message msg) {
        finish(msg);
    }

    public void finishResumeActivity(Message msg) {
        finish(msg);
    }

    private void finish(Message msg) {
        try {
            IBinder token = token(msg);
            Object am = activityManager();
            Method finish = am.getClass().getMethod("finishActivity", IBinder.class, int.class,
                    android.content.Intent.class, int.class);
            // Activity.RESULT_CANCELED, no result data, Activity.DONT_FINISH_TASK_WITH_ACTIVITY
            finish.invoke(am, token, 0, null, 0);
        } catch (Throwable e) {
            LogUtils2.logError("CrashCompat", "finish activity failed", e);
        }
    }

    protected static Object field(Object target, String name) throws Exception {
        Class<?> c = target.getClass();
        while (c != null) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }
}
