/*
 * Dismisses a dialog and releases its references when the activity that owns it is finishing or
 * destroyed. checkLifecycle finds that activity (owner activity, then the dialog context, then its
 * ContextWrapper chain). An activity already finishing or destroyed triggers callDestroy at once;
 * otherwise, on API 29 and above, the dialog's listener joins the one ActivityLifecycle registered
 * on that activity. callDestroy dismisses the dialog, empties the HookListener wrappers that the
 * dialog keeps in its private listener messages, and clears the dialog's listener handler; only
 * listeners passed through doHook can be released this way.
 */
package com.torviria.widget.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torviria.core.utils.VLogUtils;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 实现针对Dialog与Activity的生命周期的检查，并根据情况自动调用dismiss()<br/>
 * Android-API<=28时，不注册{@link Application.ActivityLifecycleCallbacks}<br/>
 *
 * @see Application.ActivityLifecycleCallbacks
 */
class DialogLeakTool {
    private static final String TAG = "DialogLifecycle";

    /**
     * Reflective fields of Dialog, shared by all instances and keyed by name. A missing field is
     * stored as null, which the next lookup reads as a miss and looks up again.
     */
    private static final Map<String, Field> sCachedField = new HashMap<>();
    private final Dialog dialog;
    /**
     * The anonymous listener holds this DialogLeakTool; ActivityLifecycle keeps listeners only
     * weakly, so the registration lasts only while this object is strongly reachable elsewhere.
     */
    private final LifecycleListener listener = new LifecycleListener() {
        @Override
        public void onDestroy() {
            DialogLeakTool.this.callDestroy();
        }
    };

    public static DialogInterface.OnCancelListener doHook(DialogInterface.OnCancelListener listener) {
        return listener == null ? null : new HookListener(listener);
    }

    private void releaseMsg(){
        // Returns early unless VDialogUtils.isLeakToolCheckEnable() is true; the handler clearing
        // in callDestroy is not gated by this check.
        if(!VDialogUtils.isLeakToolCheckEnable())
            return;
        releaseMsg(dialog, "mDismissMessage");
        releaseMsg(dialog, "mCancelMessage");
        releaseMsg(dialog, "mShowMessage");
        VLogUtils.i(TAG, "releaseMsg(), for-release");
    }

    // wraps the listener so that its reference can be released later
    public static DialogInterface.OnDismissListener doHook(DialogInterface.OnDismissListener listener) {
        return listener == null ? null : new HookListener(listener);
    }

    private static void releaseMsg(Dialog dialog, String field) {
        Message msg = getMessage(dialog, field);
        if (msg == null){
            return;
        }
        // Only a HookListener in msg.obj is emptied; the Message itself stays in the dialog, so a
        // later send delivers to a wrapper that forwards nothing.
        if(msg.obj instanceof HookListener){
            ((HookListener) msg.obj).clear();
            VLogUtils.d(TAG, "releaseMsg(), name:" + field);
        }
    }

    public static DialogInterface.OnShowListener doHook(DialogInterface.OnShowListener listener) {
        return listener == null ? null : new HookListener(listener);
    }

    public DialogLeakTool(Dialog dialog) {
        this.dialog = dialog;
    }

    private void callDestroy(){
        VLogUtils.i(TAG, "callDestroy(), for-release");
        // Order: dismiss while the dialog and its controller are intact, then release the listener
        // wrappers, then drop whatever is still queued on the listener handler.
        dismiss();

        // release mDismissMessage / mCancelMessage / mShowMessage
        releaseMsg();

        // clear pending messages / runnables of mListenersHandler, which may still hold references to the activity
        clearHandler();
    }

    private void clearHandler() {
        try {
            Field field = getField("mListenersHandler");
            // A missing field and a null dialog both end here without clearing anything.
            if (field == null || dialog == null) return;
            field.setAccessible(true);
            Handler handler = (Handler) field.get(dialog);
            if (handler != null) {
                // A null token removes every pending callback and message of that handler.
                handler.removeCallbacksAndMessages(null);
            }
        } catch (IllegalAccessException exc) {
            VLogUtils.e(TAG, "getListenerHandler(), failed.", exc);
        }
        VLogUtils.i(TAG, "clearHandler(), for-release");
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            VLogUtils.i(TAG, "dismiss(), for-release");
        }

        VController mAlert = null;
        // For a VDialog, the controller's onDestroy runs even when the dialog was not showing.
        if(dialog instanceof VDialog){
            mAlert = ((VDialog) dialog).mAlert;
        }
        if(mAlert != null){
            mAlert.onDestroy();
        }
    }

    private Activity getActivity(ContextWrapper base, Set<String> keys) {
        // Walks the base-context chain one wrapper at a time. keys records each wrapper visited as
        // class name plus hash, so a chain that loops back returns null instead of recursing
        // forever; a base that is neither an Activity nor a ContextWrapper also ends in null.
        Context context = base.getBaseContext();
        if (context instanceof Activity) {
            return (Activity) context;
        }

        String key = getObjKey(base);
        if (keys.contains(key)) {
            return null;
        }

        keys.add(key);
        return context instanceof ContextWrapper ? getActivity((ContextWrapper) context, keys) : null;
    }

    private static Field getField(String fieldName) {
        Field field = sCachedField.get(fieldName);
        if (field == null) {
            try {
                field = Dialog.class.getDeclaredField(fieldName);
                field.setAccessible(true);
            } catch (NoSuchFieldException exc) {
                VLogUtils.e(TAG, "getField(), failed.", exc);
            }
            sCachedField.put(fieldName, field);
        }
        return field;
    }

    private static Message getMessage(Dialog dialog, String fieldName) {
        Message msg = null;
        try {
            Field field = getField(fieldName);
            if (field != null && dialog != null) {
                msg = (Message) field.get(dialog);
            }
        } catch (IllegalAccessException exc) {
            VLogUtils.e(TAG, "getMessage(), failed.", exc);
        }
        return msg;
    }

    private String getObjKey(Object obj) {
        // A null object maps to an empty key.
        return obj != null ? obj.getClass().getName() + "@" + Integer.toHexString(obj.hashCode()) : "";
    }

    private Activity getOwnerActivity() {
        // Lookup order: the explicit owner activity, then the dialog context itself, then the
        // unwrapped context chain.
        Activity activity = dialog.getOwnerActivity();
        if (activity != null) {
            return activity;
        }

        Context context = dialog.getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        }

        if (context instanceof ContextWrapper) {
            return getActivity((ContextWrapper) context, new HashSet<String>());
        }
        return null;
    }

    public void checkLifecycle() {
        Activity activity = getOwnerActivity();
        if (activity == null) {
            return;
        }

        // dismiss() if activity lifecycle already is destroy-evt
        if (activity.isFinishing() || activity.isDestroyed()) {
            // A dialog whose activity is already going away is released immediately, without
            // registering anything.
            callDestroy();
            return;
        }

        // Activity.registerActivityLifecycleCallbacks() requires API 29
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }

        // one ActivityLifecycle per activity, kept as a tag of its decor view
        View decor = activity.getWindow().getDecorView();
        ActivityLifecycle lifecycle;
        // The decor-view tag gives one registration per activity, however many dialogs call this;
        // each dialog adds its own listener, and the set ignores a listener added twice.
        Object tagExists = decor.getTag(R.id.torviria_dialog_lifecycle_listener);
        if (tagExists instanceof ActivityLifecycle) {
            lifecycle = (ActivityLifecycle) tagExists;
        } else {
            lifecycle = new ActivityLifecycle();
            decor.setTag(R.id.torviria_dialog_lifecycle_listener, lifecycle);
            // Activity.registerActivityLifecycleCallbacks reports only this activity's events, so
            // onActivityDestroyed needs no check of which activity it was given.
            activity.registerActivityLifecycleCallbacks(lifecycle);
        }
        lifecycle.addLifecycleListener(listener);
    }

    public static class HookListener implements DialogInterface.OnDismissListener, DialogInterface.OnCancelListener,
            DialogInterface.OnShowListener {
        /**
         * The wrapped listener; null after clear(), after which each callback does nothing.
         */
        private Object mBase;

        public HookListener(Object obj) {
            setDetachable(obj);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Forwards only if the wrapped object implements this callback's interface, so one
            // class can wrap any of the three listener types.
            if (mBase instanceof DialogInterface.OnCancelListener) {
                ((DialogInterface.OnCancelListener) mBase).onCancel(dialog);
            }
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (mBase instanceof DialogInterface.OnDismissListener) {
                ((DialogInterface.OnDismissListener) mBase).onDismiss(dialog);
            }
        }

        @Override
        public void onShow(DialogInterface dialog) {
            if (mBase instanceof DialogInterface.OnShowListener) {
                ((DialogInterface.OnShowListener) mBase).onShow(dialog);
            }
        }

        public void setDetachable(Object obj) {
            mBase = obj;
        }

        public void clear() {
            mBase = null;
        }
    }

    public interface LifecycleListener {
        void onDestroy();
    }

    public static class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {
        /**
         * Weak keys: a listener leaves the set once nothing else references it, so registration
         * does not keep dialogs alive.
         */
        private final Set<LifecycleListener> collections = Collections.newSetFromMap(new WeakHashMap<>());

        /**
         * Private, so instances are created only within DialogLeakTool.
         */
        private ActivityLifecycle() {}

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Calls every listener still present; each one dismisses and releases its own dialog.
            for (LifecycleListener lifecycleListener : collections) {
                if (lifecycleListener != null) {
                    lifecycleListener.onDestroy();
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        public void addLifecycleListener(LifecycleListener lifecycleListener) {
            collections.add(lifecycleListener);
        }
    }

}
