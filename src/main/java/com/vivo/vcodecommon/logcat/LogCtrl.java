/*
 * Holds the switch that gates debug and verbose logging in LogUtil. It starts from
 * DeviceUtil.IS_LOG_ENABLED. Only in test mode, on devices with Vlog support, it registers a
 * receiver for the chip vendor's log-state broadcast. Each broadcast then overwrites the flag.
 */
package com.vivo.vcodecommon.logcat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.DeviceUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.SystemUtil;

import vivo.util.VLog;

/**
 * VLog 工具类
 */

public class LogCtrl {

    private static final String TAG = RuleUtil.genTag("LogCtrl");
    /**
     * volatile because the receiver writes the flag on its own thread while logging calls read it
     * from any thread.
     */
    private static volatile boolean sLogEnabled = DeviceUtil.IS_LOG_ENABLED;

    /**
     * Every call that gets past these guards registers another receiver, so it should be called
     * once.
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }

        if (!TestUtil.isTestMode()) {
            return;
        }

        observeLogSwitch(context);
    }

    public static boolean isLogEnabled() {
        return sLogEnabled;
    }

    private static void observeLogSwitch(Context context) {
        if (!SystemUtil.isSupportVlog()) {
            return;
        }

        String action = null;
        // MTK is checked before QCOM. A device that is neither only logs an error and keeps the
        // initial flag value.
        if (DeviceUtil.IS_MTK) {
            action = "com.mediatek.mtklogger.intent.action.LOG_STATE_CHANGED";
        } else if (DeviceUtil.IS_QCOM) {
            action = "android.vivo.bbklog.action.CHANGED";
        } else {
            VLog.e(TAG, "are you kidding me? a new solution?");
            return;
        }

        IntentFilter filter = new IntentFilter(action);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }

                // Only the exact, case-sensitive string "on" enables logging. A missing extra is
                // null, which disables it.
                if (DeviceUtil.IS_QCOM) {
                    String status = intent.getStringExtra("adblog_status");
                    VLog.d(TAG, "status: " + status);
                    sLogEnabled = "on".equals(status);
                } else {
                    // mtk, 0 表示 bbklog 开关关闭，1 表示打开
                    int extra = intent.getIntExtra("log_new_state", 0);
                    VLog.d(TAG, "log_new_state: " + extra);
                    // Any positive value counts as on. A missing extra defaults to 0, so logging
                    // is turned off.
                    sLogEnabled = extra > 0;
                }

                VLog.i(TAG, "log switch: " + sLogEnabled);
            }
        }, filter);
    }
}
