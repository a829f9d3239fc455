package com.vivo.ic.crashcollector.model;

import android.view.View;
import android.widget.TextView;

import com.vivo.ic.crashsdk.R;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Proxy handler for the upgrade query callback: every call with at least one argument asks the
 * upgrade client for the status of args[0].
 */
public final class UpdateRecommendHandler implements InvocationHandler {
    public final CrashRecoverActivity activity;

    public UpdateRecommendHandler(CrashRecoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        // Calls without arguments are ignored, and every call returns null.
        if (args == null || args.length <= 0) {
            return null;
        }
        CrashRecoverActivity activity = this.activity;
        int status = CrashRecoverActivity.getUpgradeClient(activity).getStat(args[0]);
        // Only status 210 changes the screen. It stores the result for updateClick, arms
        // pendingHome so the next onResume exits, shows the update row, and shows the recommend
        // label in brackets.
        if (status == 210) {
            CrashRecoverActivity.setUpdateInfo(activity, args[0]);
            CrashRecoverActivity.markPendingHome(activity);
            CrashRecoverActivity.getMainView(activity).findViewById(R.id.updateLayout).setVisibility(View.VISIBLE);
            TextView tv = CrashRecoverActivity.getMainView(activity).findViewById(R.id.vivo_crash_update_recommend);
            tv.setVisibility(View.VISIBLE);
            tv.setText("(" + activity.getString(R.string.vivo_crash_recommend) + ")");
        }
        return null;
    }
}
